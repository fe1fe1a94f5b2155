/*
 * Shows the outcome of one stored payment as a receipt screen and offers actions on it from the
 * options menu. onCreateView reads a transaction key from the hosting activity's intent, loads the
 * transaction through TransactionManager and fills the bound views in updateView. After a
 * cancellation, updateView runs again with a null inflater, which refreshes the text without
 * adding the item rows a second time. The menu opens a send dialog that suggests customer contacts
 * from Realm, prints over the Bluetooth printer manager, opens a fullscreen copy, or cancels the
 * transaction. mTransaction is the shared state every action reads, and the injected managers and
 * bound views must both be set before updateView runs.
 */
package com.draviria.merchant.app.transactions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.johnkil.print.PrintDrawable;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.checkout.SignatureActivity;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.GenericNullableListener;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;
import com.draviria.merchant.app.printer.BluetoothController;
import com.draviria.merchant.app.printer.PrinterManager;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.merchant.app.views.FilterableMappedRealmBaseAdapter;
import com.draviria.merchant.app.views.widgets.MaterialAutoCompleteTextView;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Progress;
import com.rengwuxian.materialedittext.validation.METValidator;

import io.realm.RealmResults;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import timber.log.Timber;

public class ReceiptFragment extends BaseFragment {

  /**
   * Milliseconds for the background fade and the content slide; the done button's scale-up waits
   * this long before it starts.
   */
  private static final int INTRO_DURATION = 350;

