/*
 * Inflates title_view into this layout and keeps its three TextViews, so screens can set the text,
 * icon, click handler, visibility and enabled state of each part. Each method changes only its own
 * view and can be called in any order after construction.
 */
package com.selvebex.raisearticles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvebex.raisearticles.R;

/**
 * A title bar: a left back button (image and word), the title, and a right text button.
 */
public class TitleView extends RelativeLayout {
	private TextView mLeftButton;
	private TextView mTitle;
	private TextView mRightButton;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The findViewById calls need the inflated children, so inflation must come first.
		inflate(context, R.layout.title_view, this);
		mLeftButton = (TextView) findViewById(R.id.title_left_btn);
		mTitle = (TextView) findViewById(R.id.title_tv);
		mRightButton = (TextView) findViewById(R.id.title_right_btn);
	}

	public void updateLeftButton(int drawableId, View.OnClickListener listener) {
		// The drawable goes to the left of the text and replaces any earlier one. A 0 for the
		// other sides leaves them empty, and a drawableId of 0 removes the icon.
		mLeftButton.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		mLeftButton.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setLeftButtonVisibility(int visibility) {
		mLeftButton.setVisibility(visibility);
	}

	public void setRightButtonVisibility(int visibility) {
		mRightButton.setVisibility(visibility);
	}

	public void updateRightButton(String text, View.OnClickListener listener) {
		mRightButton.setText(text);
		// Setting a new listener replaces the previous one, so a screen can reuse the button for
		// another action.
		mRightButton.setOnClickListener(listener);
	}

	public void setRightButtonEnabled(boolean enabled) {
		// A disabled TextView gets no clicks, so the listener set by updateRightButton does not
		// run while this is false.
		mRightButton.setEnabled(enabled);
	}
}
