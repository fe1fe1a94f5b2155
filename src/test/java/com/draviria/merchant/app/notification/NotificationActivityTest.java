/*
 * Tests the screen that shows a push notice. Each test starts a backend session and signs a
 * merchant into a shop from the settings screen. It then opens NotificationActivity with an intent
 * carrying the notice's uuid, title, HTML body and, optionally, a chat label. The tests check the
 * title, the HTML handed to the web view, the chat button and the server's record that the notice
 * was read; tearDown stops the session so its server gives up its port.
 */
package com.draviria.merchant.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.preferences.SettingsActivity;

import io.smooch.ui.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push notice opened from its system notification: shown, and acknowledged as read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private MerchantSession mSession;

    @After
    public void tearDown() {
        // The session is only set once open() runs, so a test that failed before that has nothing
        // to stop.
        if (mSession != null) mSession.stop();
    }

    private NotificationActivity open(String uuid, String chat) throws Exception {
        mSession = MerchantSession.start();
        MerchantSession.grantPermissions();
        SettingsActivity signer = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        mSession.signInToShop(signer);
        // Robolectric tracks started activities for the whole app, so this drops the intents
        // sign-in launched and a later getNextStartedActivity check sees only what the notice
        // screen starts.
        shadowOf(signer).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
            .putExtra(NotificationActivity.EXTRA_UUID, uuid)
            .putExtra(NotificationActivity.EXTRA_TITLE, "Payout sent")
            .putExtra(NotificationActivity.EXTRA_BODY, "<p>Your payout is <b>on its way</b>.</p>");
        // With a null label the extra is left out entirely, which is the case where the chat
        // button must be hidden.
        if (chat != null) intent.putExtra(NotificationActivity.EXTRA_BUTTON_CHAT, chat);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void noticeIsShownAndAcknowledgedAsRead() throws Exception {
        final NotificationActivity activity = open("msg-1", "Ask us");
        assertEquals("Payout sent", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>on its way</b>"));
        // The read acknowledgement reaches the server asynchronously, so the test polls until the
        // server reports "read" for this uuid instead of asserting once.
        MerchantSession.waitFor(() -> "read".equals(mSession.server.ack("msg-1")));

        TextView chat = (TextView) activity.findViewById(R.id.btn_chat);
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals("Ask us", chat.getText().toString());
        // ButterKnife's click listeners take one click per frame: run the looper after each.
        chat.performClick();
        MerchantSession.idle();
        assertEquals(ConversationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_close).performClick();
        MerchantSession.idle();
        // isFinishing shows that finish() was called; the controller never moves the lifecycle on
        // to destroy.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeWithoutChatHidesTheChatButton() throws Exception {
        NotificationActivity activity = open("msg-2", null);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_chat).getVisibility());
        // A notice without a chat button is still acknowledged as read on the server.
        MerchantSession.waitFor(() -> "read".equals(mSession.server.ack("msg-2")));
    }
}
