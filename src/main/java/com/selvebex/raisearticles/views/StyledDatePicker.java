/*
 * Inflates styled_date_picker into this vertical layout and turns the inner DatePicker's date into
 * text.
 */
package com.selvebex.raisearticles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.selvebex.raisearticles.R;

/**
 * A date picker with its confirm_ib and cancel_ib buttons.
 */
public class StyledDatePicker extends LinearLayout {
	private DatePicker mDatePicker;

	public StyledDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.styled_date_picker, this);
		mDatePicker = (DatePicker) findViewById(R.id.styled_date_picker_dp);
	}

	/** The picked date as yyyy-MM-dd. */
	public String getTimeString() {
		// DatePicker counts months from 0, so the month gets +1. A pick of 1 March 2027 reports
		// year 2027, month 2 and day 1, giving 2027-03-01.
		return String.format("%04d-%02d-%02d", mDatePicker.getYear(), mDatePicker.getMonth() + 1,
				mDatePicker.getDayOfMonth());
	}
}
