/*
 * Test helpers for Robolectric screens that wait on background work, build and enter dates, and
 * read back the visible text of a view tree.
 */
package com.selvebex.raisearticles;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvebex.raisearticles.util.CommonUtil;

import java.util.function.BooleanSupplier;

public class TestUtil {
	/** Runs the main looper until the condition holds, while background threads work. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		// The condition is checked before any sleep, so a condition that already holds returns at
		// once. Otherwise the wait gives up after about 15 seconds.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// Idling runs the tasks that background threads posted to the main looper, such as
			// callbacks that finish the activity, because Robolectric does not run them on its
			// own.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** yyyy-MM-dd of today plus the days. */
	public static String day(int days) {
		return CommonUtil.LongTime2StringTime("yyyy-MM-dd", CommonUtil.getToadyLongTime() + days * CommonUtil.dayTimeInMillis);
	}

	public static void pick(DatePicker picker, String day) {
		String[] ymd = day.split("-");
		// DatePicker months start at zero, so a month of "03" is passed as 2.
		picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
	}

	/** The texts a person sees on the view, one a line. */
	public static String screenText(View view) {
		// An invisible or gone view hides its whole subtree, and the recursion below is skipped.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder text = new StringBuilder();
		// Texts are collected depth-first with a parent before its children. An empty TextView
		// adds no blank line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(screenText(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}
}