  /**
   * Short date and time, used in the left column of each credit row in place of a quantity.
   */
  private static final DateFormat DATE_ITEM_FORMATTER = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());

  private static final String TRACKER_SEND_RECEIPT_LABEL = "Send Receipt";
  private static final String TRACKER_SEND_RECEIPT = "send-receipt";
  private static final String TRACKER_CATEGORY = "Receipt";


  /**
   * Decelerating curve shared by every intro animation, so the motion slows as it settles.
   */
  private static final Interpolator INTRO_ACCELERATOR = new DecelerateInterpolator();

  /**
   * Full date with a medium time, for the single date line of the receipt.
   */
  private static final DateFormat DATE_FORMATTER = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, Locale
          .getDefault());

  public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$", Pattern
          .CASE_INSENSITIVE);
  /**
   * Unanchored pattern: an optional plus followed by five or more digits, dots, dashes or
   * whitespace. "+52 55 1234" matches as a whole, and with find it also matches a run of that kind
   * inside longer text.
   */
  public static final Pattern VALID_PHONE_NUMBER_REGEX = Pattern.compile("\\+?[0-9.\\-\\s]{5,}", Pattern
          .CASE_INSENSITIVE);

  /**
   * Filled by App.component().inject in onCreateView, so these managers are null before the view
   * is created.
   */
  @Inject
  TransactionManager mTransactionManager;
  @Inject
  TransferManager mTransferManager;
  @Inject
  BluetoothController mBluetoothController;
  @Inject
  ShopDetailsManager mShopDetailsManager;
  @Inject
  PrinterManager mPrintManager;
  @Inject
  AuthManager mAuthManager;
  @Inject
  TransactionUtils mTransactionUtils;
  @Inject
  Tracker mTracker;
  @Inject
  CurrencyManager mCurrencyManager;
  @Inject
  CustomerManager mCustomerManager;
  @Inject
  AirtimeManager mAirtimeManager;
  @Inject
  DisplayUtils mDisplayUtils;


  /**
   * Assigned by ButterKnife.inject in onCreateView. Only mDoneBtn and mBackgroundLayout may stay
   * null, when the chosen layout lacks them.
   */
  @InjectView(R.id.content_layout)
  RelativeLayout mContentLayout;
  @InjectView(R.id.status_text)
  TextView mStatusText;
  @InjectView(R.id.status_icon)
  PrintView mStatusIcon;
  @InjectView(R.id.error_message)
  TextView mErrorMessage;

  @InjectView(R.id.merchant_name)
  TextView mMerchantName;
  @InjectView(R.id.merchant_address)
  TextView mMerchantAddress;

  @InjectView(R.id.card_used)
  TextView mCardText;
  @InjectView(R.id.card_used_icon)
  PrintView mCardIcon;
  @InjectView(R.id.card_used_label)
  TextView mCardLabel;

  @InjectView(R.id.cash_amount)
  TextView mCashAmount;

  @InjectView(R.id.cash_amount_label)
  TextView mCashAmountLabel;

  @InjectView(R.id.outstanding_amount)
  TextView mOutstandingAmount;

  @InjectView(R.id.outstanding_amount_label)
  TextView mOutstandingAmountLabel;

  @InjectView(R.id.total_amount)
  TextView mTotalAmount;
  @InjectView(R.id.transaction_id)
  TextView mTransactionId;
  @InjectView(R.id.msi_num_months)
  TextView mMsiNumMonths;

  @InjectView(R.id.msi_num_months_label)
  TextView mMsiLabel;

  @InjectView(R.id.credit_items)
  TableLayout mCreditItems;

  @InjectView(R.id.credit_items_label)
  TextView mCreditItemsLabel;

  @InjectView(R.id.credit_items_separator)
  LinearLayout mCreditItemsSeparator;

  @InjectView(R.id.transaction_items)
  TableLayout mTransactionItems;
  @InjectView(R.id.date)
  TextView mTransactionDate;

  @InjectView(R.id.product_receipt) TextView mProductReceiptText;
  @InjectView(R.id.zigzag_bottom_product) ImageView mProductReceiptZigzag;

  @Optional
  @InjectView(R.id.btn_done)
  FloatingActionButton mDoneBtn;

  @Optional
  @InjectView(R.id.tinted_layout)
  RelativeLayout mBackgroundLayout;

  /**
   * Loaded in onCreateView and replaced with the result of a successful cancellation. It stays
   * null when no stored transaction matches the intent's ids.
   */
  private Transaction mTransaction;

  /**
   * Menu icons built in onAttach; onCreateOptionsMenu sets them only when they are non-null.
   */
  private Drawable mFullscreenDrawable;
  private Drawable mSendDrawable;

  /**
   * Contrasting text colours for the initial drawn on a customer's coloured circle in the
   * suggestion list.
   */
  private int mTextColorLight;
  private int mTextColorDark;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
    // called, and none of the receipt actions would appear.
    setHasOptionsMenu(true);

    mTextColorLight = ContextCompat.getColor(getContext(), R.color.text_light);
    mTextColorDark = ContextCompat.getColor(getContext(), R.color.text_dark);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    Intent intent = getActivity().getIntent();

    // goFullscreen sets this flag when it opens FullscreenReceiptActivity, so that activity's
    // fragment inflates the fullscreen layout.
    boolean isFullscreen = intent.getBooleanExtra("fullscreen", false);
    ViewGroup view = (ViewGroup) inflater.inflate(isFullscreen ? R.layout.fragment_receipt_fullscreen : R.layout
            .fragment_receipt, container, false);
    // Both injections must happen before updateView, which reads the managers and writes the bound
    // views.
    App.component().inject(this);
    ButterKnife.inject(this, view);

    // A missing extra yields -1 for either id, which the check below treats as "no server id".
    long realmId = intent.getLongExtra("transaction.RealmId", -1);
    long id = intent.getLongExtra("transaction.Id", -1);
    boolean showDoneBtn = intent.getBooleanExtra("show_next", false);

    // A positive server id takes precedence; otherwise the local Realm id is used. For example,
    // with only transaction.RealmId set, id is -1, so getTransaction(realmId) is called.
    mTransaction = id > 0 ? mTransactionManager.getTransaction(id) : mTransactionManager.getTransaction(realmId);

    // The button exists only in some layouts; its visibility comes from the show_next extra, and
    // its icon is a white forward arrow.
    if (mDoneBtn != null) {
      mDoneBtn.setVisibility(showDoneBtn ? View.VISIBLE : View.GONE);
      mDoneBtn.setIconDrawable((new PrintDrawable.Builder(getActivity().getApplicationContext()))
              .iconTextRes(R.string.ic_arrow_forward)
              .iconColorRes(android.R.color.white)
              .iconSizeRes(R.dimen.ab_icon_size)
              .build());
    }

    // When no transaction was found, every view keeps the text and visibility set in its layout.
    if (mTransaction != null) {
      updateView(inflater);
    }

    return view;
  }

  /**
   * Fills every receipt field from mTransaction. Rows for credit events and cart items are
   * inflated only when an inflater is given, so a call with null refreshes the rest without
   * duplicating rows that already exist.
   */
  private void updateView(@Nullable LayoutInflater inflater) {

    // Cancellation overrides the result code, so a cancelled approved payment shows as cancelled
    // in red.
    if (mTransaction.isCancelled()) {
      mStatusText.setText(R.string.transaction_canceled);
      mStatusIcon.setIconTextRes(R.string.ic_cancel);
      mStatusIcon.setIconColorRes(R.color.red);
      mStatusText.setTextColor(getResources().getColor(R.color.red));
    }
    else {
      // 0 = approved, 1 = declined, 2 = failed
      switch (mTransaction.getResult()) {
      case 0:
        // Approved leaves the icon and text colour as the layout defines them.
        mStatusText.setText(R.string.transaction_approved);
        break;
      case 1:
        mStatusText.setText(R.string.transaction_declined);
        mStatusIcon.setIconTextRes(R.string.ic_cancel);
        mStatusIcon.setIconColorRes(R.color.red);
        mStatusText.setTextColor(getResources().getColor(R.color.red));
        break;
      case 2:
        mStatusText.setText(R.string.transaction_failed);
        mStatusIcon.setIconTextRes(R.string.ic_cancel);
        mStatusIcon.setIconColorRes(R.color.red);
        mStatusText.setTextColor(getResources().getColor(R.color.red));
        break;
      // Any other code leaves the status text as it is in the layout.
      default:
        break;
      }
    }

    // The error message view is shown only when TransactionUtils derives an error from the
    // transaction; otherwise it is hidden so it takes no space.
    com.draviria.mit.sdk.processor.Error error = mTransactionUtils.getError(mTransaction);

    if (error != null) {
      mErrorMessage.setVisibility(View.VISIBLE);
      mErrorMessage.setText(error.message(getContext()));
    }
    else {
      mErrorMessage.setVisibility(View.GONE);
    }

    // Card details come from the latest property map; the presence of the ccType key decides
    // whether the card row is shown at all.
    final Map<String, String> props = mTransactionUtils.getLastProperties(mTransaction);

    if (props.containsKey("ccType")) {
      mCardLabel.setVisibility(View.VISIBLE);
      final String ccType = props.get("ccType");

      // Matching is a case-insensitive substring test, so "MasterCard Debit" shows the MasterCard
      // icon. Any other brand is written out as text instead of an icon.
      if (ccType.toLowerCase().contains("mastercard")) {
        mCardIcon.setVisibility(View.VISIBLE);
        mCardIcon.setIconTextRes(R.string.ic_cc_mastercard);
        // INVISIBLE rather than GONE keeps the text's space, so the icon and text can swap without
        // shifting the row.
        mCardText.setVisibility(View.INVISIBLE);
      }
      else
        if (ccType.toLowerCase().contains("visa")) {
        mCardIcon.setVisibility(View.VISIBLE);
        mCardIcon.setIconTextRes(R.string.ic_cc_visa);
        mCardText.setVisibility(View.INVISIBLE);
        }
        else {
          mCardText.setVisibility(View.VISIBLE);
          mCardText.setText(ccType);
          mCardIcon.setVisibility(View.INVISIBLE);
        }

      Timber.e("Credit card type = %s", props.get("ccType"));
    }
    else {
      mCardLabel.setVisibility(View.INVISIBLE);
      mCardText.setVisibility(View.INVISIBLE);
      mCardIcon.setVisibility(View.INVISIBLE);
    }

    Shop shop = mShopDetailsManager.getShop();
    // The merchant name and address are set only when details are available and a shop exists;
    // otherwise those views keep their layout text.
    if (mShopDetailsManager.detailsAvailable() && shop != null) {

      Address adr = shop.getAddress();

      mMerchantName.setText(shop.getName());
      if (adr != null) {
        // Gives two lines, street and number, then zip code and locality. For example "Main 12"
        // over "01000 Centro".
        mMerchantAddress.setText(String.format("%s %s\n%s %s", adr.getStreet(), adr.getStreetNo(), adr.getZipCode(), adr
                .getLocality()));
      }
    }

    // The stored amount passes through centToDollar before it is formatted; the cash, outstanding
    // and cart prices go through the same conversion.
    mTotalAmount.setText(mCurrencyManager.formatAmount(mCurrencyManager.centToDollar(mTransaction.getAmount())));

    mTransactionId.setText(mTransactionUtils.getSmallId(mTransaction));

    mTransactionDate.setText(DATE_FORMATTER.format(mTransaction.getAdded()));

    // A cash amount of zero or less hides both the value and its label.
    if (mTransaction.getCashReceived() > 0) {
      mCashAmount.setText(mCurrencyManager.formatAmount(mCurrencyManager.centToDollar(mTransaction.getCashReceived())));
    }
    else {
      mCashAmount.setVisibility(View.GONE);
      mCashAmountLabel.setVisibility(View.GONE);
    }

    // Unlike the cash row, this branch also makes both views visible explicitly.
    if (mTransaction.getAmountOutstanding() > 0) {
      mOutstandingAmount.setVisibility(View.VISIBLE);
      mOutstandingAmountLabel.setVisibility(View.VISIBLE);
      mOutstandingAmount.setText(mCurrencyManager.formatAmount(mCurrencyManager.centToDollar(mTransaction.getAmountOutstanding())));
    }
    else {
      mOutstandingAmount.setVisibility(View.GONE);
      mOutstandingAmountLabel.setVisibility(View.GONE);
    }

    // For credit transactions, each FUNDS_ADDED event becomes one row: its date goes in the
    // quantity column, the description is blank, and the parsed amount_change goes straight to
    // formatAmount. The section is shown only when at least one such event exists.
    if (mTransactionUtils.isCreditTransaction(mTransaction)) {
      boolean hasReimbursements = false;

      for (TransactionEvent event : mTransaction.getEvents()) {
        if (event.getEvent().equals("FUNDS_ADDED")) {

          hasReimbursements = true;

          // rows were already added when the view was first built
          if (inflater == null) {
            continue;
          }

          View itemView = inflater.inflate(R.layout.list_receipt_cart_item, mCreditItems, false);
          // When amount_change cannot be parsed, the row is logged and skipped. hasReimbursements
          // is already true at that point, so the section stays visible even if every row failed.
          try {
            long amount = Long.parseLong(mTransactionUtils.getProperty(event, "amount_change"));
            ((TextView) itemView.findViewById(R.id.quantity)).setText(DATE_ITEM_FORMATTER.format(event.getAdded()));
            ((TextView) itemView.findViewById(R.id.description)).setText("");
            ((TextView) itemView.findViewById(R.id.price)).setText(mCurrencyManager.formatAmount(amount));

            mCreditItems.addView(itemView);
          }
          catch (Exception e) {
            Timber.e(e, "Cannot parse event amount %s to long.", mTransactionUtils.getProperty(event, "amount_change"));
          }
        }
      }

      mCreditItems.setVisibility(hasReimbursements ? View.VISIBLE : View.GONE);
      mCreditItemsLabel.setVisibility(hasReimbursements ? View.VISIBLE : View.GONE);
      mCreditItemsSeparator.setVisibility(hasReimbursements ? View.VISIBLE : View.GONE);
    }
    else {

      mCreditItems.setVisibility(View.GONE);
      mCreditItemsLabel.setVisibility(View.GONE);
      mCreditItemsSeparator.setVisibility(View.GONE);
    }

    // Instalment payments show the month count through a localized format string; without them,
    // both the label and the value are hidden.
    if (mTransaction.isMsiEnabled()) {
      mMsiLabel.setVisibility(View.VISIBLE);
      mMsiNumMonths.setText(String.format(getString(R.string.transaction_monthly_payments_item_text), mTransaction.getMsiDuration()));
      mMsiNumMonths.setVisibility(View.VISIBLE);
    }
    else {
      mMsiLabel.setVisibility(View.GONE);
      mMsiNumMonths.setVisibility(View.GONE);
    }

    // Cart rows are added only on the first build, each as quantity with an x, description and
    // price. A transaction without a cart adds none.
    if (inflater != null && mTransaction.getCart() != null) {
      for (CartItem item : mTransaction.getCart().getItems()) {
        View itemView = inflater.inflate(R.layout.list_receipt_cart_item, mTransactionItems, false);
        ((TextView) itemView.findViewById(R.id.quantity)).setText(String.valueOf(item.getQuantity()) + "x");
        ((TextView) itemView.findViewById(R.id.description)).setText(item.getDescription());
        ((TextView) itemView.findViewById(R.id.price)).setText(mCurrencyManager
                .formatAmount(mCurrencyManager.centToDollar(item.getPrice())));
        mTransactionItems.addView(itemView);
      }
    }

    // Airtime sales add product-specific receipt text and a zigzag edge; there is no else branch,
    // so other sales keep the layout's visibility for these views.
    if (mAirtimeManager.isAirtimeTransaction(mTransaction)) {
      mProductReceiptText.setText(mAirtimeManager.getAirtimeReceipt(mTransaction));
      mProductReceiptText.setVisibility(View.VISIBLE);
      mProductReceiptZigzag.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reports RESULT_OK to the caller and closes the screen; the hasActivity check avoids acting on
   * a detached fragment.
   */
  @OnClick(R.id.btn_done)
  @Optional
  public void onDoneClicked() {

    if (hasActivity()) {
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    }
  }

  /**
   * Shows a progress dialog that the user cannot dismiss while the cancel request runs. The
   * listener then either replaces mTransaction with the cancelled one or shows the error message,
   * and only onSuccess and onFailure act.
   */
  private void cancelTransaction() {
    mDialog = new MaterialDialog.Builder(getActivity())
        .title(R.string.receipt_cancel_transaction)
        .content(R.string.receipt_canceling_transaction)
        .cancelable(false)
        .progress(true, 0)
        .show();

    mTransactionManager.cancelTransaction(mTransaction, new TransactionManager.PaymentProcessorListener() {
      @Override
      public void onProgress(@NonNull Progress progress) {

      }

      @Override
      public void onMessage(@NonNull Message message) {

      }

      @Override
      public void onDongleInfo(@NonNull DongleInfo info) {

      }

      @Override
      public void onSuccess(@NonNull Transaction transaction) {
        dismissDialog();
        // Logged before the field is replaced, so this prints the id of the transaction as it was
        // before cancellation.
        Timber.i("Transaction %s successfully canceled.", mTransaction.getExtTxId());

        // Replaced before the menu is invalidated, so onCreateOptionsMenu computes isCancelable
        // from the cancelled state.
        mTransaction = transaction;

        if (hasActivity()) {
          getActivity().invalidateOptionsMenu();
        }

        // Card cancellations continue in SignatureActivity. Other kinds are refreshed in place and
        // confirmed with a dialog.
        if (mTransactionUtils.isCreditCardTransaction(transaction)) {
          Intent intent = new Intent(getActivity(), SignatureActivity.class);
          intent.putExtra("transaction.RealmId", mTransaction.getExtTxId());
          startActivity(intent);
        }
        else {
          // Null inflater: the status and amounts are refreshed, but the credit and cart rows
          // already present are not added again.
          updateView(null);

          mDialog = new MaterialDialog.Builder(getActivity())
              .title(R.string.receipt_cancel_transaction)
              .content(R.string.receipt_canceled_transaction)
              .positiveText(R.string.ok)
              .show();
        }
      }

      @Override
      public void onFailure(@NonNull com.draviria.mit.sdk.processor.Error error, @Nullable Transaction transaction,
          @Nullable com.draviria.mit.sdk.models.Transaction.Status status) {
        dismissDialog();
        Timber.e(new Throwable("Error canceling transaction (" + error.name() + ")"), error.message(getContext()));

        mDialog = new MaterialDialog.Builder(getActivity())
            .title(R.string.receipt_cancel_transaction)
            .content(error.message(getContext()))
            .positiveText(R.string.close)
            .show();
      }
    });
  }

  /**
   * Passes the Realm id and the fullscreen flag, which the new activity's fragment reads in
   * onCreateView to load the same transaction and choose the fullscreen layout.
   */
  private void goFullscreen() {
    if (mTransaction != null) {
      Intent intent = new Intent(getActivity(), FullscreenReceiptActivity.class);
      intent.putExtra("transaction.RealmId", mTransaction.getRealmId());
      intent.putExtra("fullscreen", true);
      BaseActivity.startActivity(getActivity(), intent);
    }
    else {
      Timber.w(new Throwable("Transaction is null when trying to go full screen."), "Ignoring fullscreen action.");
    }
  }

  /**
   * When offline, only an explanatory dialog is shown. Otherwise the send is tracked and a dialog
   * opens with a recipient box that autocompletes from saved customers and can send a copy to the
   * merchant.
   */
  private void openReceiptDialog() {
    if (!mAuthManager.isDeviceOnline()) {

      mDialog = new MaterialDialog.Builder(getActivity())
              .title(R.string.receipt_send)
              .content(R.string.receipt_offline)
              .positiveText(R.string.close)
              .show();
    } else {

      mTracker.sendEvent(TRACKER_CATEGORY, TRACKER_SEND_RECEIPT, TRACKER_SEND_RECEIPT_LABEL, Tracker.TrackerName
              .APP_TRACKER);

      View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_receipt_send, null);
      final MaterialAutoCompleteTextView searchbox = (MaterialAutoCompleteTextView) view.findViewById(R.id.search);
      final AutoCompleteAdapter adapter = new AutoCompleteAdapter(getContext());
      final CheckBox checkBox = (CheckBox) view.findViewById(R.id.send_copy_to_me);

      searchbox.setIconLeft(R.string.ic_person);
      searchbox.setAdapter(adapter);
      // Picking a suggestion fills the box with that contact's email or phone, then moves the
      // caret to the end.
      searchbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          CustomerSearchResult item = adapter.getItem(position);
          Timber.i("Clicked on customer %s", item.customer.getName());
          searchbox.setText(item.info);
          searchbox.setSelection(searchbox.getText().length());
        }
      });
      searchbox.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // The icon follows what the text currently looks like. Email is tested first, then phone,
        // and anything else shows the person icon.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          if (isEmail(s.toString())) {
            searchbox.setIconLeft(R.string.ic_email);
          } else if (isPhoneNumber(s.toString())) {
            searchbox.setIconLeft(R.string.ic_message);
          } else {
            searchbox.setIconLeft(R.string.ic_person);
          }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });
      // The validator requires the whole text to be an email or a phone number, which is stricter
      // than the find-based checks used for the icon and for routing.
      searchbox.addValidator(new RecipientValidator(getString(R.string.receipt_recipient_validation_error)));

      mDialog = new MaterialDialog.Builder(getActivity())
          .title(R.string.receipt_send)
          .customView(view, false)
          .positiveText(R.string.receipt_send_receipt)
          .negativeText(R.string.cancel)
          .autoDismiss(false)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
              String recipient = searchbox.getText().toString();
              boolean sendCopy = checkBox.isChecked();

              if (searchbox.validate()) {
                sendReceipt(recipient, sendCopy);
                dismissDialog();
              }
            }
          })
          .onNegative(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        dismissDialog();
      }
    })
          .show();
    }
  }

  /**
   * Routes the receipt. A logged-in user with a server id sends through the backend. A logged-in
   * user without one syncs first and then decides. Without a login, the device's own mail or SMS
   * app is used. A recipient that is neither an email nor a phone number sends nothing.
   */
  private void sendReceipt(final String recipient, final boolean sendCopy) {
    if (mAuthManager.isLogged()) {
      if (mTransaction.getId() > 0) {
        if (isEmail(recipient)) {
          mTransactionManager.sendReceipt(mTransaction, recipient, sendCopy, true);
        }
        else
          if (isPhoneNumber(recipient)) {
          mTransactionManager.sendReceipt(mTransaction, recipient, sendCopy, false);
        }
      }
      else {
        mTransferManager.syncTransactions(new Runnable() {
          @Override
          public void run() {
            // An id still 0 after syncing means the transaction has no server id, so the device
            // apps are used instead.
            if (mTransaction.getId() == 0) {
              sendThroughDevice(recipient);
            }
            else {
              sendThroughBackend(recipient, sendCopy);
            }
          }
        });
      }
    }
    else {
      sendThroughDevice(recipient);
    }
  }

  /**
   * isEmail picks the email channel; if the text is not an email but contains a phone pattern, an
   * SMS goes out; sendCopy is passed either way.
   */
  private void sendThroughBackend(String recipient, boolean sendCopy) {
    if (isEmail(recipient)) {
      mTransactionManager.sendReceipt(mTransaction, recipient, sendCopy, true);
    }
    else
      if (isPhoneNumber(recipient)) {
      mTransactionManager.sendReceipt(mTransaction, recipient, sendCopy, false);
      }
  }

  /**
   * Hands the receipt to a device app through a chooser. sendCopy is not used here, and both
   * channels use the same body generated from the transaction and the shop.
   */
  private void sendThroughDevice(String recipient) {
    if (isEmail(recipient)) {
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
          "mailto", "", null));
      Shop shop = mShopDetailsManager.getShop();
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
      // The subject uses the short transaction id and the shop name, or an empty name when no shop
      // is stored.
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getContext().getString(R.string.receipt_subject), mTransactionUtils.getSmallId(mTransaction), shop == null ? "" : shop.getName()));
      emailIntent.putExtra(Intent.EXTRA_TEXT, mTransactionUtils.generateEmailBody(mTransaction, shop));

      startActivity(Intent.createChooser(emailIntent, getString(R.string.receipt_send)));
    }
    else
      if (isPhoneNumber(recipient)) {
      // The recipient goes both into the smsto URI and into the address extra, together with an
      // sms_body extra.
      Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", recipient, null));
          smsIntent.putExtra("address", recipient);
          smsIntent.putExtra("sms_body", mTransactionUtils.generateEmailBody(mTransaction, mShopDetailsManager.getShop()));

      startActivity(Intent.createChooser(smsIntent, getContext().getString(R.string.receipt_send)));
      }
  }
  /**
   * Print the receipt of the current transaction, connecting to the printer
   * first if needed; shows a dialog if no printer can be connected
   */
  private void printReceipt() {
    if (hasActivity()) {
      // One listener serves both paths, whether the printer is already connected or is being
      // connected now; a failed connection shows the not-connected dialog.
      GenericNullableListener<String, Exception> print = new GenericNullableListener<String, Exception>() {
        @Override
        public void onSuccess(@Nullable String result) {
          Timber.i("Printer found, printing receipt.");
          mPrintManager.printReceipt(mTransaction, new GenericListener<Boolean, String>() {
            @Override
            public void onSuccess(@NonNull Boolean result) {
              Timber.i("Receipt successfully printed: %s", result);
            }

            @Override
            public void onFailure(@Nullable String s) {
              Timber.e("Receipt printing failed: %s", s);
            }
          });
        }

        @Override
        public void onFailure(@Nullable Exception e) {
          mDialog = new MaterialDialog.Builder(getActivity())
              .title(R.string.printer_not_connected)
              .content(R.string.printer_not_connected_info)
              .positiveText(R.string.ok)
              .show();
        }
      };

      if (mPrintManager.isConnected()) {
        // When already connected, the success path is called directly; its string argument is
        // ignored by onSuccess.
        print.onSuccess("device name here");
      } else {
        mPrintManager.connectPrinter(print);
      }
    }
    else {
      Timber.e(new Throwable("Cannot print without activity!"), "This should not happen.");
    }
  }

  /**
   * Whether the given text is a email
   *
   * @param input text to test
   * @return true if the text is an email, false otherwise
   */
  private static boolean isEmail(final String input) {
    Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(input);
    // The pattern is anchored with ^ and $, so find succeeds only when the entire input is an
    // address.
    return matcher.find();
  }

  /**
   * Whether the given text contains a phone number
   *
   * @param input text to test
   * @return true if the text contains a phone number, false otherwise
   */
  private static boolean isPhoneNumber(final String input) {
    Matcher matcher = VALID_PHONE_NUMBER_REGEX.matcher(input);
    // find accepts a matching run anywhere, so "Tel: 555-1234" counts here, although
    // RecipientValidator rejects it.
    return matcher.find();
  }

  @Override
  public void onAttach(Activity activity) {
    // The icons are built after super.onAttach, and the menu is invalidated so it is rebuilt with
    // them.
    super.onAttach(activity);

    mFullscreenDrawable = (new PrintDrawable.Builder(getActivity().getApplicationContext()))
            .iconTextRes(R.string.ic_fullscreen)
            .iconColorRes(R.color.text_light)
            .iconSizeRes(R.dimen.ab_icon_size)
            .build();

    mSendDrawable = (new PrintDrawable.Builder(getActivity().getApplicationContext()))
            .iconTextRes(R.string.ic_send)
            .iconColorRes(R.color.text_light)
            .iconSizeRes(R.dimen.ab_icon_size)
            .build();

    activity.invalidateOptionsMenu();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_receipt, menu);

    if(mFullscreenDrawable != null) {
      menu.findItem(R.id.action_receipt_fullscreen).setIcon(mFullscreenDrawable);
    }

    if(mSendDrawable != null) {
      menu.findItem(R.id.action_receipt_send).setIcon(mSendDrawable);
    }

    // The cancel item follows TransactionUtils.isCancelable. The print item is shown only when
    // Bluetooth is enabled and the printer manager reports connected devices.
    boolean isCancelable = mTransactionUtils.isCancelable(mTransaction);
    Timber.i("Cancelable = %s", isCancelable);
    menu.findItem(R.id.action_cancel_transaction).setVisible(isCancelable);

    menu.findItem(R.id.action_print_receipt).setVisible(mBluetoothController.isBluetoothEnabled() && mPrintManager.hasConnectedDevices());

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;

    switch (item.getItemId()) {
    case R.id.action_receipt_send:
      openReceiptDialog();
      break;
    case R.id.action_print_receipt:
      printReceipt();
      break;
    case R.id.action_receipt_fullscreen:
      goFullscreen();
      break;
    case R.id.action_cancel_transaction:
      // Offline card cancellation is refused with an explanation; other kinds of transaction go to
      // the confirmation dialog even when offline.
      if (!mAuthManager.isDeviceOnline() && mTransactionUtils.isCreditCardTransaction(mTransaction)) {
        mDialog = new MaterialDialog.Builder(getActivity())
            .title(R.string.receipt_cancel_transaction)
            .content(R.string.receipt_cancel_transaction_offline)
            .negativeText(R.string.close)
            .show();
      } else {
        mDialog = new MaterialDialog.Builder(getActivity())
            .title(R.string.transaction_cancel_confirmation_title)
            .content(R.string.transaction_cancel_confirmation_message)
            .positiveText(R.string.yes)
            .negativeText(R.string.cancel)
            .callback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onPositive(MaterialDialog dialog) {
                cancelTransaction();
              }
            })
            .show();
      }
      break;
    default:
      handled = super.onOptionsItemSelected(item);
      break;
    }

    return handled;
  }

  @Override
  protected void prepareIntroAnimation() {
    // Only layouts with the tinted background animate in: the background starts transparent, and
    // the content starts one screen height below its place.
    if (mBackgroundLayout != null) {
    mBackgroundLayout.setAlpha(0.0f);
    mContentLayout.setTranslationY(mDisplayUtils.getScreenHeight());
    }

    if (mDoneBtn != null) {
      // The done button starts at zero scale so it can pop in after the content arrives.
      mDoneBtn.setScaleX(0.0f);
      mDoneBtn.setScaleY(0.0f);
    }
  }

  @Override
  protected void startIntroAnimation() {
    if (mBackgroundLayout != null) {
    // Reverses the preparation over INTRO_DURATION, using the shared decelerating curve.
    mBackgroundLayout.animate().alpha(1.0f).setDuration(INTRO_DURATION).setInterpolator(INTRO_ACCELERATOR);
    mContentLayout.animate().translationY(0).setDuration(INTRO_DURATION).setInterpolator(INTRO_ACCELERATOR);
    }

    if (mDoneBtn != null) {
      // Grows back to full size in 150 ms, starting once the content slide has finished.
      mDoneBtn.animate().scaleX(1.0f).setDuration(150).setStartDelay(INTRO_DURATION).setInterpolator(INTRO_ACCELERATOR);
      mDoneBtn.animate().scaleY(1.0f).setDuration(150).setStartDelay(INTRO_DURATION).setInterpolator(INTRO_ACCELERATOR);
    }
  }

  @Override
  public void onResume() {
    // The Bluetooth controller is checked on every resume, so it is running whenever the receipt
    // screen is visible.
    super.onResume();

    // 0 = no Bluetooth service running yet
    if (mBluetoothController.getState() == 0) {
      // Start the Bluetooth services
      mBluetoothController.start();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the Bluetooth controller started in onResume once the fragment is destroyed.
    mBluetoothController.stop();
  }

  /**
   * One suggestion row: a customer, one of their contacts, and the email or phone text that
   * picking the row writes into the box. A single customer can give several rows.
   */
  public static class CustomerSearchResult {
    public final Customer customer;
    public final CustomerContact contact;
    public final String info;

    public CustomerSearchResult(Customer customer, CustomerContact contact, String info) {
      this.customer = customer;
      this.contact = contact;
      this.info = info;
    }
  }

  /**
   * Uses matches() so the whole text must be a phone number or an email. For example, "555-1234"
   * passes and "call 555-1234" fails.
   */
  public class RecipientValidator extends METValidator {

    public RecipientValidator(@NonNull String errorMessage) {
      super(errorMessage);
    }

    @Override
    public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
      return (VALID_PHONE_NUMBER_REGEX.matcher(text).matches() || VALID_EMAIL_ADDRESS_REGEX.matcher(text).matches());
    }
  }

  /**
   * Suggests recipients in two stages: a Realm query narrows customers by name, then mapResults
   * expands each customer into one row per non-blank email or mobile number.
   */
  public class AutoCompleteAdapter extends FilterableMappedRealmBaseAdapter<Customer, CustomerSearchResult> {

    private final LayoutInflater mInflater;

    public AutoCompleteAdapter(Context context) {
      // Starts from all customers, with no resource layout passed; getView inflates its own
      // layout.
      super(context, 0, mCustomerManager.getCustomers());
      mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      CustomerSearchResult item = getItem(position);

      View view;
      ViewHolder viewHolder;

      // A new view gets its child views cached in a ViewHolder; a recycled view reuses the holder
      // kept in its tag.
      if (convertView == null) {
        view = mInflater.inflate(R.layout.item_customer_autocomplete, null);

        viewHolder = new ViewHolder((TextView) view.findViewById(R.id.label),
            (TextView) view.findViewById(R.id.info),
            (ImageView) view.findViewById(R.id.circle),
            (TextView) view.findViewById(R.id.symbol));

        view.setTag(viewHolder);
      }
      else {
        view = convertView;
        viewHolder = (ViewHolder) convertView.getTag();
      }

      viewHolder.label.setText(item.customer.getName());
      viewHolder.info.setText(item.info);

      // The circle shows the upper-cased first letter of the name, light or dark depending on the
      // customer colour. A null or empty name leaves the symbol text as it was.
      if (item.customer.getName() != null && !item.customer.getName().isEmpty()) {
        int color = mDisplayUtils.color(item.customer.getColor());

        viewHolder.symbol.setText(item.customer.getName().substring(0, 1).toUpperCase());
        viewHolder.symbol.setTextColor(mDisplayUtils.isColorDark(color) ? mTextColorLight : mTextColorDark);
      }

      Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.circle);

      // A colour that cannot be applied is logged, and the circle keeps whatever image it had.
      try {
        drawable.setColorFilter(new PorterDuffColorFilter(mDisplayUtils.color(item.customer.getColor()), PorterDuff.Mode.MULTIPLY));
        viewHolder.circle.setImageDrawable(drawable);

      }
      catch (Exception e) {
        Timber.e(e, "Cannot parse color %s.", item.customer.getColor());
      }

      return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      // The dropdown uses the same row layout as the regular view.
      return getView(position, convertView, parent);
    }

    @Override
    protected List<Customer> performRealmFiltering(@NonNull CharSequence constraint, RealmResults<Customer> results) {
      // A contains query on the name field, with case sensitivity turned off.
      return results.where().contains("name", constraint.toString(), false).findAll();
    }

    @Override
    protected List<CustomerSearchResult> mapResults(@NonNull CharSequence constraint, List<Customer> results) {
      List<CustomerSearchResult> mappedResult = new ArrayList<>();

      String q = constraint.toString().toLowerCase();

      for (Customer customer : results) {
        boolean customerMatch = customer.getName().toLowerCase().contains(q);

        for (CustomerContact contact : customer.getContacts()) {

          String email = contact.getEmail();
          if (email != null && !email.trim().isEmpty() && (customerMatch || email.toLowerCase().contains(q))) {
            mappedResult.add(new CustomerSearchResult(customer, contact, contact.getEmail()));
          }

          String phone = contact.getMobilePhone();
          if (phone != null && !phone.trim().isEmpty() && (customerMatch || contact.getMobilePhone().contains(q))) {
            mappedResult.add(new CustomerSearchResult(customer, contact, contact.getMobilePhone()));
          }
        }
      }

      return mappedResult;
    }

    /**
     * Holds the row's child views so getView avoids repeated findViewById calls on recycled views.
     */
    private class ViewHolder {
      public final TextView label;
      public final TextView info;
      public final ImageView circle;
      public final TextView symbol;

      private ViewHolder(TextView label, TextView info, ImageView circle, TextView symbol) {
        this.label = label;
        this.info = info;
        this.circle = circle;
        this.symbol = symbol;
      }
    }
  }
}
