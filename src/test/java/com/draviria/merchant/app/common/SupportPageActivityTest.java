/*
 * Opens the support page with permissions granted and checks the intent behind each button: mail
 * and log sharing come wrapped in choosers, the phone button dials, and chat starts
 * ConversationActivity. click taps a view, runs the main looper and takes the next started intent,
 * and offered unwraps a chooser. The log check reads the shared content Uri back through the app's
 * content resolver and compares it with the log file on disk, so it covers both the share intent
 * and the provider behind it.
 */
package com.draviria.merchant.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.draviria.merchant.app.R;

import io.smooch.ui.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

/** The support page: mail, phone, chat and the application log sent to support. */
@RunWith(RobolectricTestRunner.class)
public class SupportPageActivityTest {

    private static Intent click(SupportPageActivity activity, int id) {
        // Each call consumes one started intent, so every check sees the intent its own tap
        // produced as long as nothing earlier was left unread.
        activity.findViewById(id).performClick();
        MerchantSession.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent a chooser offers. */
    private static Intent offered(Intent chooser) {
        // Fails when the button started its target directly instead of through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void supportPageMailsCallsChatsAndSendsTheLog() throws Exception {
        // Granted before the activity is built so no permission request is queued ahead of the
        // intents the taps start.
        MerchantSession.grantPermissions();
        SupportPageActivity activity = Robolectric.buildActivity(SupportPageActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SupportPageActivity.class)).setup().get();

        Intent mail = offered(click(activity, R.id.btn_email));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@support.example", mail.getData().getSchemeSpecificPart());
        Intent dial = click(activity, R.id.btn_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15550100199", dial.getData().toString());
        assertEquals(ConversationActivity.class.getName(), click(activity, R.id.btn_chat).getComponent().getClassName());

        // Seven taps on the version reveal "send logs", which shares the log file with support.
        View sendLogs = activity.findViewById(R.id.btn_send_logs);
        // Checking GONE before every tap proves the button stays hidden through six taps and only
        // the seventh shows it.
        for (int tap = 1; tap <= 7; tap++) {
            assertEquals("tap " + tap, View.GONE, sendLogs.getVisibility());
            activity.findViewById(R.id.version_info).performClick();
            MerchantSession.idle();
        }
        assertEquals(View.VISIBLE, sendLogs.getVisibility());
        Intent send = offered(click(activity, R.id.btn_send_logs));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("dev@support.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.draviria.merchant.app.logs/logs/application.log", log.toString());
        // The provider resolves it to the log file the app writes (Timber's file tree in App).
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/application.log");
        // The query uses no projection; the provider's single row carries the display name and
        // size columns, and the cursor is closed by try-with-resources.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(log, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("application.log", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // A size equal to the file's length ties the Uri to that exact file.
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The log holds a line the shop manager wrote, showing the app logs into this file.
        assertTrue(text, text.contains("ShopManager for Shop"));
    }
}
