/*
 * Shared base for the app's screens. The constructor fixes a layout and whether the screen has a
 * parent; onCreate inflates that layout, injects dependencies and views, then wires the toolbar,
 * the navigation drawer and the card-reader dongle listener. From onStart to onStop the activity
 * is a sticky EventBus subscriber. Its onEventMainThread handlers sync transfers, settings and
 * services on login, connectivity and online-shop events. While mRunning is set, between onResume
 * and onPause, they also start activities and show dialogs for other components. Results of
 * activities started that way come back through mResultCallbacks, keyed by request code, and a
 * single mDialog slot holds the dialog closed on destroy.
 */
package com.draviria.merchant.app.common;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.crashlytics.android.Crashlytics;
import com.github.johnkil.print.PrintDrawable;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.airtime.AirtimeActivity;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.auth.AuthTokenListener;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.backend.exception.AccountBannedException;
import com.draviria.merchant.app.backend.exception.AccountInactiveException;
import com.draviria.merchant.app.backend.exception.AccountIsProspectException;
import com.draviria.merchant.app.backend.exception.NoTokenReceivedException;
import com.draviria.merchant.app.backend.models.Service;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceAvailableEvent;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.customers.CustomerListActivity;
import com.draviria.merchant.app.drawermenu.DrawerMenuAdapter;
import com.draviria.merchant.app.drawermenu.DrawerMenuView;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.onboarding.OnboardingActivity;
import com.draviria.merchant.app.preferences.SettingsActivity;
import com.draviria.merchant.app.shop.EarningsActivity;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.TransactionListActivity;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.merchant.app.views.widgets.Toolbar;
import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.dongle.DongleController;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.processor.ProcessorListener;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * Base class that should be extended by every other {@link Activity} so that we have sane defaults,
 * common functionality when expanding the activity, localizing the activity, listening for {@link EventBus} events, etc.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Intent extra read in onStart on a fresh start: a positive value is the pixel offset from
     * which the content container slides in; when absent it reads as 0 and nothing slides.
     */
    public static final String EXTRA_ANIMATE_FROM_LEFT = "animate_from_left";
    /**
     * Subscription priority passed to registerSticky in onStart.
     */
    static final int BUS_PRIORITY = 100;

    /**
     * Request codes for startActivityForResult; the values differ from one another, so their
     * entries in mResultCallbacks cannot overwrite each other.
     */
    public static final int REQUEST_AIRTIME_CHECKOUT = 34;
    public static final int REQUEST_AIRTIME_FINALIZE = 35;
    public static final int REQUEST_AIRTIME_WIZARD = 33;
    public static final int REQUEST_CHECKOUT = 16;
    public static final int REQUEST_CHECKOUT_CARD = 18;
    public static final int REQUEST_CHECKOUT_CASH = 17;
    public static final int REQUEST_CUSTOMER_ADDED = 49;
    public static final int REQUEST_SHOW_RECEIPT = 19;

    /**
     * Runtime permissions checked by enforcePermissions on every onResume; only the ones not yet
     * granted are requested.
     */
    static final String[] PERMISSIONS = new String[]{ Manifest.permission.READ_PHONE_STATE,
                                                      Manifest.permission.ACCESS_COARSE_LOCATION,
                                                      Manifest.permission.ACCESS_FINE_LOCATION,
                                                      Manifest.permission.CAMERA,
                                                      Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                      Manifest.permission.READ_CONTACTS,
                                                      Manifest.permission.RECORD_AUDIO};
    /**
     * The code onRequestPermissionsResult matches; results arriving under any other code are
     * ignored.
     */
    private static final int PERMISSIONS_REQUEST_ALL = 1;

    // Custom exit interpolator
    static final Interpolator EXIT_INTERPOLATOR = new AccelerateInterpolator();

    // Dependency-Injected fields
    @Inject Crashlytics mCrashlytics;
    @Inject MessageDispatcher mMessageDispatcher;
    @Inject Backend mBackend;
    @Inject EventBus mBus;
    @Inject MitController mMitController;
    @Inject AuthManager mAuthManager;
    @Inject DisplayUtils mDisplayUtils;
    @Inject AirtimeManager mAirtimeManager;
    @Inject SettingsManager mSettingsManager;
    @Inject TransactionManager mTransactionManager;
    @Inject TransferManager mTransferManager;
    @Inject CartManager mCartManager;
    @Inject CashAdvanceManager mCashAdvanceManager;
    @Inject ProductManager mProductManager;
    @Inject RealmManager mRealmManager;
    @Inject ServiceManager mServiceManager;
    @Inject ShopManager mShopManager;

    /**
     * Callbacks waiting for onActivityResult, keyed by request code; an entry is removed after it
     * runs once, and registering the same code again replaces the earlier callback.
     */
    private final HashMap<Integer, ActivityResultListener> mResultCallbacks = new HashMap<>();

    // Views
    @InjectView(R.id.root_layout) RelativeLayout mRootLayout;
    /**
     * Optional views stay null when the layout lacks them; a layout with drawer_layout also needs
     * left_drawer, because the drawer branch of setupDrawerMenu uses mDrawerMenuList directly.
     */
    @InjectView(R.id.container) @Optional ViewGroup mContainer;
    @InjectView(R.id.toolbar) @Optional Toolbar mToolbar;
    @InjectView(R.id.drawer_layout) @Optional DrawerLayout mDrawerLayout;
    @InjectView(R.id.left_drawer) @Optional DrawerMenuView mDrawerMenuList;

    /**
     * Built only when the layout has a toolbar and null otherwise, so setMaterialMenuDrawable and
     * the parent-arrow setup need a toolbar.
     */
    private MaterialMenuIconToolbar mMaterialMenu;
    /**
     * Icon the drawer slide animates from, BURGER by default; with ARROW,
     * getAnimationStateForArrow yields null and the slide does not animate the icon.
     */
    private MaterialMenuDrawable.IconState mMaterialMenuIcon = MaterialMenuDrawable.IconState.BURGER;
    /**
     * Kept in step by the drawer listener and onPostCreate; decides open versus close in the
     * navigation click and the offset direction in onDrawerSlide.
     */
    private boolean mDrawerOpen;
    /**
     * Last status from the dongle listener; onCreateOptionsMenu uses it as the visibility of the
     * dongle info item.
     */
    private boolean mDonglePlugged;
    private boolean mExitAnimation = true;
    private boolean mIntroAnimation = true;
    /**
     * Boxed so that null can mean onCreate has not run yet, which makes isStartingUp throw.
     * onCreate sets it to true only when there is no saved state, so a rotation or recreation
     * gives false.
     */
    private Boolean mStartingUp = null;
    /**
     * True from the end of onResume to the start of onPause; the handlers that start activities or
     * show dialogs do nothing while it is false.
     */
    private boolean mRunning = false;
    /**
     * Armed when syncData runs before login or before the online shop is available; the
     * OnlineShopAvailableEvent handler consumes it once and then runs syncAll.
     */
    private boolean mSyncOnLogin = false;
    /**
     * Becomes true only at the end of the OnlineShopAvailableEvent handler; until then syncData
     * merely arms mSyncOnLogin.
     */
    private boolean mOnlineShopAvailable = false;
    /**
     * Starts false, so the first online event after launch does not call syncData; only a change
     * from offline to online does.
     */
    private boolean mOffline = false;
    /**
     * Read in onCreate, so a subclass must set it before it calls super.onCreate.
     */
    protected boolean mForceLandscape = false;
    protected boolean mIsTablet = false;
    protected boolean mIsLandscape = false;

    /**
     * Pixel offset read from EXTRA_ANIMATE_FROM_LEFT; 0 or less disables the slide-in.
     */
    private int mAnimateFromLeft = 0;

    // Layout and navigation configuration
    @LayoutRes private final int mLayout;
    /**
     * True for screens with a parent: the toolbar navigation button goes back instead of toggling
     * the drawer, and the menu icon starts as an arrow.
     */
    private final boolean mHasParent;

    protected Dialog mDialog;
    /**
     * Set on the first permission request and never cleared in this class, so an instance asks at
     * most once even though enforcePermissions runs on every onResume.
     */
    private boolean mRequestingPermissions = false;
    /**
     * Limits the permissions dialog to one appearance per instance.
     */
    private boolean mPermissionsFailed = false;

    /**
     * Screen without a parent: the navigation button toggles the drawer.
     */
    public BaseActivity(@LayoutRes int layout) {
        this(layout, false);
    }

    public BaseActivity(@LayoutRes int layout, boolean hasParent) {
        mLayout = layout;
        mHasParent = hasParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fix locale if needed
        Configuration config = getResources().getConfiguration();
        // Fills a missing locale with the JVM default, so code that later reads config.locale gets
        // a value.
        if (config.locale == null) {
            config.locale = Locale.getDefault();
        }

        // Determine tablet status and force orientation if needed
        mIsTablet = getResources().getBoolean(R.bool.is_tablet);

        // Forced landscape takes precedence; otherwise phones are locked to portrait and tablets
        // keep an unrestricted orientation.
        if (mForceLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (!mIsTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mIsLandscape = getResources().getBoolean(R.bool.is_landscape);

        // Determine whether we're starting from a fresh activity and not a rotation change or similar
        mStartingUp = savedInstanceState == null;

        // Apply layout
        setContentView(mLayout);

        // Inject dependencies and views
        App.component().inject(this);
        // Runs after setContentView so the view lookups find the inflated layout. The component
        // injection just before it supplies mMitController and the other fields used by the setup
        // calls below.
        ButterKnife.inject(this);

        // Set up drawer menu
        setupDrawerMenu();

        // Set up MIT dongle listener
        setupDongleListener();

        // Inform MIT of ourselves
        mMitController.onCreate(getApplicationContext());
    }

    /**
     * Each plugged or unplugged report is stored, and invalidateOptionsMenu makes
     * onCreateOptionsMenu run again to show or hide the dongle info item.
     */
    private void setupDongleListener() {
        mMitController.setOnDongleStatusChangeListener(new DongleController.OnDongleStatusListener() {
            @Override
            public void onDongleStatusChange(boolean plugged) {
                mDonglePlugged = plugged;
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * Toolbar and drawer are set up separately because either may be missing from the layout, yet
     * the drawer branch still relies on the toolbar's mMaterialMenu for the icon animation and the
     * parent arrow.
     */
    private void setupDrawerMenu() {
        // Set up the toolbar, if we have one
        if (mToolbar != null) {
            // Set up custom navigation destination
            mToolbar.setNavigationContentDescription(R.string.navigate_up);
            mToolbar.setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    return false;
                }
            });
            setSupportActionBar(mToolbar);

            // A parent screen goes back through onBackPressed, with its exit animation; any other
            // screen needs drawer_layout here and opens or closes it according to mDrawerOpen.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mHasParent) {
                        if (mDrawerOpen) {
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                        } else {
                            mDrawerLayout.openDrawer(Gravity.LEFT);
                        }
                    } else {
                        onBackPressed();
                    }
                }
            });

            // Set up the menu indicator drawable(s)
            mMaterialMenu = new MaterialMenuIconToolbar(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN) {
                // Points the icon helper at the same toolbar id that the injected toolbar uses.
                @Override
                public int getToolbarViewId() {
                    return R.id.toolbar;
                }
            };
            mMaterialMenu.setNeverDrawTouch(true);
        }

        // Set scrim color (The semi-transparent overlay over the content when the drawer is
        // displayed)
        if (mDrawerLayout != null) {
            mDrawerLayout.setScrimColor(Color.parseColor("#66000000"));
            mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // A null state, as for the ARROW icon, skips the offset update, so the icon
                    // stays put during the slide.
                    MaterialMenuDrawable.AnimationState state = getAnimationStateForArrow(mMaterialMenuIcon);
                    if (state != null) {
                        float baseOffset = getAnimationOffsetForArrow(mMaterialMenuIcon);
                        // For BURGER the base is 2: closing an open drawer at slideOffset 0.5
                        // gives 2 - 0.5 = 1.5, and opening a closed one gives |2 - 2 + 0.5| = 0.5.
                        // For CHECK or X the base is 1: opening at 0.5 gives |2 - 1 + 0.5| = 1.5,
                        // and closing gives 1 - 0.5 = 0.5.
                        float arrowOffset = (mDrawerOpen) ? baseOffset - slideOffset : Math.abs(2f - baseOffset + slideOffset);
                        mMaterialMenu.setTransformationOffset(state, arrowOffset);
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Changes only when the drawer settles, so during a slide the flag still holds
                    // the side the drawer started from.
                    mDrawerOpen = true;
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    mDrawerOpen = false;
                }
            });

            mDrawerMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter can return null for a position; that case is logged with the
                    // adapter's count, and the click is dropped before the drawer is touched.
                    DrawerMenuAdapter.GlobalMenuItem item = (DrawerMenuAdapter.GlobalMenuItem) mDrawerMenuList.getAdapter().getItem(position);

                    if (item == null) {
                        Timber.e("Number of items in adapter: %d", mDrawerMenuList.getAdapter().getCount());
                        Timber.e(new Throwable("Tried to retrieve drawer menu item " + position + " but there was nothing."), "Ignoring click.");
                        return;
                    }

                    // The ids come from the adapter's GlobalMenuItem entries. Every branch reaches
                    // the closeDrawer after the switch. The history and customers cases also close the drawer
                    // before starting and skip the window transition.
                    switch (item.id) {
                        case DrawerMenuAdapter.MENU_TRANSACTION_HISTORY:
                            mDrawerLayout.closeDrawer(Gravity.LEFT);

                            startActivity(new Intent(BaseActivity.this, TransactionListActivity.class));
                            overridePendingTransition(0, 0);
                            break;
                        case DrawerMenuAdapter.MENU_CUSTOMERS:
                            mDrawerLayout.closeDrawer(Gravity.LEFT);

                            startActivity(new Intent(BaseActivity.this, CustomerListActivity.class));
                            overridePendingTransition(0, 0);
                            break;
                        case DrawerMenuAdapter.MENU_PENDING_PAYMENTS:
                            BaseActivity.this.startActivity(new Intent(BaseActivity.this, EarningsActivity.class));
                            break;
                        case DrawerMenuAdapter.MENU_SUPPORT:
                            BaseActivity.this.startActivity(new Intent(BaseActivity.this, SupportPageActivity.class));
                            break;
                        case DrawerMenuAdapter.MENU_PREFERENCES:
                            startActivity(new Intent(BaseActivity.this, SettingsActivity.class));
                            break;
                        case DrawerMenuAdapter.MENU_LOGIN:
                            login();
                            break;
                        case DrawerMenuAdapter.MENU_LOGOUT:
                            mBackend.logout();
                            break;
                        case DrawerMenuAdapter.MENU_AIRTIME:
                            startActivity(new Intent(BaseActivity.this, AirtimeActivity.class));
                            break;
                        case DrawerMenuAdapter.MENU_ONBOARDING:
                            startActivity(new Intent(BaseActivity.this, OnboardingActivity.class));
                            break;
                        case DrawerMenuAdapter.MENU_CASH_ADVANCE:
                            mCashAdvanceManager.startActivity(BaseActivity.this);
                            break;
                        default:
                            Timber.v("A verbose message.");
                            Timber.d("A debug message.");
                            Timber.i("An info message.");
                            Timber.w("A warning message.");
                            Timber.e("An error message.");
                            Timber.wtf("A serious error message.");

                            Timber.v("OK, we're about to crash...");
                            Timber.e(new Exception("Hah!"), "Error message with an exception");
                    }

                    // Close the menu
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            });

            // Applied only inside the drawer branch, so a parent screen without drawer_layout
            // keeps the icon's default state.
            if (mHasParent) {
                mMaterialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
            }
        }
    }

    /**
     * Both listener callbacks post their work through runOnUiThread, so the toasts show correctly
     * whichever thread the backend reports on.
     */
    protected void login() {
        mBackend.login(new AuthTokenListener() {
            @Override
            public void onTokenReceived(String email, String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.auth_login_successful, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The type checks run in order and the first match decides: account-state
                        // failures are logged and shown with fixed text, IOException gets the
                        // network message, a user abort is only logged, and anything else gets the
                        // generic failure message.
                        if (e instanceof AccountIsProspectException) {
                            Timber.e(new Throwable("Error logging in.", e), "Error logging in.");
                            Toast.makeText(getApplicationContext(), "Account is still marked as prospect, please contact Acme to promote to merchant.", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof NoTokenReceivedException) {
                            Timber.e(new Throwable("Error logging in.", e), "Error logging in.");
                            Toast.makeText(getApplicationContext(), "Login failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (e instanceof AccountBannedException) {
                            Timber.e(new Throwable("Error logging in.", e), "Error logging in.");
                            Toast.makeText(getApplicationContext(), "Login failed, account banned.", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof AccountInactiveException) {
                            Timber.e(new Throwable("Error logging in.", e), "Error logging in.");
                            Toast.makeText(getApplicationContext(), "Login failed, account inactive.", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof IOException) {
                            Toast.makeText(getApplicationContext(), R.string.auth_login_failed_io, Toast.LENGTH_LONG).show();
                        } else if (e instanceof AuthManager.UserAbortedException) {
                            Timber.i("User aborted login.");
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.auth_login_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, mRealmManager);
    }

    /**
     * Stores the icon for onDrawerSlide and applies it immediately; this needs mMaterialMenu,
     * which exists only when the layout has a toolbar.
     */
    protected void setMaterialMenuDrawable(MaterialMenuDrawable.IconState icon) {
        mMaterialMenuIcon = icon;
        mMaterialMenu.setState(icon);
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    protected boolean isStartingUp() {
        if (mStartingUp == null) {
            throw new IllegalStateException("isStartingUp() must be called after the activity's onCreate() method!");
        }
        return mStartingUp;
    }

    protected boolean hasIntroAnimationsEnabled() {
        return mIntroAnimation;
    }

    protected void disableExitAnimation() {
        mExitAnimation = false;
    }

    protected void disableIntroAnimation() {
        mIntroAnimation = false;
    }

    /**
     * Makes the toolbar transparent and moves it 25 dp down from the top. The cast requires the
     * toolbar's layout params to be RelativeLayout params, so the toolbar must be a direct child
     * of a RelativeLayout.
     */
    protected void setFullHeight() {
        mToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getToolbar().getLayoutParams();
        params.setMargins(0, mDisplayUtils.dpToPx(25), 0, 0);
        mToolbar.setLayoutParams(params);
    }

    /**
     * Works only when logged in and the online shop is available. Services are fetched and, on
     * success, all transfers sync, while settings initialise right away without waiting for the
     * fetch. Otherwise the sync is deferred by arming mSyncOnLogin.
     */
    protected void syncData() {
        if (mAuthManager.isLogged() && mOnlineShopAvailable) {
            mServiceManager.retrieveServices(new GenericNullableListener<List<Service>, RetrofitError>() {
                @Override
                public void onSuccess(@Nullable List<Service> serviceList) {
                    mTransferManager.syncAll();
                }

                @Override
                public void onFailure(@Nullable RetrofitError error) {
                    Timber.e(new Throwable("Error retrieving services: ", error), "Error retrieving services.");
                }
            });

            mSettingsManager.Init();
        } else {
            mSyncOnLogin = true;
        }
    }

    /**
     * Starts the activity with no window transition, like the history and customers drawer
     * entries.
     */
    public static void startActivity(Activity startingActivity, Intent intent) {
        startingActivity.startActivity(intent);
        startingActivity.overridePendingTransition(0, 0);
    }

    /**
     * Maps the current icon to the animation that runs between it and the arrow; ARROW and any
     * icon not listed give null, which turns off the slide animation.
     */
    private static MaterialMenuDrawable.AnimationState getAnimationStateForArrow(MaterialMenuDrawable.IconState icon) {
        MaterialMenuDrawable.AnimationState state = null;
        switch (icon) {
            case BURGER:
                state = MaterialMenuDrawable.AnimationState.BURGER_ARROW;
                break;
            case CHECK:
                state = MaterialMenuDrawable.AnimationState.ARROW_CHECK;
                break;
            case X:
                state = MaterialMenuDrawable.AnimationState.ARROW_X;
                break;
        }
        return state;
    }

    /**
     * 2 for BURGER and 1 for every other icon; onDrawerSlide uses it as the base of the offset.
     */
    private static float getAnimationOffsetForArrow(MaterialMenuDrawable.IconState icon) {
        float offset = 1f;
        switch (icon) {
            case BURGER:
                offset = 2f;
                break;
        }
        return offset;
    }

    protected AuthManager getAuthManager() {
        return mAuthManager;
    }

    public boolean isTabletLandscape() {
        return mIsTablet && mIsLandscape;
    }

    /**
     * Sets the container's starting horizontal shift, which startIntroAnimation then animates back
     * to 0 over 150 ms. Both do nothing when no positive offset was passed or the layout has no
     * container.
     */
    protected void prepareIntroAnimation() {
        if (mAnimateFromLeft > 0 && mContainer != null) {
            Timber.i("Transitioning from %d...", mAnimateFromLeft);
            mContainer.setTranslationX(mAnimateFromLeft);
        }
    }

    protected void startIntroAnimation() {
        if (mAnimateFromLeft > 0 && mContainer != null) {
            mContainer.animate().translationX(0).setDuration(150);
        }
    }

    /**
     * Combines the configuration orientation with the display rotation to fix the current
     * orientation. For example, portrait at rotation 180 gives reverse portrait, and landscape at
     * rotation 270 gives reverse landscape. An undefined configuration orientation is logged and
     * leaves the orientation unlocked.
     */
    public void lockOrientation() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        int orientation;

        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            default:
                Timber.e(new Throwable("Cannot lock orientation if unknown."), "Not locking orientation.");
                return;
        }

        setRequestedOrientation(orientation);
    }

    /**
     * Hands the orientation back to the system, which also drops the portrait lock that onCreate
     * applies on phones.
     */
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Callback queued by onActivityResult. The setters store the result code and data and return
     * this, so calls can be chained; run then passes both values to onResultReceived. Each
     * delivery overwrites the stored values.
     */
    public static abstract class ActivityResultListener implements Runnable {
        private int mResultCode;
        private Intent mData;

        public ActivityResultListener() {}

        public ActivityResultListener setResultCode(int resultCode) {
            mResultCode = resultCode;
            return this;
        }

        public ActivityResultListener setData(Intent data) {
            mData = data;
            return this;
        }

        @Override
        public void run() {
            onResultReceived(mResultCode, mData);
        }

        public abstract void onResultReceived(int resultCode, Intent data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mResultCallbacks.containsKey(requestCode)) {
            // onActivityResult runs on the UI thread, so runOnUiThread runs the callback at once.
            // The entry is removed afterwards, so each registration handles a single result.
            runOnUiThread(mResultCallbacks.get(requestCode).setResultCode(resultCode).setData(data));
            mResultCallbacks.remove(requestCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            Timber.d("Request code %d not in callback stack.", requestCode);
        }
    }

    /**
     * Reads the real drawer state after any restoration, so a drawer restored open is known as
     * open. syncState restores the icon state saved in onSaveInstanceState.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mDrawerLayout != null) {
            mDrawerOpen = mDrawerLayout.isDrawerOpen(GravityCompat.START);
        }

        if (mMaterialMenu != null) {
            mMaterialMenu.syncState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mMaterialMenu != null) {
            mMaterialMenu.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onBackPressed() {
        // Slides the root down by the screen height over 200 ms with acceleration, and only then
        // performs the real back. An IllegalStateException from that deferred back finishes the activity.
        if (mExitAnimation) {
            mRootLayout.animate()
                       .translationY(mDisplayUtils.getScreenHeight())
                       .setDuration(200)
                       .setInterpolator(EXIT_INTERPOLATOR)
                       .setListener(new AnimatorListenerAdapter() {
                           @Override
                           public void onAnimationEnd(Animator animation) {
                               try {
                                   BaseActivity.super.onBackPressed();
                                   overridePendingTransition(0, 0);
                               } catch (IllegalStateException e) {
                                   Timber.e(e, "Illegal state when pressing back button.");
                                   finish();
                               }
                           } // end onAnimationEnd
                       }).start();
        } else {
            try {
                // Without the exit animation the back happens at once, with the same fallback to
                // finish.
                super.onBackPressed();
            } catch (IllegalStateException e) {
                Timber.e(e, "Illegal state when pressing back button.");
                finish();
            }
        }
    }

    //////////////////////////////////////////////////
    // Event handling
    //////////////////////////////////////////////////

    public void onEventMainThread(CashAdvanceAvailableEvent e) {
        // Only a layout with a drawer list gets the cash advance entry.
        Timber.d("Adding cash advance menu (%s)", mDrawerMenuList);
        if (mDrawerMenuList != null) {
            mDrawerMenuList.onCashAdvanceAvailable(e);
        }
    }

    /**
     * The shop manager is told first, the drawer is updated when one exists, and the event's email
     * is then set as the user for crash reports.
     */
    public void onEventMainThread(AuthStatusChangedEvent e) {
        mShopManager.onAuthStatusChanged(e, mRealmManager);

        if (mDrawerMenuList != null) {
            mDrawerMenuList.onAuthStatusChanged(e);
        }

        mCrashlytics.core.setUserEmail(e.email);
    }

    public void onEventMainThread(com.draviria.merchant.app.network.ConnectionManager.ConnectionStateChangedEvent e) {
        // Back online: the transfers left pending while offline start.
        if (e.isOnline && mOffline) syncData();
        // Assigned after the check, so the check sees the previous state: offline to online calls
        // syncData, online to online does not.
        mOffline = !e.isOnline;
    }

    /**
     * Every availability event fetches the services again. On success, settings initialise, a
     * deferred sync runs once, the cash advance and airtime services register, and airtime
     * products sync. The drawer, transaction recovery and the flag are updated right away, without
     * waiting for the fetch.
     */
    public void onEventMainThread(ShopManager.OnlineShopAvailableEvent event) {
        mServiceManager.retrieveServices(new GenericNullableListener<List<Service>, RetrofitError>() {
            @Override
            public void onSuccess(@Nullable List<Service> serviceList) {
                Timber.i("Registering services..");
                // The shop's settings (msi.*) are read whenever it comes online: syncData, which
                // armed the replay below, belonged to the native home screen that is gone.
                mSettingsManager.Init();

                if (mSyncOnLogin) {
                    // Cleared before syncAll, so one arming leads to one replay.
                    mSyncOnLogin = false;
                    mTransferManager.syncAll();
                }

                // Register the cash advance and airtime services
                mCashAdvanceManager.registerCashAdvanceService();
                mAirtimeManager.registerAirtimeService();

                // Once the services are registered, fetch the available airtime products
                mAirtimeManager.syncProducts(null);
            }

            @Override
            public void onFailure(@Nullable RetrofitError error) {
                Timber.e(new Throwable("Error retrieving services: ", error), "Error retrieving services.");
            }
        });

        if (mDrawerMenuList != null) {
            // The drawer shows merchant entries according to whether the shop has MIT credentials.
            mDrawerMenuList.onMerchantStatusChanged(mShopManager.hasMitCredentials());
        }

        // We're online, so we can send transactions
        mTransactionManager.recoverTransactions();

        // From here on, syncData syncs directly instead of arming mSyncOnLogin.
        mOnlineShopAvailable = true;
    }

    //////////////////////////////////////////////////
    // The following tiny "events" are sent via
    // sticky events in order for the relevant
    // activity (the one in the foreground) to
    // receive them.
    //////////////////////////////////////////////////

    public static class StartActivityForResultRequest {
        /**
         * The foreground activity stores callback under requestCode, then starts intent for a
         * result.
         */
        public final Intent intent;
        public final int requestCode;
        public final ActivityResultListener callback;

        public StartActivityForResultRequest(Intent intent, int requestCode, ActivityResultListener callback) {
            this.intent = intent;
            this.requestCode = requestCode;
            this.callback = callback;
        }
    }

    public static class ShowPlayServicesErrorDialogRequest {
        /**
         * Passed to GooglePlayServicesUtil.getErrorDialog, together with requestCode, whose result
         * comes back through onActivityResult.
         */
        public final int statusCode;
        public final int requestCode;
        public final ActivityResultListener callback;

        public ShowPlayServicesErrorDialogRequest(int statusCode, int requestCode, ActivityResultListener callback) {
            this.statusCode = statusCode;
            this.requestCode = requestCode;
            this.callback = callback;
        }
    }

    public static class ShowDialogEvent {
        /**
         * A value of 0 in title, icon or buttonText selects the default: no title or icon, the
         * check-circle icon, or the OK button.
         */
        public final int message;
        public final int title;
        public final int icon;
        public final int buttonText;

        public ShowDialogEvent(@StringRes int message) {
            this.message = message;
            this.title = 0;
            this.icon = 0;
            this.buttonText = 0;
        }

        public ShowDialogEvent(@StringRes int message, @StringRes int title) {
            this.message = message;
            this.title = title;
            this.icon = 0;
            this.buttonText = 0;
        }

        public ShowDialogEvent(@StringRes int message, @StringRes int title, @StringRes int icon) {
            this.message = message;
            this.title = title;
            this.icon = icon;
            this.buttonText = 0;
        }

        public ShowDialogEvent(@StringRes int message, @StringRes int title, @StringRes int icon, @StringRes int buttonText) {
            this.message = message;
            this.title = title;
            this.icon = icon;
            this.buttonText = buttonText;
        }
    }

    /**
     * Ignored outside the onResume to onPause window. The callback is registered before the
     * activity starts, so onActivityResult finds it.
     */
    public void onEventMainThread(StartActivityForResultRequest request) {
        if (mRunning) {
            mResultCallbacks.put(request.requestCode, request.callback);
            startActivityForResult(request.intent, request.requestCode);
        }
    }

    /**
     * Uses the same callback pattern for the Play Services error dialog, whose result arrives
     * under requestCode.
     */
    public void onEventMainThread(ShowPlayServicesErrorDialogRequest request) {
        if (mRunning) {
            mResultCallbacks.put(request.requestCode, request.callback);
            GooglePlayServicesUtil.getErrorDialog(request.statusCode, this, request.requestCode).show();
        }
    }

    public void onEventMainThread(ShowDialogEvent event) {
        if (mRunning) {
            // icon 0 falls back to ic_check_circle, and buttonText 0 falls back to R.string.ok.
            Drawable drawable = new PrintDrawable.Builder(getApplicationContext())
                    .iconTextRes((event.icon == 0) ? R.string.ic_check_circle : event.icon)
                    .iconColorRes(R.color.primary)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .build();

            MaterialDialog.Builder dialog = new MaterialDialog.Builder(this)
                    .content(event.message)
                    .positiveText((event.buttonText != 0) ? event.buttonText : R.string.ok);

            // The icon is attached only together with a title, so a title of 0 shows neither. This
            // dialog is not stored in mDialog, so dismissDialog does not close it.
            if (event.title != 0) {
                dialog.icon(drawable).title(event.title);
            }

            dialog.show();
        }
    }

    //////////////////////////////////////////////////
    // Option Menu Handling
    //////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);

        Drawable dongleDrawable = new PrintDrawable.Builder(getApplicationContext())
                .iconTextRes(R.string.ic_dongle)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();

        // The dongle item stays hidden until the listener reports a plugged dongle.
        menu.findItem(R.id.action_dongle_info).setIcon(dongleDrawable).setVisible(mDonglePlugged);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_dongle_info:
                // A progress dialog fills mDialog while the status request runs. Each outcome
                // dismisses it and shows the result only if the activity is still running.
                mDialog = new MaterialDialog.Builder(this)
                        .title(R.string.dongle_info)
                        .content(R.string.dongle_please_wait)
                        .progress(true, 0)
                        .show();

                mMitController.getDongleStatus().process(new ProcessorListener<DongleInfo>() {
                    @Override
                    public void onSuccess(@NonNull DongleInfo dongleInfo) {
                        dismissDialog();
                        if (mRunning) {
                            mDialog = new MaterialDialog.Builder(BaseActivity.this)
                                    .title(R.string.dongle_info)
                                    .content(String.format(getString(R.string.dongle_data), String.valueOf(dongleInfo.batteryPercentage), dongleInfo.firmwareVersion))
                                    .positiveText(R.string.close)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull com.draviria.mit.sdk.processor.Error error, DongleInfo dongleInfo) {
                        dismissDialog();
                        if (mRunning) {
                            mDialog = new MaterialDialog.Builder(BaseActivity.this)
                                    .title(R.string.dongle_info)
                                    .content(error.message(getApplicationContext()))
                                    .positiveText(R.string.close)
                                    .show();
                        }
                    }
                });
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Shows the builder's dialog and records it in the single mDialog slot that dismissDialog and
     * onDestroy close.
     */
    public Dialog openDialog(MaterialDialog.Builder dialog) {
        mDialog = dialog.show();
        return mDialog;
    }

    /**
     * Clears the slot even when the dialog was already hidden, so a second call does nothing.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = null;
    }

    //////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////

    @Override
    protected void onStart() {
        super.onStart();

        // Register on the bus for sticky delivery with a priority of 100
        mBus.registerSticky(this, BUS_PRIORITY);

        // Only a fresh start plays the slide-in; on recreation the extra is not read.
        if (mStartingUp) {
            mAnimateFromLeft = getIntent().getIntExtra(EXTRA_ANIMATE_FROM_LEFT, 0);
            prepareIntroAnimation();
            startIntroAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMessageDispatcher.registerActivity(this);

        // Make sure we have all the permissions we need
        enforcePermissions();

        // Set last, after the dispatcher registration and the permission check.
        mRunning = true;
    }

    /**
     * Gathers the entries of PERMISSIONS that are not granted and requests them in one call.
     * Nothing is requested when all are granted or a request was already made.
     */
    private void enforcePermissions() {
        List<String> neededPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission);
            }
        }

        if (!neededPermissions.isEmpty() && mRequestingPermissions == false) {
            mRequestingPermissions = true;
            ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[neededPermissions.size()]), PERMISSIONS_REQUEST_ALL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ALL: {
                boolean allGranted = true;
                // An empty grantResults leaves allGranted true, so no dialog appears.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }

                // On any denial, a dialog explains the need and its button finishes the activity;
                // mPermissionsFailed prevents a second dialog.
                if (!allGranted && !mPermissionsFailed) {
                    mPermissionsFailed = true;

                    // We need more permissions and the user did not want them, bail!
                    mDialog = new MaterialDialog.Builder(this)
                            .title(R.string.permissions)
                            .content(R.string.permissions_note)
                            .positiveText(R.string.close)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dismissDialog();
                                    finish();
                                }
                            })
                            .show();
                }
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        // Cleared before the rest of the pause, so event handlers stop acting as soon as pausing
        // begins.
        mRunning = false;
        mMessageDispatcher.unregisterActivity();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Ends the sticky subscription made in onStart, so a stopped activity receives no events.
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Closes any tracked dialog before the window goes away; mMitController.onDestroy pairs
        // with the onCreate call made during creation.
        dismissDialog();
        mMitController.onDestroy();
        super.onDestroy();
    }
}
