/*
 * Parses a text-message push into its message string, optional JSON parameters and a list of
 * actions known only by their type.
 */
package com.draviria.merchant.app.gcm.models;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Gcm message that contains plain text and actions.
 */
public class GcmTextMessage extends GcmMessage {

    public final String message;
    @Nullable
    public JSONObject messageParams;
    public final List<Action> actions = new ArrayList<>();

    public GcmTextMessage(Bundle data) {
        super(data);
        message = data.getString("message");
        try {
            // message_params is parsed before the actions, so malformed params leave messageParams
            // null and skip the actions entirely; since the catch does not assign it, the field
            // cannot be final.
            messageParams = data.getString("message_params") == null ? null :
                    (JSONObject) new JSONTokener(data.getString("message_params")).nextValue();
            JSONArray array = (JSONArray) new JSONTokener(data.getString("actions", "[]")).nextValue();
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    // An element without a type key stops the loop, keeping only the actions added
                    // before it.
                    actions.add(new Action(array.getString(i)));
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "Error deserializing GCM message.");
        }
    }

    public static class Action {
        public final String type;

        public Action(String payload) throws JSONException {
            JSONObject jsonObject = (JSONObject) new JSONTokener(payload).nextValue();
            type = jsonObject.getString("type");
        }

        @Override
        public String toString() {
            return type;
        }

    }

}
