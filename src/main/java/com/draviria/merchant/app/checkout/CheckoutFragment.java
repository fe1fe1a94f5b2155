/*
 * Runs a checkout screen: it shows the amount to charge, lets the user type a new amount or pick a
 * discount percentage, and starts cash or card payment flows. Three values are kept consistent:
 * cart total, discount and checkout amount. The discount picker recomputes the amount from the
 * total. Typing posts a CheckoutAmountChangedEvent on the event bus, whose handler derives the
 * discount from the amount, and cart updates reset both. updateViews writes that state into the
 * views under the mUpdating flag, so its own text change is not posted again as user input;
 * payment results come back through onActivityResult, which opens a receipt or finishes the host.
 */
package com.draviria.merchant.app.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintButton;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.system.GeoLocManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.views.widgets.picker.BasePicker;
import com.draviria.merchant.app.views.widgets.picker.PercentPicker;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class CheckoutFragment extends BaseFragment {

	/* Event bus */
	@Inject EventBus mBus;

	/* Services */
	@Inject AuthManager mAuthManager;
	/**
	 * Filled by App.component().inject in onCreateView, so none of these may be touched before
	 * that call.
	 */
	@Inject CartManager mCartManager;
	@Inject CurrencyManager mCurrencyManager;
	@Inject TransactionManager mTransactionManager;
	@Inject ConnectionManager mConnectionManager;
	@Inject GeoLocManager mGeoLocManager;
	@Inject DisplayUtils mDisplayUtils;
	@Inject ShopManager mShopManager;
	@Inject ShopDetailsManager mShopDetailsManager;

	/* Views */
	@InjectView(R.id.total_amount) TextView mAmountView;
	/**
	 * Bound by ButterKnife.inject in onCreateView and nulled again by the injector's reset.
	 */
	@InjectView(R.id.total_amount_edit) EditText mEditAmountView;
	@InjectView(R.id.total_amount_edit_btn) PrintButton mEditAmountConfirmButton;
	@InjectView(R.id.total_amount_layout) RelativeLayout mAmountLayout;
	@InjectView(R.id.discount) PercentPicker mDiscountPicker;
	@InjectView(R.id.cash_layout) RelativeLayout mCashLayout;
    @InjectView(R.id.cash_layout_wrapper) LinearLayout mCashLayoutWrapper;
	@InjectView(R.id.card_layout) RelativeLayout mCardLayout;
    @InjectView(R.id.card_layout_wrapper) LinearLayout mCardLayoutWrapper;

    /**
     * Holds the two payment-mode buttons that togglePaymentModeSelect slides and fades in beside
     * the card option.
     */
    @InjectView(R.id.card_options_layout_wrapper) LinearLayout mCardOptionsLayoutWrapper;
    @InjectView(R.id.btn_pay_direct) Button mPayDirectButton;
    @InjectView(R.id.btn_pay_msi) Button mPayMsiButton;

	/**
	 * Stays null until onCreateOptionsMenu runs with an activity, which is why updateViews checks
	 * it.
	 */
	private MenuItem mResetMenuItem;

	/* State */
	private double mCartTotal;
	/**
	 * Percentage taken off mCartTotal, as shown by the discount picker.
	 */
	private double mDiscount;
	/**
	 * Amount actually charged; it is rounded by CurrencyManager only when handed to a payment flow
	 * or the edit field.
	 */
	private double mCheckoutAmount;
	private boolean mEditing = false;
	/**
	 * True only while updateViews writes into the views, so onAmountChanged ignores the setText it
	 * causes.
	 */
	private boolean mUpdating = false;
    /**
     * Tracks whether the payment-mode options are showing; togglePaymentModeSelect flips it after
     * choosing which animation to run.
     */
    private boolean mChoosingPaymentMode = false;

	private static final Interpolator SCALE_INTERPOLATOR = new AccelerateDecelerateInterpolator();

	/* Arguments */
	public static final String EXTRA_SHOW_CASH_BUTTON = "show_cash_button";
	public static final String EXTRA_ENABLE_DISCOUNT = "enable_discount";
	/**
	 * Read as a double from the host activity's intent and also passed on, rounded, to the cash
	 * checkout.
	 */
	public static final String EXTRA_AMOUNT = "amount";
    /**
     * Sent to the cash checkout with the measured height of the amount layout.
     */
    public static final String EXTRA_AMOUNT_LAYOUT_HEIGHT = "amount_layout_height";
    public static final String EXTRA_AMOUNT_DESCRIPTION = "amount_description";
	public static final String EXTRA_SYNCHRONIZE_TRANSACTIONS_ON_SUCCESS = "synchronize_transactions_after_success";


	public CheckoutFragment() { }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the reset item never exists.
		setHasOptionsMenu(true);
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Not attached here; the fragment framework adds the returned view to container itself.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_checkout, container, false);

		/* Inject services */
		App.component().inject(this);

		/* Inject views */
		ButterKnife.inject(this, view);

		// Has to follow both injections, because it reads mCartManager and writes into the bound
		// views.
		reset();

        /* Get arguments */
		final Intent intent = getActivity().getIntent();
        // Both flags default to true, so a caller only needs to pass them to hide something.
        boolean showCashButton = intent.getBooleanExtra(EXTRA_SHOW_CASH_BUTTON, true);
        boolean showDiscount = intent.getBooleanExtra(EXTRA_ENABLE_DISCOUNT, true);
        // Defaults to 0, so a missing amount takes the logging branch and keeps the current cart.
        final double amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0);
        final String amountDescription = intent.getStringExtra(EXTRA_AMOUNT_DESCRIPTION);

        if(!showCashButton) {
            mCashLayoutWrapper.setVisibility(View.GONE);
            mCardLayoutWrapper.setGravity(Gravity.CENTER);
        }

        if(!showDiscount) {
			mDiscountPicker.setVisibility(View.GONE);
		}

		/* Initialize cart state */
		if(amount > 0) {
			// A non-empty cart is replaced only after confirmation; declining finishes the host
			// activity and leaves the cart untouched.
			if(!mCartManager.isCartEmpty()) {
				new MaterialDialog.Builder(getActivity())
						.title(R.string.checkout_new_amount_message_title)
						.content(String.format(getString(R.string.checkout_new_amount_message),
								mCurrencyManager.formatAmount(amount)))
						.positiveText(R.string.yes)
						.negativeText(R.string.cancel)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
								replaceCart(amount, amountDescription);
							}
						})
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								dialog.hide();
								getActivity().finish();
							}
						})
						.show();
			}
			else {
				replaceCart(amount, amountDescription);
			}
		} else {
			Timber.w("No amount set.");
		}

		/* Initialize EditText listeners */
		mEditAmountView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if(keyCode == KeyEvent.KEYCODE_ENTER) {
						toggleEdit();
						return true;
					}

				}
				return false;
			}
		});

		mDiscountPicker.setOnValueChangeListener(new BasePicker.OnValueChangedListener<Double>() {
			@Override
			public void onValueChanged(Double discount) {
				// Example: a total of 200 with a 15 percent discount gives (100 - 15) / 100 * 200
				// = 170.
				mCheckoutAmount = (100 - discount) / 100 * mCartTotal;
				mDiscount = discount;
				// Passing false also rewrites the edit field; mUpdating stops that write from
				// coming back through onAmountChanged.
				updateViews(false);
			}
		});

        /* Set button icons */
        Drawable payDirectDrawable = new PrintDrawable.Builder(getContext())
                .iconTextRes(R.string.ic_pay_direct)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.checkout_option_buttons_icon_size)
                .build();
        Drawable payMsiDrawable = new PrintDrawable.Builder(getContext())
                .iconTextRes(R.string.ic_pay_rate)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.checkout_option_buttons_icon_size)
                .build();

        mPayDirectButton.setCompoundDrawablesWithIntrinsicBounds(payDirectDrawable, null, null, null);
        mPayMsiButton.setCompoundDrawablesWithIntrinsicBounds(payMsiDrawable, null, null, null);

		return view;
	}


	/* View injections */
	@OnTextChanged(R.id.total_amount_edit)
	public void onAmountChanged() {
		if(!mUpdating) {
			try {
				// Empty text posts 0, so clearing the field sets the amount to zero instead of
				// reaching parseDouble, which throws on an empty string.
				if(mEditAmountView.getText().toString().isEmpty()) {
					mBus.post(new CheckoutAmountChangedEvent(0));
				} else {
					mBus.post(new CheckoutAmountChangedEvent(
							Double.parseDouble(mEditAmountView.getText().toString())));
				}
			} catch(NumberFormatException e) {
				// Text that does not parse, such as a lone ".", posts nothing and leaves the
				// amount unchanged.
				Timber.d("Could not convert \"%s\" to double.", mEditAmountView.getText().toString());
			}
		}
	}


	@OnClick(R.id.cash_layout)
	public void onCashClicked(View view) {
		Intent intent = new Intent(getActivity(), CashCheckoutActivity.class);
		// Request code 17 is the one onActivityResult answers for the cash flow.
		intent.putExtra(EXTRA_AMOUNT, mCurrencyManager.round(mCheckoutAmount));
        intent.putExtra(EXTRA_AMOUNT_LAYOUT_HEIGHT, mAmountLayout.getMeasuredHeight());
		intent.putExtra("cart_read_only", true);
		BaseRevealActivity.revealActivityForResult(view, getBaseActivity(), this,
                intent, 17, false);
	}

	@OnClick(R.id.card_layout)
	public void onCardClicked(View view) {
        // With the option enabled, a card tap only reveals the payment-mode buttons; otherwise it
        // starts a direct card charge at once.
        if(mShopDetailsManager.isMsiEnabled()) {
            togglePaymentModeSelect();
        } else {
            CreditCardCheckoutController checkoutController =
                    new CreditCardCheckoutController(getBaseActivity(), this);
            checkoutController.startTransaction(mCurrencyManager.round(mCheckoutAmount),
                    new CreditCardCheckoutController.TransactionCallback() {
                        @Override
                        public void onAbort() {

                        }
                    });
        }
	}


    @OnClick(R.id.btn_pay_direct)
    public void onPayDirectClicked(View view) {
        Timber.i("Direct payment clicked!");
        CreditCardCheckoutController checkoutController =
                new CreditCardCheckoutController(getBaseActivity(), this);
        // The abort callback is empty, so a cancelled charge leaves this screen's state as it was.
        checkoutController.startTransaction(mCurrencyManager.round(mCheckoutAmount), new CreditCardCheckoutController.TransactionCallback() {
            @Override
            public void onAbort() {

            }
        });
    }

    @OnClick(R.id.btn_pay_msi)
    public void onPayMsiClicked(View view) {
        /* Check if the amount is within valid range */
        final double minAmount = mTransactionManager.getMinimalMonthlyPaymentAmount(3);
        if(mCheckoutAmount < minAmount) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.transaction_monthly_payments)
                    .content(String.format(getString(R.string.checkout_msi_invalid_amount),
                            mCurrencyManager.formatAmount(minAmount)))
                    .positiveText(R.string.close)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                            dialog.hide();
                        }
                    })
                    .show();
        } else {
            /* Check available monthly payments */
            CheckMonthlyPaymentController checkMonthlyPaymentController =
                    new CheckMonthlyPaymentController(getBaseActivity());
            // The check receives the rounded amount; on success the chosen config enables monthly
            // payments on a fresh card controller, which then charges the same rounded amount.
            checkMonthlyPaymentController.startMonthlyPaymentCheck(
                    mCurrencyManager.round(mCheckoutAmount),
                    new CheckMonthlyPaymentController.MonthlyCheckCallback() {
                        @Override
                        public void onSuccess(MonthlyPaymentConfig selectedConfig) {
                            CreditCardCheckoutController checkoutController =
                                    new CreditCardCheckoutController(getBaseActivity(), CheckoutFragment.this);
                            /* Configure monthly payments */
                            checkoutController.enableMonthlyPayments(selectedConfig)
                                    .startTransaction(mCurrencyManager.round(mCheckoutAmount),
                                            new CreditCardCheckoutController.TransactionCallback() {
                                                @Override
                                                public void onAbort() { }
                                            });
                        }

                        @Override
                        public void onAbort() { }
                    });
        }
    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 17 and 18 both lead to a receipt for the returned transaction; 19 is the code
		// showReceipt uses.
		if(requestCode == 17 && resultCode == Activity.RESULT_OK) {	// Cash check
			// Defaults to -1 when the result carries no transaction id.
			long transactionId = data.getLongExtra("transaction.RealmId", -1);
			showReceipt(transactionId);
		}
		if(requestCode == 18 && resultCode == Activity.RESULT_OK) {
			long transactionId = data.getLongExtra("transaction.RealmId", -1);
			showReceipt(transactionId);
		}
		if(requestCode == 19 && resultCode == Activity.RESULT_OK) {	// Receipt check
			// Passes success up to whoever started the host activity, then closes it.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}


	private void showReceipt(final long transactionId) {
		// A detached fragment has no activity to start from, so the receipt is only logged as
		// skipped.
		if(hasActivity()) {
			Intent intent = new Intent(getActivity(), ReceiptActivity.class);
			intent.putExtra("show_next", true);
			intent.putExtra("transaction.RealmId", transactionId);
			startActivityForResult(intent, 19);
			// The host is marked successful and closed right after the receipt activity is
			// launched.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
			Timber.e(new Throwable("Cannot show receipt from detached fragment."), "Cannot show receipt, aborting.");
		}
	}

	private void replaceCart(double amount, String description) {
		// The cart ends up with exactly one line: the given amount, quantity 1, with the
		// description.
		mCartManager.clear();
		mCartManager.addToCart(amount, 1, description);
	}

	private void reset() {
		// Sets the amount back to the full cart total with no discount; also called from the reset
		// menu item.
		mCartTotal = mCartManager.getCartTotal();
		mCheckoutAmount = mCartTotal;
		mDiscount = 0;
		updateViews(false);
	}


	/**
	 * ignoreEditView is true when the amount came from the edit field itself, so the user's text
	 * and caret are not overwritten.
	 */
	private void updateViews(boolean ignoreEditView) {
		mUpdating = true;

		mAmountView.setText(mCurrencyManager.formatAmountWeighted(
					mCheckoutAmount,
					2,
					6,
					true, true));
		mDiscountPicker.setValue(mDiscount);
		if(!ignoreEditView) {
			mEditAmountView.setText(
					String.valueOf(mCurrencyManager.round(mCheckoutAmount)));
		}

		// The reset icon shows only while a discount is applied.
		if(mResetMenuItem != null) {
			mResetMenuItem.setVisible(mDiscount != 0);
		}

		mUpdating = false;
	}


    public void togglePaymentModeSelect() {
        // Example: at a width of 1080, opening slides both payment wrappers to -540, and closing
        // pushes the options wrapper to 540 (integer division).
        int width = mAmountLayout.getMeasuredWidth();

        // Made visible in both directions; the fades alone decide how they look during the slide.
        mPayDirectButton.setVisibility(View.VISIBLE);
        mPayMsiButton.setVisibility(View.VISIBLE);

        if(mChoosingPaymentMode) {
            mCashLayoutWrapper.animate().translationX(0.f).setDuration(150).start();
            mCardLayoutWrapper.animate().translationX(0.f).setDuration(150).start();
            mCardOptionsLayoutWrapper.animate().translationX(width / 2).setDuration(150).start();

            AlphaAnimation fadeOut1 = new AlphaAnimation(1.f, 0.f);
            AlphaAnimation fadeOut2 = new AlphaAnimation(1.f, 0.f);
            fadeOut1.setDuration(150);
            fadeOut2.setDuration(150);

            mPayDirectButton.startAnimation(fadeOut1);
            mPayMsiButton.startAnimation(fadeOut2);
        } else {
            mCashLayoutWrapper.animate().translationX(-width / 2).setDuration(150).start();
            mCardLayoutWrapper.animate().translationX(-width / 2).setDuration(150).start();
            mCardOptionsLayoutWrapper.setTranslationX(0);

            AlphaAnimation fadeIn1 = new AlphaAnimation(0.f, 1.f);
            fadeIn1.setDuration(150);
            // Start offsets of 150 and 200 let the buttons appear one after the other once the
            // slide is done.
            fadeIn1.setStartOffset(150);
            AlphaAnimation fadeIn2 = new AlphaAnimation(0.f, 1.f);
            fadeIn2.setDuration(150);
            fadeIn2.setStartOffset(200);

            mPayDirectButton.startAnimation(fadeIn1);
            mPayMsiButton.startAnimation(fadeIn2);
        }

        mChoosingPaymentMode = !mChoosingPaymentMode;
    }


	@OnClick({R.id.total_amount, R.id.total_amount_edit_btn})
	public void toggleEdit() {
		// The full screen width is used so the label and edit field slide completely off-screen.
		int width = mDisplayUtils.getScreenWidth();

		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		if(mEditing) {
			/* Finish editing */
			imm.hideSoftInputFromWindow(mEditAmountView.getWindowToken(), 0);

			// Animators without an explicit start() still begin on the next frame; the 150 delay
			// lets the amount label start moving back first.
			mEditAmountView.animate()
					.translationX(width)
					.setDuration(400)
					.setStartDelay(150);

			mEditAmountConfirmButton.animate()
					.translationX(width)
					.setDuration(400)
					.setStartDelay(150);

			mAmountView.animate()
					.translationX(0.f)
					.setDuration(400);

		} else {
			/* Edit */

			// Move caret to the end
			mEditAmountView.setSelection(mEditAmountView.getText().length());
			// Show keyboard
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			// Reset translationX
			mEditAmountView.setTranslationX(width);
			mEditAmountView.setVisibility(View.VISIBLE);
			// Reset translationX and scale
			mEditAmountConfirmButton.setTranslationX(0);
			// Scale 0 makes the confirm button pop in through the scale animation below.
			mEditAmountConfirmButton.setScaleX(0);
			mEditAmountConfirmButton.setScaleY(0);
			mEditAmountConfirmButton.setVisibility(View.VISIBLE);

			// Play animations
			mAmountView.animate()
					.translationX(-width)
					.setDuration(400);

			mEditAmountView.animate()
					.translationX(0.f)
					.setDuration(400)
					.setStartDelay(150);

			mEditAmountConfirmButton.animate()
					.setInterpolator(SCALE_INTERPOLATOR)
					.scaleX(1.f).scaleY(1.f)
					.setDuration(150)
					.setStartDelay(400 + 150);
		}
		// Flipped last, so the branch above matched the mode being left.
		mEditing = !mEditing;
	}

	/* Event bus */
	public void onEventMainThread(CheckoutAmountChangedEvent event) {
		// The discount is worked out from the typed amount by CartManager, not from the picker.
		mCheckoutAmount = event.amount;
		mDiscount = mCartManager.getDiscountPercent(mCheckoutAmount);
		updateViews(true);
	}


    public void onEventMainThread(CurrencyManager.CurrencyChangedEvent event) {
        // Only reformats; the edit field is left alone.
        updateViews(true);
    }


	public void onEventMainThread(CartManager.CartUpdatedEvent event) {
		// Any cart change drops the discount and charges the full new total.
		mCartTotal = mCartManager.getCartTotal();
		mCheckoutAmount = mCartTotal;
		mDiscount = 0;
		updateViews(false);
	}


	/* Options menu */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_checkout, menu);

		if(hasActivity()) {
			// Set menu icon
			Drawable resetDiscountDrawable = new PrintDrawable.Builder(getActivity().getApplicationContext())
					.iconTextRes(R.string.ic_undo)
					.iconColorRes(R.color.text_light)
					.iconSizeRes(R.dimen.ab_icon_size)
					.build();
			// Hidden at first; updateViews shows it once a discount applies.
			mResetMenuItem = menu.findItem(R.id.action_reset)
					.setIcon(resetDiscountDrawable)
					.setVisible(false);
		} else {
			Timber.e(new NullPointerException(), "Error creating options menu (no activity).");
		}

		super.onCreateOptionsMenu(menu, inflater);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed;

		switch(item.getItemId()) {
			case R.id.action_reset:
				// Consumes the reset item; any other item goes to the superclass.
				reset();
				consumed = true;
				break;
			default:
				consumed = super.onOptionsItemSelected(item);
				break;
		}

		return consumed;
	}


	@Override
	protected void prepareIntroAnimation() {
		// Places the views off-screen or at scale 0 so that startIntroAnimation can bring them
		// back.
		int width = mDisplayUtils.getScreenWidth();
		mAmountView.setTranslationX(width);
		mDiscountPicker.setTranslationX(-width);
		mCashLayout.setScaleX(0.f); mCashLayout.setScaleY(0.f);
		mCardLayout.setScaleX(0.f); mCardLayout.setScaleY(0.f);
	}

	@Override
	protected void startIntroAnimation() {
		// Example: a reveal of 300 gives delays of 100 for the amount, 150 for the picker, 450 for
		// cash and 500 for card.
		int revealDuration = getBaseRevealActivity().getRevealDuration();
		mAmountView.animate()
				.translationX(0.f)
				.setDuration(150)
				.setStartDelay(Math.round(revealDuration / 3.f));
		mDiscountPicker.animate()
				.translationX(0.f)
				.setDuration(150)
				.setStartDelay(Math.round((float) revealDuration / 2.f));
		mCashLayout.animate()
				.scaleX(1.f)
				.scaleY(1.f)
				.setInterpolator(SCALE_INTERPOLATOR)
				.setDuration(150)
				.setStartDelay(revealDuration + 150);
		mCardLayout.animate()
				.scaleX(1.f)
				.scaleY(1.f)
				.setInterpolator(SCALE_INTERPOLATOR)
				.setDuration(150)
				.setStartDelay(revealDuration + 150 + 50);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sticky registration delivers the last sticky event of each handled type right away, so
		// state posted before onStart still reaches the views.
		mBus.registerSticky(this);
		mGeoLocManager.updateLocation();
		// Refreshes the views on every start, including a return from a payment flow.
		updateViews(false);
	}

	@Override
	public void onStop() {
		// Unregistered before the views can go away, so event handlers never write into released
		// views.
		mBus.unregister(this);
		super.onStop();
	}

	/**
	 * Posted by onAmountChanged with the parsed amount, or 0 when the field is empty.
	 */
	public static class CheckoutAmountChangedEvent {
		public final double amount;

		public CheckoutAmountChangedEvent(double amount) {
			this.amount = amount;
		}
	}
}
