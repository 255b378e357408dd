/*
 * Walks through the first start under Robolectric. The main menu sends a new user to setup, the
 * user skips login, chooses the pregnant status with a date 100 days ahead and confirms, and the
 * menu then lists the check calendar. The second test stores a tools collection and checks the
 * menu order and which screen or action each entry starts. Each screen's text is printed along the
 * way.
 */
package com.selvebex.raisearticles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.ListView;

import com.selvebex.raisearticles.activity.CjrlMainActivity;

import com.selvebex.raisearticles.loginsetup.LoginSetupActivity;
import com.selvebex.raisearticles.mainmenu.MainMenuActivity;
import com.selvebex.raisearticles.settings.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start as a first-time user meets it; it prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void firstStartSetsUpThenShowsTheMainMenu() {
		MainMenuActivity first = Robolectric.buildActivity(MainMenuActivity.class).create().get();
		// On a first start, the menu's create step already starts the setup screen. That Intent is
		// taken from the shadow and used to build the setup screen.
		Intent toSetup = shadowOf(first).getNextStartedActivity();
		assertEquals(LoginSetupActivity.ACTION_SETUP_WITH_LOGIN, toSetup.getAction());
		LoginSetupActivity setup = Robolectric.buildActivity(LoginSetupActivity.class, toSetup).setup().get();
		System.out.println("== first start ==\n" + TestUtil.screenText(setup.getWindow().getDecorView()));

		// Skipping login moves the pager to page 1, the status page.
		setup.findViewById(R.id.login_skip_tv).performClick();
		assertEquals(1, ((ViewPager) setup.findViewById(R.id.fragment_contenter)).getCurrentItem());
		setup.findViewById(R.id.pa_status_pregnant_rb).performClick();
		TestUtil.pick((DatePicker) setup.findViewById(R.id.pa_status_date_dp), TestUtil.day(100));
		System.out.println("== status ==\n" + TestUtil.screenText(setup.getWindow().getDecorView()));
		// Done is enabled once a status and an in-range date are set.
		assertTrue(setup.findViewById(R.id.title_right_btn).isEnabled());
		setup.findViewById(R.id.title_right_btn).performClick();
		// Saving finishes the screen at a later step, so the test waits for that before reading
		// the stored data.
		TestUtil.waitFor(setup::isFinishing);

		assertEquals(1, UserConfig.getUserData().getMode());
		// The stored due date equals the picked day's text.
		assertEquals(TestUtil.day(100), UserConfig.getUserData().getDuedateString());
		Intent toMenu = shadowOf(setup).getNextStartedActivity();
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, toMenu).setup().get();
		System.out.println("== main menu ==\n" + TestUtil.screenText(menu.getWindow().getDecorView()));
		assertTrue(TestUtil.screenText(menu.getWindow().getDecorView()).contains("产检日历"));
	}

	@Test
	public void mainMenuShowsAddedToolsFirstAndOpensSettingsAndLogin() {
		UserConfig.getUserData().setMode(1);
		// This is the same value the calendar screen's add button stores, so the calendar should
		// appear first in the list.
		UserConfig.getUserData().setToolsCollection("100005");
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		ListView list = menu.findViewById(R.id.main_menu_lv);
		// There are eleven entries: position 0 is the added tool, position 9 starts setup only and
		// position 10 starts login only.
		assertEquals(11, list.getCount());
		assertEquals("首页工具：产检日历", list.getItemAtPosition(0));
		// performItemClick with a null view passes the position and id straight to the list's
		// click listener.
		list.performItemClick(null, 0, 0);
		assertEquals(CjrlMainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 9, 9);
		assertEquals(LoginSetupActivity.ACTION_SETUP_ONLY, shadowOf(menu).getNextStartedActivity().getAction());
		list.performItemClick(null, 10, 10);
		assertEquals(LoginSetupActivity.ACTION_LOGIN_ONLY, shadowOf(menu).getNextStartedActivity().getAction());
	}
}
