/*
 * Tests LoginSetupActivity started with each of its three actions. It covers when the done button
 * is enabled, what saving a changed or an unchanged status does, that login-only hides skip, and
 * how back moves between the setup and login pages.
 */
package com.selvebex.raisearticles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;

import com.selvebex.raisearticles.activity.CjrlMainActivity;
import com.selvebex.raisearticles.loginsetup.LoginSetupActivity;
import com.selvebex.raisearticles.mainmenu.MainMenuActivity;
import com.selvebex.raisearticles.settings.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginSetupTest {
	private static LoginSetupActivity start(String action) {
		// The action selects setup only, login only, or setup with login. The class name targets
		// the screen explicitly.
		return Robolectric.buildActivity(LoginSetupActivity.class,
				new Intent(action).setClassName("com.selvebex.raisearticles", LoginSetupActivity.class.getName()))
				.setup().get();
	}

	@Test
	public void setupOnlyChangingTheStatusRestartsTheMainMenuInANewTask() {
		// The stored status is pregnant with a due date 30 days ahead, so switching to born is a
		// change of status.
		UserConfig.getUserData().setMode(1);
		UserConfig.getUserData().setDuedateString(TestUtil.day(30));
		LoginSetupActivity setup = start(LoginSetupActivity.ACTION_SETUP_ONLY);
		View done = setup.findViewById(R.id.title_right_btn);
		assertTrue(done.isEnabled());
		setup.findViewById(R.id.pa_status_born_rb).performClick();
		// A birth date three days ago is valid. A future birth date is refused, as a later test in
		// this file shows.
		TestUtil.pick((DatePicker) setup.findViewById(R.id.pa_status_date_dp), TestUtil.day(-3));
		done.performClick();
		TestUtil.waitFor(setup::isFinishing);
		assertEquals(2, UserConfig.getUserData().getMode());
		assertEquals(TestUtil.day(-3), UserConfig.getUserData().getBirthDayBabyString());
		Intent next = shadowOf(setup).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		// The new-task and clear flags drop the old back stack, so the menu is rebuilt for the new
		// status.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
				next.getFlags());
	}

	@Test
	public void doneIsEnabledOnlyForACompleteValidStatus() {
		LoginSetupActivity setup = start(LoginSetupActivity.ACTION_SETUP_ONLY);
		View done = setup.findViewById(R.id.title_right_btn);
		DatePicker picker = setup.findViewById(R.id.pa_status_date_dp);
		// Before a status is chosen, done is disabled. Choosing pregnant enables it with the
		// picker's current date.
		assertFalse(done.isEnabled());
		setup.findViewById(R.id.pa_status_pregnant_rb).performClick();
		assertTrue(done.isEnabled());
		// duedateTimeInMillis divided into whole days gives the furthest allowed due date. That
		// day keeps done enabled and the next day disables it.
		int lastDay = (int) (CjrlMainActivity.duedateTimeInMillis / (24L * 60 * 60 * 1000));
		TestUtil.pick(picker, TestUtil.day(lastDay));
		assertTrue(done.isEnabled());
		TestUtil.pick(picker, TestUtil.day(lastDay + 1));
		assertFalse(done.isEnabled());
		// A due date in the past disables done.
		TestUtil.pick(picker, TestUtil.day(-1));
		assertFalse(done.isEnabled());
		setup.findViewById(R.id.pa_status_born_rb).performClick();
		assertTrue(done.isEnabled());
		// For a born baby, a birth date in the future disables done.
		TestUtil.pick(picker, TestUtil.day(1));
		assertFalse(done.isEnabled());
	}

	@Test
	public void setupOnlyKeepingTheStatusOpensNoNewMainMenu() {
		// Born ten days ago is already stored, so pressing done without changes keeps the same
		// status.
		UserConfig.getUserData().setMode(2);
		UserConfig.getUserData().setBirthDayBabyString(TestUtil.day(-10));
		LoginSetupActivity setup = start(LoginSetupActivity.ACTION_SETUP_ONLY);
		setup.findViewById(R.id.title_right_btn).performClick();
		TestUtil.waitFor(setup::isFinishing);
		// No new main menu is started when nothing changed.
		assertNull(shadowOf(setup).getNextStartedActivity());
	}

	@Test
	public void loginOnlyHidesSkip() {
		LoginSetupActivity login = start(LoginSetupActivity.ACTION_LOGIN_ONLY);
		// Login only hides skip and stays on page 0, the login page.
		assertEquals(View.GONE, login.findViewById(R.id.login_skip_tv).getVisibility());
		assertEquals(0, ((ViewPager) login.findViewById(R.id.fragment_contenter)).getCurrentItem());
	}

	@Test
	public void backOnTheSetupPageReturnsToLoginAndAsTaskRootGivesTheToast() {
		LoginSetupActivity setup = start(LoginSetupActivity.ACTION_SETUP_WITH_LOGIN);
		// As task root, back on the login page cannot leave the app, so it shows a toast instead
		// of finishing.
		shadowOf(setup).setIsTaskRoot(true);
		ViewPager pager = setup.findViewById(R.id.fragment_contenter);
		setup.findViewById(R.id.login_skip_tv).performClick();
		assertEquals(View.VISIBLE, setup.findViewById(R.id.title_left_btn).getVisibility());
		// Back on the setup page returns to login and hides the left button again.
		setup.onBackPressed();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.GONE, setup.findViewById(R.id.title_left_btn).getVisibility());
		setup.onBackPressed();
		assertEquals("请先完成设置,如不想登录请点跳过", ShadowToast.getTextOfLatestToast());
		assertFalse(setup.isFinishing());
	}
}
