/*
 * Routes app events to the shop's managers and shows some notices as dialogs on the current
 * screen. The event bus calls the onEventMainThread handlers on the main thread. Shop and currency
 * changes are passed on to the managers that depend on them. Incoming push messages are sent to a
 * handler chosen by message type, along with the current activity. A reference count shared by
 * register/unregister and the activity variants means the dispatcher joins the bus on the first
 * registration and leaves it when the count drops back from one.
 */
package com.draviria.merchant.app.common;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceNotificationEvent;
import com.draviria.merchant.app.gcm.MessageListenerService;
import com.draviria.merchant.app.gcm.TextMessageManager;
import com.draviria.merchant.app.gcm.models.GcmAirtimeFinalizeMessage;
import com.draviria.merchant.app.gcm.models.GcmCashAdvanceMessage;
import com.draviria.merchant.app.gcm.models.GcmNotification;
import com.draviria.merchant.app.gcm.models.GcmTextMessage;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

import timber.log.Timber;

@Singleton
public class MessageDispatcher {

    private final EventBus mBus;
    private final AirtimeManager mAirtimeManager;
    private final CashAdvanceManager mCashAdvanceManager;
    private final CartManager mCartManager;
    private final ProductManager mProductManager;
    private final TransactionManager mTransactionManager;
    private final TextMessageManager mTextMessageManager;
    /**
     * Number of outstanding register/registerActivity calls. The bus is joined on the 0→1 step and
     * left on the 1→0 step, so each register needs exactly one matching unregister.
     */
    private int mNumRegistered = 0;

    /**
     * Activity most recently handed to registerActivity, or null after unregisterActivity. It is
     * passed as-is to message handlers, which may therefore get null.
     */
    @Nullable
    private Activity mCurrentActivity;

    @Inject
    public MessageDispatcher(EventBus bus,
                             AirtimeManager airtimeManager,
                             CashAdvanceManager cashAdvanceManager,
                             CartManager cartManager, ProductManager productManager,
                             TransactionManager transactionManager,
                             TextMessageManager textMessageManager) {
        mBus = bus;
        mAirtimeManager = airtimeManager;
        mCashAdvanceManager = cashAdvanceManager;
        mCartManager = cartManager;
        mProductManager = productManager;
        mTransactionManager = transactionManager;
        mTextMessageManager = textMessageManager;
    }

    /**
     * All four managers are told in turn. Any data they cached from the previous shop's database
     * is no longer valid.
     */
    public void onEventMainThread(ShopManager.ShopChangedEvent e) {
        // Let the managers know the shop database changed
        mCartManager.onDatabaseChanged();
        mProductManager.onDatabaseChanged();
        mTransactionManager.onDatabaseChanged();
        mAirtimeManager.onDatabaseChanged();
    }

    public void onEventMainThread(CurrencyManager.CurrencyChangedEvent e) {
        mProductManager.onCurrencyChanged(e.currency);
    }

    /**
     * Chooses a handler by message type and casts e.message to the model that type is expected to
     * carry. A message whose type matches no branch is only logged.
     */
    public void onEventMainThread(MessageListenerService.IncomingMessageEvent e) {
        Timber.i("Got new message from %s: %s", e.from, e.data);

        if (e.is("apamate_finalize")) {
            // Airtime transfer finalize notification
            mAirtimeManager.handleFinalize(mCurrentActivity, (GcmAirtimeFinalizeMessage) e.message);
        } else if (e.is("enroll_finalize")) {
            // Enrollment response
            mAirtimeManager.handleEnrollmentResponse(mCurrentActivity, e.message);
        } else if (e.is("cash_advance_request_response") || e.is("cash_advance_money_transfered") || e.is("cash_advance_request_sync")) {
            // These three cash-advance types share one handler. That handler, unlike the others,
            // gets no activity.
            mCashAdvanceManager.handleNotification((GcmCashAdvanceMessage)e.message);
        } else if (e.is("message")) {
            // Text message
            try {
                mTextMessageManager.handleMessage(mCurrentActivity, (GcmTextMessage) e.message);
            } catch (JSONException ex) {
                // A malformed payload is logged and dropped, so one bad message does not break
                // event delivery.
                Timber.e(ex, "Error unserializing GSM.");
            }
        } else if (e.is("notice")) {
            try {
                mTextMessageManager.handleMessage(mCurrentActivity, (GcmNotification) e.message);
            } catch (JSONException ex) {
                Timber.e(ex, "Error unserializing GSM notification.");
            }
        }
    }

    public void onEventMainThread(CashAdvanceNotificationEvent e) {
        // The notice is shown only if it has text and an activity is on screen to host the dialog.
        // Otherwise it is silently discarded.
        if (!e.message.equals("") && mCurrentActivity != null) {
            new MaterialDialog.Builder(mCurrentActivity)
                    .title(R.string.cash_advance)
                    .content(e.message)
                    .positiveText(R.string.close)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.hide();
                        }
                    })
                    .show();
        }

    }

    /**
     * Uses registerSticky, so on the first registration the bus immediately delivers the latest
     * sticky event of each handled type. Later calls only raise the count.
     */
    synchronized public void register() {
        if (mNumRegistered == 0)
            mBus.registerSticky(this);

        mNumRegistered++;
    }

    /**
     * Only the call that takes the count from 1 to 0 detaches from the bus. Earlier calls just
     * decrement.
     */
    synchronized public void unregister() {
        if (mNumRegistered == 1)
            mBus.unregister(this);

        mNumRegistered--;
    }

    /**
     * Counts toward the same total as register(). A second activity replaces the first instead of
     * stacking, so the last caller wins.
     */
    synchronized public void registerActivity(Activity activity) {
        if (mNumRegistered == 0)
            mBus.registerSticky(this);

        mCurrentActivity = activity;

        mNumRegistered++;
    }

    /**
     * Clears the activity no matter which activity registered last. A late call from an old screen
     * therefore also drops the newer one.
     */
    synchronized public void unregisterActivity() {
        unregister();
        mCurrentActivity = null;
    }

}
