/*
 * Entry screen. When no status has been chosen yet, it hands over to login and setup and closes
 * itself. Otherwise it shows a list of screens whose rows map by position to Intents, and the list
 * is rebuilt on each resume.
 */
package com.selvebex.raisearticles.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.activity.BncPXDetailActivity;
import com.selvebex.raisearticles.activity.BncTNBDetailActivity;
import com.selvebex.raisearticles.activity.CjrlMainActivity;
import com.selvebex.raisearticles.activity.ZyzXsrDetailActivity;
import com.selvebex.raisearticles.activity.ZyzYzysActivity;
import com.selvebex.raisearticles.loginsetup.LoginSetupActivity;
import com.selvebex.raisearticles.settings.UserConfig;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The launcher. The first start, with no status saved yet, goes to login and setup; later it
 * lists the user's main-page tools and every screen.
 */
public class MainMenuActivity extends Activity {
	/**
	 * Parallel to the adapter's rows: entry i opens the screen for row i, so both lists must be
	 * filled and cleared together.
	 */
	private final ArrayList<Intent> mIntents = new ArrayList<Intent>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UserConfig.getUserData().getMode() == 0) {
			// NEW_TASK with CLEAR_TASK clears the task, so pressing back from setup does not
			// return here.
			startActivity(new Intent(this, LoginSetupActivity.class)
					.setAction(LoginSetupActivity.ACTION_SETUP_WITH_LOGIN)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			// Finishing in onCreate skips onResume, which would otherwise use the adapter that is
			// never created on this path.
			finish();
			return;
		}
		setContentView(R.layout.main_menu);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView listView = (ListView) findViewById(R.id.main_menu_lv);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(mIntents.get(position));
			}
		});
	}

	/**
	 * Adds the label and its Intent at the same index; a null action leaves the Intent without an
	 * action.
	 */
	private void addEntry(String label, Class<?> cls, String action) {
		mAdapter.add(label);
		mIntents.add(new Intent(this, cls).setAction(action));
	}

	/** Rebuilt on every resume, so tools added meanwhile show. */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
		// Cleared before re-adding so that rows do not pile up across resumes.
		mAdapter.clear();
		mIntents.clear();
		// With tool 100005 in the user's collection, an extra prefixed check-calendar entry heads
		// the list and shifts every other row down by one.
		if (UserConfig.getUserData().hasTool(100005))
			addEntry(getString(R.string.main_tool_prefix) + getString(R.string.assistants_chanjianrili_tv),
					CjrlMainActivity.class, null);
		addEntry(getString(R.string.assistants_chanjianrili_tv), CjrlMainActivity.class, null);
		// The four ZyzXsrDetailActivity entries differ only by the action their Intent carries.
		addEntry(getString(R.string.zyz_hl_tv), ZyzXsrDetailActivity.class, "com.selvebex.raisearticles.ZYZ_ACTION_HL");
		addEntry(getString(R.string.zyz_wy_tv), ZyzXsrDetailActivity.class, "com.selvebex.raisearticles.ZYZ_ACTION_WY");
		addEntry(getString(R.string.zyz_sm_tv), ZyzXsrDetailActivity.class, "com.selvebex.raisearticles.ZYZ_ACTION_SM");
		addEntry(getString(R.string.zyz_jb_tv), ZyzXsrDetailActivity.class, "com.selvebex.raisearticles.ZYZ_ACTION_JB");
		addEntry(getString(R.string.zyz_yzys_tv), ZyzYzysActivity.class, null);
		addEntry(getString(R.string.bnc_pingxue_tv), BncPXDetailActivity.class, null);
		addEntry(getString(R.string.bnc_tangniaobing_tv), BncTNBDetailActivity.class, null);
		// The same LoginSetupActivity opens for setup only or for login only, depending on the
		// action.
		addEntry(getString(R.string.settings_pregnant_type_tv), LoginSetupActivity.class, LoginSetupActivity.ACTION_SETUP_ONLY);
		addEntry(getString(R.string.login_title_default), LoginSetupActivity.class, LoginSetupActivity.ACTION_LOGIN_ONLY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
}
