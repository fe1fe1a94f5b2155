/*
 * Builds a user notification from a push Bundle: texts for the notification, its title and a modal
 * body, plus actions decoded from a JSON array held as a string. Each array element becomes an
 * Action with a type, label text and action value. A JSON error is logged, not thrown, so the
 * notification still exists with whatever actions were decoded before the error.
 */
package com.draviria.merchant.app.gcm.models;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

public class GcmNotification extends GcmMessage {

    public final String uuid;
    public final String notificationMessage;
    public final String title;
    public final String modalMessage;
    public final String contentType;
    public final List<Action> actions = new ArrayList<>();

    public GcmNotification(Bundle data) {
        super(data);
        uuid = data.getString("id");
        notificationMessage = data.getString("notification_message");
        title = data.getString("title");
        modalMessage = data.getString("modal_message");
        contentType = data.getString("content_type");
        try {
            // An absent actions key falls back to "[]", which gives an empty list.
            JSONArray array = (JSONArray) new JSONTokener(data.getString("actions", "[]")).nextValue();
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    // getString hands each element over as text, which Action parses again as a
                    // JSON object.
                    actions.add(new Action(array.getString(i)));
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "Error deserializing GCM message.");
        }
    }

    public static class Action {
        public final String type;
        public final String text;
        public final String action;

        /**
         * Throws JSONException if any of the three keys is missing, which ends the constructor's
         * loop and drops the remaining actions.
         */
        public Action(String payload) throws JSONException {
            JSONObject jsonObject = (JSONObject) new JSONTokener(payload).nextValue();
            type = jsonObject.getString("type");
            text = jsonObject.getString("text");
            action = jsonObject.getString("action");
        }

        @Override
        public String toString() {
            return type;
        }
    }

}
