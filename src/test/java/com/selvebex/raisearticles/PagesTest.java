/*
 * Opens the content pages reachable from the main menu for a user in mode 2 and compares their
 * text with the Constants tables. open follows a menu position or, from any other screen, a view
 * id, then builds whatever activity the resulting Intent names, so a list can be chained to its
 * details.
 */
package com.selvebex.raisearticles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selvebex.raisearticles.mainmenu.MainMenuActivity;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	private MainMenuActivity menu;

	@Before
	public void startMenu() {
		UserConfig.getUserData().setMode(2);
		menu = Robolectric.setupActivity(MainMenuActivity.class);
	}

	/** Follows the menu entry at the position and starts the screen it opens. */
	private Activity open(Activity from, int position) {
		// When from is the menu, position is a list position. Otherwise it is a view id to click.
		if (from == menu)
			((ListView) menu.findViewById(R.id.main_menu_lv)).performItemClick(null, position, position);
		else
			from.findViewById(position).performClick();
		// Java evaluates activityClass first, which only peeks at the Intent.
		// getNextStartedActivity then takes that same Intent off the queue.
		return Robolectric.buildActivity(activityClass(from), shadowOf(from).getNextStartedActivity()).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Activity from) {
		try {
			// The Intent stays queued, and the class is loaded by the name in its component.
			return (Class<Activity>) Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void newbornCarePagesShowTheirIntroAndFourPairs() {
		// Menu positions 1 to 4 open these four pages in this order.
		String[][][] pages = { Constants.ZYZ_HL, Constants.ZYZ_WY, Constants.ZYZ_SM, Constants.ZYZ_JB };
		String[] titles = { "新生儿护理", "新生儿喂养", "新生儿睡眠", "新生儿常见病" };
		for (int i = 0; i < 4; i++) {
			Activity page = open(menu, i + 1);
			assertEquals(titles[i], text(page, R.id.tools_title_tv));
			// Row 0 holds the intro, and rows 1 to 4 are title and content pairs. The test checks
			// the first title and the last content.
			assertEquals(pages[i][0][0], text(page, R.id.zyz_xsr_detail_info_tv));
			assertEquals(pages[i][1][0], text(page, R.id.zyz_xsr_detail_title_1_tv));
			assertEquals(pages[i][4][1], text(page, R.id.zyz_xsr_detail_content_4_tv));
		}
	}

	@Test
	public void dietListOpensEachDetail() {
		// Position 5 opens the diet list. Each of its three entries opens a detail page whose
		// title repeats the entry's text.
		Activity list = open(menu, 5);
		String[][][] details = { Constants.ZYZ_YZYS_1, Constants.ZYZ_YZYS_2, Constants.ZYZ_YZYS_3 };
		int[] entries = { R.id.zyz_yzys_cksp_1, R.id.zyz_yzys_cksp_2, R.id.zyz_yzys_cksp_3 };
		for (int i = 0; i < 3; i++) {
			Activity detail = open(list, entries[i]);
			assertEquals(text(list, entries[i]), text(detail, R.id.tools_title_tv));
			// In each detail table, row 0 column 0, row 1 column 1 and row 2 column 1 fill the
			// three text views.
			assertEquals(details[i][0][0], text(detail, R.id.zyz_yzys_gnt_tv));
			assertEquals(details[i][1][1], text(detail, R.id.zyz_yzys_cpc_tv));
			assertEquals(details[i][2][1], text(detail, R.id.zyz_yzys_gxc_tv));
		}
	}

	@Test
	public void anemiaAndDiabetesPagesShowTheirTextAndBackCloses() {
		String[] titles = { "妊娠期贫血", "妊娠期糖尿病" };
		for (int i = 0; i < 2; i++) {
			// Positions 6 and 7 are checked, and the back button must finish each page.
			Activity page = open(menu, 6 + i);
			assertEquals(titles[i], text(page, R.id.tools_title_tv));
			assertTrue(TestUtil.screenText(page.getWindow().getDecorView()).contains(i == 0 ? "铁剂" : "糖耐量"));
			page.findViewById(R.id.tools_back_ib).performClick();
			assertTrue(page.isFinishing());
		}
	}
}
