package com.draviria.merchant.app.checkout;

import android.view.View;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;

/**
 * Holds the views and strings for one step of a progress display. The meaning of state values is
 * set by its users.
 */
class TransactionProgress {
    final int state;
    final TextView label;
    final PrintView check;
    final View spinner;
    final String idleString;
    final String successString;

    /**
     * This form leaves successString null, so readers of it must handle null.
     */
    TransactionProgress(int state, TextView label, PrintView check, View spinner, String idleString) {
        this.state = state;
        this.label = label;
        this.check = check;
        this.spinner = spinner;
        this.idleString = idleString;
        this.successString = null;
    }

    TransactionProgress(int state, TextView label, PrintView check, View spinner, String idleString, String successString) {
        this.state = state;
        this.label = label;
        this.check = check;
        this.spinner = spinner;
        this.idleString = idleString;
        this.successString = successString;
    }

    /**
     * Back to idle: the idle text in idleColor, no spinner, and the green tick that an error swapped
     * for a red cross, hidden until the step completes again.
     */
    void reset(int idleColor) {
        label.setTextColor(idleColor);
        label.setText(idleString);
        check.setVisibility(View.GONE);
        check.setIconTextRes(R.string.ic_check_circle);
        check.setIconColorRes(R.color.green);
        spinner.setVisibility(View.GONE);
    }
}
