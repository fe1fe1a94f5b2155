/*
 * Runs a two-page wizard for reporting an airtime deposit inside a ViewPager: page 0 is
 * ReportWizard1BankFragment, page 1 ReportWizard2DataFragment. Next advances a page and, on the
 * last page, calls sendReport on the second fragment; Prev steps back. The inner adapter keeps the
 * page fragments in mFragment1 and mFragment2 so the buttons can reach them, and a menu item opens
 * AirtimeDepositInfoActivity.
 */
package com.draviria.merchant.app.airtime;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;

import timber.log.Timber;

public class AirtimeDepositReportFragment extends BaseFragment {

    @InjectView(R.id.pager) ViewPager mPager;
    @InjectView(R.id.btn_prev) Button mPrevButton;
    @InjectView(R.id.btn_next) Button mNextButton;

    /**
     * Set by the adapter, either when getItem creates a page or when instantiateItem returns one
     * the fragment manager already holds; onNextClicked relies on mFragment2 being set once the
     * last page is shown.
     */
    private ReportWizard1BankFragment mFragment1;
    private ReportWizard2DataFragment mFragment2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_airtime_wizard, container, false);

        ButterKnife.inject(this, rootView);

        // Runs after ButterKnife.inject because the pager and buttons it uses are null until then.
        setupPager();

        return rootView;
    }

    private void setupPager() {
        mPager.setAdapter(new DepositAdapter(getFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides Prev and labels Next as plain next; page 1 shows Prev and relabels
                // Next as the send-report action. This listener is not called for the page shown
                // first, so that starting state comes from the layout.
                mPrevButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                mNextButton.setText(position == 0 ? R.string.next : R.string.airtime_send_deposit_report);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        // With two pages: on page 0, 0 < 1 so the pager moves to page 1; on page 1, 1 < 1 fails
        // and the report is sent instead.
        if (mPager.getCurrentItem() < mPager.getAdapter().getCount() - 1) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        } else {
            mFragment2.sendReport();
        }
    }

    @OnClick(R.id.btn_prev)
    public void onPrevClicked() {
        if (mPager.getCurrentItem() > 0) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Builds nothing when hasActivity is false, since the icon builder below needs
        // getContext().
        if (!hasActivity()) {
            return;
        }
        inflater.inflate(R.menu.menu_airtime_report, menu);

        Drawable drawable;
        drawable = new PrintDrawable.Builder(getContext())
                .iconTextRes(R.string.ic_info)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size).build();

        menu.findItem(R.id.action_airtime_deposit_info).setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_airtime_deposit_info:
                if (hasActivity()) {
                    Intent intent = new Intent(getActivity(), AirtimeDepositInfoActivity.class);
                    startActivity(intent);
                    handled = true;
                }
                break;
        }

        // Returns false for any other item, so it is left to other handlers.
        return handled;
    }

    public class DepositAdapter extends FragmentPagerAdapter {
        public DepositAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mFragment1 = (ReportWizard1BankFragment) item;
            } else if (position == 1) {
                mFragment2 = (ReportWizard2DataFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // Created lazily and cached, so repeated calls for a position return the same
                    // fragment.
                    if (mFragment1 == null) {
                        mFragment1 = new ReportWizard1BankFragment();
                    }
                    fragment = mFragment1;
                    break;
                case 1:
                    if (mFragment2 == null) {
                        mFragment2 = new ReportWizard2DataFragment();
                    }
                    fragment = mFragment2;
                    break;
                default:
                    // Any other position only logs an error and returns null; getCount limits
                    // positions to 0 and 1.
                    Timber.e("Crashing due to Android asking for item %d of a view pager that only has %d pages.", position, getCount());

            }
            return fragment;
        }

        @Override public int getCount() { return 2; }
    }
}
