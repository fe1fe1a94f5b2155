/*
 * Sets up a single-choice ListView for the navigation drawer, with a clickable header showing an
 * avatar and a label, backed by a DrawerMenuAdapter. The on*() methods forward auth, merchant and
 * cash-advance changes to the adapter. Auth changes also switch the header label between the
 * user's email and a default text. Header clicks go to an optional listener.
 */
package com.draviria.merchant.app.drawermenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.cashadvance.CashAdvanceAvailableEvent;
import com.draviria.merchant.app.views.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class DrawerMenuView extends ListView implements View.OnClickListener {
    private OnHeaderClickListener mOnHeaderClickListener;
    private DrawerMenuAdapter mAdapter;
    private TextView mHeaderLabel;
    private String mHeaderDefault;

    public DrawerMenuView(Context context) {
        super(context);
        init(context);
    }

    public DrawerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * setupHeader runs before setupAdapter because ListView before Android 4.4 rejects
     * addHeaderView once an adapter is set.
     */
    private void init(Context context) {
        setChoiceMode(CHOICE_MODE_SINGLE);
        // A transparent divider of zero height hides the ListView separators, so separation comes
        // only from the adapter's divider rows.
        setDivider(getResources().getDrawable(android.R.color.transparent));
        setDividerHeight(0);
        setBackgroundColor(Color.WHITE);
        setupHeader(context);
        setupAdapter();
    }

    private void setupAdapter() {
        mAdapter = new DrawerMenuAdapter(getContext());
        setAdapter(mAdapter);
    }

    private void setupHeader(Context mContext) {
        final int avatarSize = getResources().getDimensionPixelSize(R.dimen.global_menu_avatar_size);

        setHeaderDividersEnabled(true);

        // With a null parent, the header root's layout_ attributes are not applied when inflating.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_header, null);
        ImageView ivUserProfilePhoto = (ImageView) headerView.findViewById(R.id.icon);
        mHeaderLabel = (TextView)headerView.findViewById(R.id.header_label);
        mHeaderDefault = mContext.getString(R.string.navdrawer_header_text);

        // Loads a fixed drawable into the avatar. It shows the placeholder until loading finishes,
        // then scales to a square of avatarSize, crops the centre and clips it to a circle.
        Picasso.with(getContext())
                .load(R.drawable.kiwi_rect)
                .placeholder(R.drawable.circle_placeholder)
                .resize(avatarSize, avatarSize)
                .centerCrop()
                .transform(new CircleTransformation())
                .into(ivUserProfilePhoto);


        addHeaderView(headerView);
        headerView.setOnClickListener(this);
    }

    public void onCashAdvanceAvailable(CashAdvanceAvailableEvent event) {
        mAdapter.onCashAdvanceAvailable(event);
    }

    public void onAuthStatusChanged(final AuthStatusChangedEvent event) {
        // The header text is email when logged in, or the default string otherwise. mHeaderLabel
        // is set during construction, so it is non-null here.
        mHeaderLabel.setText(event.isLogged ? event.email : mHeaderDefault);

        mAdapter.onAuthStatusChanged(event);
    }

    public void onMerchantStatusChanged(boolean canProcessCreditCards) {
        mAdapter.onMerchantStatusChanged(canProcessCreditCards);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, header clicks are ignored.
        if (mOnHeaderClickListener != null) {
            mOnHeaderClickListener.onGlobalMenuHeaderClick(v);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        mOnHeaderClickListener = onHeaderClickListener;
    }

    public interface OnHeaderClickListener {
        public void onGlobalMenuHeaderClick(final View v);
    }
}
