/*
 * Lets the user pick pregnant or born and a date, pre-filled from the saved user data. Every radio
 * or date change recomputes the mode and the date text, then tells the listener whether the choice
 * is valid. saveData later writes the last computed values.
 */
package com.selvebex.raisearticles.loginsetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.activity.CjrlMainActivity;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.CommonUtil;

/**
 * The status page, page 1 of LoginSetupActivity: pregnant with a due date, or baby born with a
 * birthday. The done button is enabled only while the choice is complete and valid.
 */
public class PaStatusSetupFragment extends Fragment {
	public interface OnRightButtonEnableChangedListener {
		void onRightButtonEnableChanged(boolean enable);
	}

	private OnRightButtonEnableChangedListener mListener;
	private RadioGroup mStatusGroup;
	private DatePicker mDatePicker;
	/** 1 pregnant, 2 baby born, 0 not chosen; read by saveData off the UI thread. */
	private volatile int mMode;
	private volatile String mDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pa_status_setup_fragment, container, false);
		mStatusGroup = (RadioGroup) view.findViewById(R.id.pa_status_rg);
		mDatePicker = (DatePicker) view.findViewById(R.id.pa_status_date_dp);
		UserConfig.UserData userData = UserConfig.getUserData();
		// Mode 1 starts from the due date and any other mode from the baby's birthday. With no
		// mode chosen, or no saved date, the picker starts at today.
		String date = userData.getMode() == 1 ? userData.getDuedateString() : userData.getBirthDayBabyString();
		long time = userData.getMode() == 0 || date == null ? CommonUtil.getToadyLongTime()
				: CommonUtil.StringTime2LongTime("yyyy-MM-dd", date);
		String[] ymd = CommonUtil.LongTime2StringTime("yyyy-MM-dd", time).split("-");
		// DatePicker months count from 0, so the month taken from the text is lowered by one.
		mDatePicker.init(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						onStatusChanged();
					}
				});
		if (userData.getMode() != 0)
			mStatusGroup.check(userData.getMode() == 1 ? R.id.pa_status_pregnant_rb : R.id.pa_status_born_rb);
		mStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				onStatusChanged();
			}
		});
		// Pushes the starting state, but it reaches the listener only if one was set before the
		// view was made.
		onStatusChanged();
		return view;
	}

	private void onStatusChanged() {
		int checked = mStatusGroup.getCheckedRadioButtonId();
		mMode = checked == R.id.pa_status_pregnant_rb ? 1 : checked == R.id.pa_status_born_rb ? 2 : 0;
		// Formatted to the same yyyy-MM-dd pattern it is parsed with and stored as; the picker
		// month is raised back by one.
		mDate = String.format("%04d-%02d-%02d", mDatePicker.getYear(), mDatePicker.getMonth() + 1,
				mDatePicker.getDayOfMonth());
		long time = CommonUtil.StringTime2LongTime("yyyy-MM-dd", mDate);
		long today = CommonUtil.getToadyLongTime();
		// Pregnant needs a date from today up to today plus duedateTimeInMillis, and born needs a
		// date no later than today. With no choice made the result is false.
		boolean valid = mMode == 1 ? time >= today && time <= today + CjrlMainActivity.duedateTimeInMillis
				: mMode == 2 && time <= today;
		if (mListener != null)
			mListener.onRightButtonEnableChanged(valid);
	}

	public void setOnRightButtonEnableChanged(OnRightButtonEnableChangedListener listener) {
		mListener = listener;
	}

	/** Stores the chosen status as the user's mode and date; safe off the UI thread. */
	public void saveData() {
		UserConfig.UserData userData = UserConfig.getUserData();
		userData.setMode(mMode);
		// Any mode other than 1, including 0, stores the date as the birthday.
		if (mMode == 1)
			userData.setDuedateString(mDate);
		else
			userData.setBirthDayBabyString(mDate);
		userData.save();
	}
}
