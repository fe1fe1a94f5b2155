/*
 * Receives incoming GCM pushes. Payloads flagged as Smooch notifications are passed to the Smooch
 * SDK; everything else is wrapped in an IncomingMessageEvent and posted on the EventBus. The event
 * classifies the payload by its msg_type into a typed GcmMessage subclass. The MessageDispatcher
 * is registered while the service exists, between onCreate and onDestroy, presumably so posted
 * events have a listener.
 */
package com.draviria.merchant.app.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.common.MessageDispatcher;
import com.draviria.merchant.app.gcm.models.GcmAirtimeFinalizeMessage;
import com.draviria.merchant.app.gcm.models.GcmCashAdvanceMessage;
import com.draviria.merchant.app.gcm.models.GcmMessage;
import com.draviria.merchant.app.gcm.models.GcmNotification;
import com.draviria.merchant.app.gcm.models.GcmTextMessage;

import de.greenrobot.event.EventBus;

import io.smooch.core.GcmService;

import javax.inject.Inject;

import timber.log.Timber;

public class MessageListenerService extends GcmListenerService {

    @Inject EventBus mBus;
    @Inject MessageDispatcher mMessageDispatcher;

    public MessageListenerService() {
        // Injecting in the constructor fills mBus and mMessageDispatcher before onCreate, which
        // already uses the dispatcher.
        App.component().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String smoochNotification = data.getString("smoochNotification");
        // Only the exact string "true" routes to Smooch. A missing key or any other value takes
        // the EventBus path.
        if (smoochNotification != null && smoochNotification.equals("true")) {
            GcmService.triggerSmoochGcm(data, MessageListenerService.this);
        } else {
            Timber.i("Received GCM from %s: %s", from, data);
            mBus.post(new IncomingMessageEvent(from, data));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregister in onDestroy, so the dispatcher's registration lasts only as long
        // as this service instance.
        mMessageDispatcher.register();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy, while the service is still fully alive.
        mMessageDispatcher.unregister();
        super.onDestroy();
    }

    /**
     * Immutable event carrying the raw sender and bundle plus the parsed message.
     */
    public static class IncomingMessageEvent {
        public final String from;
        public final Bundle data;
        public final GcmMessage message;

        public IncomingMessageEvent(String from, Bundle data) {
            this.from = from;
            this.data = data;
            // msg_type selects the message class. For example, "notice" gives a GcmNotification,
            // and three cash-advance variants all share GcmCashAdvanceMessage.
            String type = data.getString("msg_type");
            if (type != null) {
                if (type.equals("apamate_finalize")) {
                    message = new GcmAirtimeFinalizeMessage(data);
                } else if (type.equals("cash_advance_request_response") || type.equals
                        ("cash_advance_money_transfered") || type.equals
                        ("cash_advance_request_sync")) {
                        message = new GcmCashAdvanceMessage(data);
                } else if (type.equals("message")) {
                    message = new GcmTextMessage(data);
                } else if (type.equals("notice")) {
                    message = new GcmNotification(data);
                } else {
                    // Unrecognised types still get a generic GcmMessage rather than null.
                    message = new GcmMessage(data);
                }
            } else {
                // Only a bundle without msg_type leaves message null.
                message = null;
            }
        }

        /**
         * Safe to call on any event: a null message simply answers false.
         */
        public boolean is(String type) {
            return message != null && message.is(type);
        }
    }

}
