// Stand-in for the Smooch chat SDK (a chat service, not served): a push message meant for the
// chat; it is kept as the last one received.
package io.smooch.core;

import android.content.Context;
import android.os.Bundle;

public final class GcmService {
    private static Bundle lastMessage;

    private GcmService() {
    }

    public static void triggerSmoochGcm(Bundle data, Context context) {
        lastMessage = data;
    }

    public static Bundle getLastMessage() {
        return lastMessage;
    }
}
