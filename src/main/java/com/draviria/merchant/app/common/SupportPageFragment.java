/*
 * Shows a support screen with email, phone and chat buttons and a version line, and turns taps
 * into outgoing intents. onCreateView inflates the layout, injects services and views, gives four
 * buttons a drawn icon, and fills the version text from the package info plus
 * mMitController.getVersion(). The email and phone handlers take their targets from the buttons'
 * own label text, so the layout strings decide the address used and the number dialled. Seven taps
 * on the version line make the send-logs button visible; that button shares the app log through a
 * send chooser.
 */
package com.draviria.merchant.app.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.mit.sdk.MitController;

import io.smooch.ui.ConversationActivity;

import javax.inject.Inject;

import timber.log.Timber;

public class SupportPageFragment extends BaseFragment {
    /**
     * Set by App.component().inject in onCreateView, so it is null until that call.
     */
    @Inject
    PackageManager mPackageManager;
    @Inject
    MitController mMitController;

    @InjectView(R.id.kiwi_logo)
    ImageView mKiwiLogo;
    @InjectView(R.id.btn_phone)
    Button mPhoneBtn;
    @InjectView(R.id.btn_email)
    Button mEmailBtn;
    @InjectView(R.id.btn_chat)
    Button mChatBtn;
    @InjectView(R.id.btn_send_logs)
    Button mSendLogsBtn;
    @InjectView(R.id.version_info)
    TextView mVersionInfo;
    // Taps on the version info needed to reveal the send-logs button
    private int mCountdown = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_supportpage, container, false);

        // Service injection must come before the try block below, which reads mPackageManager and
        // mMitController. ButterKnife.inject must come before the setCompoundDrawables calls,
        // which would otherwise hit null buttons.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        // All four icons are built the same way, with the same colour and the action-bar icon
        // size. Only the string resource differs between them.
        Drawable emailIcn = new PrintDrawable.Builder(getActivity().getApplicationContext())
                .iconTextRes(R.string.ic_email)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
        Drawable phoneIcn = new PrintDrawable.Builder(getActivity().getApplicationContext())
                .iconTextRes(R.string.ic_phone)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
        Drawable msgIcn = new PrintDrawable.Builder(getActivity().getApplicationContext())
                .iconTextRes(R.string.ic_message)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
        Drawable sendIcn = new PrintDrawable.Builder(getActivity().getApplicationContext())
                .iconTextRes(R.string.ic_send)
                .iconColorRes(android.R.color.tertiary_text_dark)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
        // Each icon goes on the left edge; the three nulls leave the top, right and bottom empty.
        mEmailBtn.setCompoundDrawablesWithIntrinsicBounds(emailIcn, null, null, null);
        mPhoneBtn.setCompoundDrawablesWithIntrinsicBounds(phoneIcn, null, null, null);
        mChatBtn.setCompoundDrawablesWithIntrinsicBounds(msgIcn, null, null, null);
        mSendLogsBtn.setCompoundDrawablesWithIntrinsicBounds(sendIcn, null, null, null);

        try {
            // Flag 0 requests no optional package details; only versionName and versionCode are
            // read.
            PackageInfo pInfo = mPackageManager.getPackageInfo(getActivity().getPackageName(), 0);
            // The support_version format receives three strings in order: version name, version
            // code as text, and the getVersion() value. If the lookup throws, the text keeps
            // whatever the layout set.
            mVersionInfo.setText(String.format(getString(R.string.support_version),
                    pInfo.versionName,
                    String.valueOf(pInfo.versionCode),
                    mMitController.getVersion()));
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Error retrieving package info.");
        }

        return view;
    }


    @OnClick(R.id.btn_email)
    public void onEmailClicked() {

        // The button's label becomes the mailto address, so the label must be a bare address.
        startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", mEmailBtn.getText().toString(), null)),
                "Email support"));
    }

    @OnClick(R.id.btn_phone)
    public void onPhoneClicked() {
        Intent intent = new Intent(Intent.ACTION_DIAL);

        // Every run of non-digits is stripped. For example, a label "(012) 345-6789" dials
        // "0123456789", and a leading plus sign would be removed as well.
        String uri = "tel:" + mPhoneBtn.getText().toString().replaceAll("[^\\d]+", "");
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    @OnClick(R.id.btn_chat)
    public void onChatClicked() {
        ConversationActivity.show(getActivity());
    }

    @OnClick(R.id.version_info)
    public void onVersionClicked() {
        // This is a pre-decrement. Starting from 7, the seventh tap brings the count to 0 and
        // shows the button. Later taps keep decrementing and simply set VISIBLE again.
        if (--mCountdown <= 0) {
            mSendLogsBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_send_logs)
    public void onSendLogs() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"dev@support.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "KiWi Application Log");
        i.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.support_send_log_body));
        // The log Uri comes from the App instance and is attached as EXTRA_STREAM, so the chosen
        // app can read the file.
        Uri fileUri = ((App) getContext().getApplicationContext()).getApplicationLog();

        i.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Started for result with request code 105. The chooser title is a literal string, not a
        // resource.
        startActivityForResult(Intent.createChooser(i, "Send Logs to Kiwi"), 105);
    }
}
