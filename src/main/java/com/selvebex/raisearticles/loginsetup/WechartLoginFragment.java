/*
 * Shows the login page and forwards skip taps to a listener; the skip button's visibility can be
 * set before or after the view exists.
 */
package com.selvebex.raisearticles.loginsetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvebex.raisearticles.R;

/**
 * The login page, page 0 of LoginSetupActivity; its skip button goes on without logging in.
 */
public class WechartLoginFragment extends Fragment {
	public interface OnSkipClickListener {
		void onOnSkipClick();
	}

	private OnSkipClickListener mOnSkipClickListener;
	/**
	 * Remembered visibility, applied in onCreateView because the button may not exist yet when the
	 * setter runs.
	 */
	private int mSkipVisibility = View.VISIBLE;
	private View mSkipButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wechart_login_fragment, container, false);
		mSkipButton = view.findViewById(R.id.login_skip_tv);
		mSkipButton.setVisibility(mSkipVisibility);
		mSkipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing until a listener is set.
				if (mOnSkipClickListener != null)
					mOnSkipClickListener.onOnSkipClick();
			}
		});
		return view;
	}

	public void setOnSkipClickListener(OnSkipClickListener listener) {
		mOnSkipClickListener = listener;
	}

	/** May be called before the view exists; it is applied when the view is made. */
	public void setSkipButtonVisibility(int visibility) {
		mSkipVisibility = visibility;
		// Null before onCreateView, in which case only the stored value changes.
		if (mSkipButton != null)
			mSkipButton.setVisibility(visibility);
	}
}
