/*
 * Hosts an AmountNumpadView and hands it to the host context each time the fragment starts. The
 * host must implement the nested listener or attaching fails. The numpad field is bound in
 * onCreateView, so clear() and onStart need the view to exist.
 */
package com.draviria.merchant.app.views.numpad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;

public class AmountNumpadFragment extends BaseFragment {

	private OnNumpadFragmentInteractionListener mListener;

	@InjectView(R.id.numpad) AmountNumpadView mNumpad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, and it is returned for the
		// fragment to place.
		View v = inflater.inflate(R.layout.fragment_cashregister_numpad, container, false);
		ButterKnife.inject(this, v);

		return v;
	}

	/**
	 * This needs onCreateView to have run, because mNumpad is only bound there.
	 */
	public void clear() {
		mNumpad.clear();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to a host that lacks the interface throws a RuntimeException at once, so
		// onStart can use mListener without a null check.
		if (context instanceof OnNumpadFragmentInteractionListener) {
			mListener = (OnNumpadFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
				+ " must implement OnNumpadFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, so the host receives the same numpad again after each restart.
		mListener.onNumpadAvailable(mNumpad);
	}

	public interface OnNumpadFragmentInteractionListener {
		void onNumpadAvailable(AmountNumpadView numpad);
	}
}
