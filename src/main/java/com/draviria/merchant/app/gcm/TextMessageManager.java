/*
 * Turns parsed GCM text messages and notifications into user-facing output. For a cash-advance
 * insufficient-funds reminder, it shows a dialog when an activity is in front. With no activity,
 * it posts a system notification, but only when a cash advance is active. Any other text message
 * is logged and ignored. A GcmNotification is always posted as a system notification that opens
 * NotificationActivity; before that, its receipt is acknowledged to the backend without waiting.
 * Two fixed notification ids keep the two kinds from replacing each other.
 */
package com.draviria.merchant.app.gcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.MainActivity;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.MessageAcknowledgement;
import com.draviria.merchant.app.backend.models.MessageAcknowledgementResult;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceStatusActivity;
import com.draviria.merchant.app.checkout.CheckoutActivity;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.gcm.models.GcmNotification;
import com.draviria.merchant.app.gcm.models.GcmTextMessage;
import com.draviria.merchant.app.notification.NotificationActivity;
import com.draviria.merchant.app.transactions.CurrencyManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@Singleton
public class TextMessageManager {

    private final Context mContext;
    private final Backend mBackend;
    private final CurrencyManager mCurrencyManager;
    private final CashAdvanceManager mCashAdvanceManager;

    @Inject
    public TextMessageManager(Context context, Backend backend, CurrencyManager currencyManager,
            CashAdvanceManager cashAdvanceManager) {
        mContext = context;
        mBackend = backend;
        mCurrencyManager = currencyManager;
        mCashAdvanceManager = cashAdvanceManager;
    }

