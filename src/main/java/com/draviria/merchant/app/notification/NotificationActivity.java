/*
 * Shows one notification passed in through intent extras. The title goes to both the window title
 * and a text view, and the HTML body goes to a web view. An optional label turns on the chat
 * button. Each time the activity is created it also reports the message as read to the backend by
 * its uuid, and the result is only logged. Closing finishes the screen, and chat opens the
 * conversation screen on top of it.
 */
package com.draviria.merchant.app.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.MessageAcknowledgement;
import com.draviria.merchant.app.backend.models.MessageAcknowledgementResult;

import io.smooch.ui.ConversationActivity;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class NotificationActivity extends Activity {

    /**
     * Keys for the intent extras read in onCreate. The chat button is made visible only when
     * EXTRA_BUTTON_CHAT is present.
     */
    public static final String EXTRA_UUID = "NotificationActivity.uuid";
    public static final String EXTRA_TITLE = "NotificationActivity.title";
    public static final String EXTRA_BODY = "NotificationActivity.body";
    public static final String EXTRA_BUTTON_CHAT = "NotificationActivity.chat_btn";

    @Inject
    Backend mBackend;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.web_view)
    WebView mWebView;
    @InjectView(R.id.btn_chat)
    Button mChatBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Dagger fills mBackend and ButterKnife fills the view fields. Views can only be found
        // after setContentView above, so these two calls must stay below it.
        App.component().inject(this);
        ButterKnife.inject(this);

        String uuid = getIntent().getStringExtra(EXTRA_UUID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String body = getIntent().getStringExtra(EXTRA_BODY);
        String chatBtn = getIntent().getStringExtra(EXTRA_BUTTON_CHAT);

        // The body is rendered directly as UTF-8 HTML text rather than fetched from a URL.
        mWebView.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");

        setTitle(title);
        mTitle.setText(title);

        // Without the extra, the button keeps whatever visibility the layout gives it.
        if(chatBtn != null) {
            mChatBtn.setText(chatBtn);
            mChatBtn.setVisibility(View.VISIBLE);
        }

        // The acknowledgement runs on every onCreate, including recreation, and nothing on screen
        // depends on its outcome. Success logs the returned ok flag, and failure only logs a
        // warning.
        mBackend.api().acknowledgeNotification(uuid, new MessageAcknowledgement(MessageAcknowledgement.Status.read),
            new Callback<MessageAcknowledgementResult>() {
                @Override
                public void success(MessageAcknowledgementResult result, Response response) {
                    Timber.i("Acknowledged message read, success = %s", result.ok);
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.w(error, "Message acknowledgement failed.");
                }
            });
    }
    @OnClick(R.id.btn_close)
    public void onCloseClick() {
        finish();
    }

    @OnClick(R.id.btn_chat)
    public void onChatClick() {
        // This activity is not finished here, so it stays behind the conversation screen in the
        // back stack.
        ConversationActivity.show(this);
    }
}