    /**
     * A null activity means nothing is in the foreground, so output goes to the notification tray
     * instead of a dialog. A missing day_due or amount_due key throws JSONException out to the
     * caller.
     */
    public void handleMessage(Activity activity, GcmTextMessage message) throws JSONException {
        if ("cash_advance/insufficient_funds_reminder".equals(message.message)) {
            if (message.messageParams != null) {
                // The modulo wraps day_due onto the first seven entries of week_days. For example,
                // day_due 9 picks index 2.
                String day = mContext.getResources()
                        .getStringArray(R.array.week_days)[message.messageParams.getInt("day_due") %
                        7];
                String amount = mCurrencyManager
                        .formatAmount(message.messageParams.getDouble("amount_due"));
                String msg = String.format(
                        mContext.getString(R.string.cash_advance_msg_insufficient_funds_reminder),
                        day, amount);
                String title = mContext.getString(R.string.cash_advance);

               if (activity != null) {
                    boolean buttonsCreated = false;
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                            .title(title)
                            .content(msg);
                    // Every matching action re-sets the same positive button, so the last match
                    // wins. Without a match the dialog falls back to a Close button.
                    for (GcmTextMessage.Action action : message.actions) {
                        if ("cashadvance_transfer_amount".equals(action.type) && message.messageParams.has("amount_due")) {
                            final double amountDue = message.messageParams.getDouble("amount_due");
                            builder.positiveText(R.string.cash_advance_pay_now)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction dialogAction) {
                                            // Opens checkout preset to pay the exact amount due,
                                            // with discount and cash button turned off.
                                            Intent intent = new Intent(activity,
                                                    CheckoutActivity.class);
                                            intent.putExtra("enable_discount",
                                                    false);
                                            intent.putExtra(
                                                    "show_cash_button", false);
                                            intent.putExtra("amount",
                                                    amountDue);
                                            intent.putExtra(
                                                    "amount_description",
                                                    mContext.getString(
                                                            R.string
                                                                    .cash_advance_pay_now_cart_item_name));
                                            // The dialog is hidden before the reveal transition
                                            // starts the checkout screen.
                                            dialog.hide();
                                            BaseRevealActivity.revealActivity(new int[]{0, 0},
                                                    activity,
                                                    intent, false);
                                        }
                                    });
                            buttonsCreated = true;
                        }
                    }
                    if (!buttonsCreated) {
                        builder.positiveText(R.string.close)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction dialogAction) {
                                        dialog.hide();
                                    }
                                });
                    }
                    builder.show();
                } else if (mCashAdvanceManager.hasActiveCashAdvance()) {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                            .setSmallIcon(R.drawable.ic_stat_kiwi_logo_circle)
                            .setContentTitle(title)
                            .setContentText(msg);

                    // BigTextStyle lets the full reminder text expand; it is applied only on Jelly
                    // Bean and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
                    }

                    Intent cashAdvanceIntent = new Intent(mContext,
                            CashAdvanceStatusActivity.class);
                    // Tells CashAdvanceStatusActivity which advance to open, using the active
                    // advance's Realm id.
                    cashAdvanceIntent.putExtra("cash_advance_id",
                            mCashAdvanceManager.getActiveCashAdvance().getRealmId());
                    // addParentStack puts MainActivity beneath the status screen, so Back from the
                    // notification returns into the app.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                    stackBuilder.addParentStack(MainActivity.class);
                    stackBuilder.addNextIntent(cashAdvanceIntent);
                    // FLAG_UPDATE_CURRENT makes a repeated reminder replace the extras of any
                    // pending intent still outstanding.
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    builder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager =
                            (NotificationManager) mContext
                                    .getSystemService(Context.NOTIFICATION_SERVICE);

                    // mId allows you to update the notification later on.
                    mNotificationManager.notify(4, builder.build());
                }


            } else {
                // Reminders arriving without messageParams are logged rather than shown.
                Timber.e("Missing arguments for message cash_advance/insufficient_funds_reminder, ignoring.");
            }
        } else {
            // Wrapping the text in a Throwable makes the unknown message id appear with a stack
            // trace in the error log.
            Timber.e(new Throwable("Unknown message: " + message.message),
                    "Unknown message, ignoring.");
        }
    }

    /**
     * Always posts the notification, whether or not an activity is showing. The activity is used
     * only as the builder's context when present.
     */
    public void handleMessage(Activity activity, GcmNotification message) throws JSONException {
        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity == null ? mContext : activity)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_stat_kiwi_logo_circle)
                .setContentTitle(message.title)
                .setContentText(message.notificationMessage);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.notificationMessage));
        }

        // Building the message acknowledgement intent
        Intent notifcationIntent = new Intent(mContext, NotificationActivity.class);

        // Data to be send to the NotificationActivity
        notifcationIntent.putExtra("NotificationActivity.uuid", message.uuid);
        // NotificationActivity shows the title and the longer modal text, while the tray shows the
        // shorter notificationMessage.
        notifcationIntent.putExtra("NotificationActivity.title", message.title);
        notifcationIntent.putExtra("NotificationActivity.body", message.modalMessage);

        // Only a button action of kind chat adds the chat button label. With several such actions,
        // the last one's text is kept.
        for(GcmNotification.Action action: message.actions) {
            if("button".equals(action.type)){
                if("chat".equals(action.action)){
                    notifcationIntent.putExtra("NotificationActivity.chat_btn", action.text);
                }
            }
        }

        // Acknowledge notification message received
        mBackend.api()
                .acknowledgeNotification(message.uuid,
                        new MessageAcknowledgement(
                                MessageAcknowledgement.Status.received),
                        new Callback<MessageAcknowledgementResult>() {
                            // The acknowledgement is only logged on either outcome; the
                            // notification is shown regardless of whether it succeeds.
                            @Override
                            public void success(MessageAcknowledgementResult result,
                                    Response response) {
                                Timber.i("Acknowledged message received, success = %s",
                                        result.ok);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Timber.w(error, "Message acknowledgement failed.");
                            }
                        });

        Timber.d("Creating GCM notification.");

        // Same back-stack setup as the reminder: NotificationActivity opens above MainActivity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notifcationIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        mNotificationManager.notify(3, builder.build());

        // Reached only if building and posting the notification did not throw.
        Timber.d("Displayed GCM notification.");
    }
}
