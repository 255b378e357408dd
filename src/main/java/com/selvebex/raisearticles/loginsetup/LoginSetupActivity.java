/*
 * Hosts a two-page pager with swiping turned off. The first page is WechartLoginFragment and the
 * second is PaStatusSetupFragment, and the intent action picks the starting page, the title and
 * which title buttons show. Pages change only from code: initIntent, the skip listener and the
 * back handlers move between them, and onPageSelected restyles the title bar for the page shown.
 * The Done button on page 1 runs SaveDataAsyncTask, which saves the setup fragment's data off the
 * UI thread and then opens MainMenuActivity. It clears the task when a setup-only flow changed the
 * user mode.
 */
package com.selvebex.raisearticles.loginsetup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.mainmenu.MainMenuActivity;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.ToastUtils;
import com.selvebex.raisearticles.views.CustomViewPager;
import com.selvebex.raisearticles.views.TitleView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 登录／设置界面。
 * 
 */
public class LoginSetupActivity extends FragmentActivity {
	/** 只有设置（升级） */
	public static final String ACTION_SETUP_ONLY_WITH_UPGRADE = "com.selvebex.raisearticles.loginsetup.ACTION_SETUP_ONLY_WITH_UPGRADE";
	/** 只有登陆 */
	public static final String ACTION_LOGIN_ONLY = "com.selvebex.raisearticles.loginsetup.ACTION_LOGIN_ONLY";
	/** 只有设置 */
	public static final String ACTION_SETUP_ONLY = "com.selvebex.raisearticles.loginsetup.ACTION_SETUP_ONLY";
	/** 登录＋设置 */
	public static final String ACTION_SETUP_WITH_LOGIN = "com.selvebex.raisearticles.loginsetup.ACTION_SETUP_WITH_LOGIN";

	private CustomViewPager mFragmentContainer;
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	/**
	 * The list order is the page order used everywhere: index 0 is the login fragment and index 1
	 * is the setup fragment.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private String action;
	private PaStatusSetupFragment paStatusSetupFragment;
	private WechartLoginFragment wechartLoginFragment;
	private TitleView mTitleView;
	private ProgressDialog mProgressDialog;
	private SaveDataAsyncTask saveDataAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_setup_activity);
		// initView must run first, because initIntent moves the pager and touches the title bar
		// and the login fragment that initView creates.
		initView();
		initIntent();
	}

	private void initView() {
		mFragmentContainer = (CustomViewPager) findViewById(R.id.fragment_contenter);
		// With swiping disabled, only setCurrentItem calls change the page.
		mFragmentContainer
				.setScrollable(false);

		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.updateLeftButton(R.drawable.ymkk_title_back,
				this.mOnTitleBackButtonClick);

		wechartLoginFragment = new WechartLoginFragment();
		wechartLoginFragment.setOnSkipClickListener(OnSkipClickListener);
		paStatusSetupFragment = new PaStatusSetupFragment();
		paStatusSetupFragment
				.setOnRightButtonEnableChanged(onRightButtonEnableChanged);
		mFragmentList.add(wechartLoginFragment);
		mFragmentList.add(paStatusSetupFragment);
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager());
		mFragmentContainer.setAdapter(myFragmentPagerAdapter);
		mFragmentContainer.setOnPageChangeListener(this.mPageListener);

	}

	private void initIntent() {
		Intent mIntent = getIntent();
		action = mIntent.getAction();
		// A missing action becomes "" so that every later action.equals call works. With "" no
		// branch below matches: the pager stays on page 0 and no title is set here.
		if (TextUtils.isEmpty(action))
			action = "";
		if (action.equals(ACTION_LOGIN_ONLY)) {
			mFragmentContainer.setCurrentItem(0);
			mTitleView.setTitle(getString(R.string.login_title_default));
			if (wechartLoginFragment != null)
				wechartLoginFragment.setSkipButtonVisibility(View.GONE);
		} else if (action.equals(ACTION_SETUP_ONLY)|| action.equals(ACTION_SETUP_ONLY_WITH_UPGRADE)) {
			mTitleView.setTitle(getString(R.string.settings_pregnant_type_tv));
			mFragmentContainer.setCurrentItem(1);
		} else if (action.equals(ACTION_SETUP_WITH_LOGIN)) {
			mTitleView.setTitle(getString(R.string.login_title_default));
			mFragmentContainer.setCurrentItem(0);
			// In the combined flow the title buttons stay hidden on the login page, and
			// onPageSelected shows them again on page 1.
			mTitleView.setLeftButtonVisibility(View.GONE);
			mTitleView.setRightButtonVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// In the combined flow, back on page 1 returns to the login page. Otherwise, when this
		// activity is the task root, back is refused with a toast so the user must finish setup or
		// skip.
		if (action.equals(ACTION_SETUP_WITH_LOGIN)
				&& mFragmentContainer.getCurrentItem() == 1) {
			mFragmentContainer.setCurrentItem(0);
		} else {
			if (isTaskRoot()) {
				ToastUtils.showMyToastCenter(this,
						"请先完成设置,如不想登录请点跳过");
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog shown by SaveDataAsyncTask from outliving the window that
		// owns it.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int tabIndex) {
			switch (tabIndex) {
			case 0:
				// Page 0 reapplies the visibility for each action, because reaching page 1 turns
				// both title buttons on.
				if (action.equals(ACTION_LOGIN_ONLY)) {
					if (wechartLoginFragment != null)
						wechartLoginFragment.setSkipButtonVisibility(View.GONE);
				} else if (action.equals(ACTION_SETUP_ONLY_WITH_UPGRADE)||action.equals(ACTION_SETUP_ONLY)) {

				} else if (action.equals(ACTION_SETUP_WITH_LOGIN)) {
					mTitleView.setLeftButtonVisibility(View.GONE);
					mTitleView.setRightButtonVisibility(View.GONE);
				}
				break;
			case 1:
				mTitleView.setLeftButtonVisibility(View.VISIBLE);
				mTitleView.setRightButtonVisibility(View.VISIBLE);

				// The Done listener is installed each time page 1 is shown. Its enabled state is
				// then driven by the setup fragment through onRightButtonEnableChanged.
				mTitleView.updateRightButton(getResources().getString(
						R.string.cjrl_done), mOnTitleSetUpDoneButtonClick);
				break;
			default:
				break;
			}
		}
	};

	private PaStatusSetupFragment.OnRightButtonEnableChangedListener onRightButtonEnableChanged = new PaStatusSetupFragment.OnRightButtonEnableChangedListener() {
		@Override
		public void onRightButtonEnableChanged(boolean enable) {
			mTitleView.setRightButtonEnabled(enable);
		}
	};

	private WechartLoginFragment.OnSkipClickListener OnSkipClickListener = new WechartLoginFragment.OnSkipClickListener() {
		@Override
		public void onOnSkipClick() {
			// A skip under ACTION_LOGIN_ONLY restarts the main menu in a fresh task, and the
			// combined flow moves on to setup. Any other action ignores the tap.
			if (action.equals(ACTION_LOGIN_ONLY)) {

				startActivity(new Intent(LoginSetupActivity.this,
						MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			} else if (action.equals(ACTION_SETUP_WITH_LOGIN)) {
				mFragmentContainer.setCurrentItem(1);
			}
		}
	};

	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public Fragment getItem(int tabIndex) {
			return mFragmentList.get(tabIndex);
		}

		@Override
		public int getItemPosition(Object object) {
			// Fragments are compared by identity, so a fragment still in the list keeps its index.
			Fragment mFragment = (Fragment) object;
			for (int i = 0; i < mFragmentList.size(); i++) {
				if (mFragment == mFragmentList.get(i)) {
					return i;
				}
			}
			return POSITION_NONE; // 返回POSITION_NONE表示该fragmen已被删除。默认返回POSITION_UNCHANGED表示没有被删除
		}
	}

	/**
	 * TitleBar的左侧返回按钮的监听器。
	 */
	private View.OnClickListener mOnTitleBackButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Follows the same rules as onBackPressed, except that a non-root activity finishes
			// directly instead of going through the default back handling.
			if (action.equals(ACTION_SETUP_WITH_LOGIN)
					&& mFragmentContainer.getCurrentItem() == 1) {
				mFragmentContainer.setCurrentItem(0);
			} else {
				if (isTaskRoot()) {
					ToastUtils.showMyToastCenter(LoginSetupActivity.this,
									"请先完成设置,如不想登录请点跳过");
				} else {
					finish();
				}
				
			}
		}
	};

	/**
	 * TitleBar的右侧完成按钮的监听器。
	 */
	private View.OnClickListener mOnTitleSetUpDoneButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A save still running is cancelled before a new one starts, so only the newest task
			// reaches onPostExecute.
			if (saveDataAsyncTask != null
					&& saveDataAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
				saveDataAsyncTask.cancel(true);
				saveDataAsyncTask = null;
			}
			saveDataAsyncTask = new SaveDataAsyncTask();
			saveDataAsyncTask.execute();
		}
	};

	private class SaveDataAsyncTask extends AsyncTask<Void, Void, Void> {
		private int lastMode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The mode is captured before saving only for the setup-only actions. Other flows
			// leave lastMode at 0, and onPostExecute never reads it for them.
			if (action.equals(ACTION_SETUP_ONLY)||action.equals(ACTION_SETUP_ONLY_WITH_UPGRADE)) {
				lastMode = UserConfig.getUserData().getMode();
			}
			// The dialog is created on the first save and reused for later ones.
			if (mProgressDialog != null) {
				if (!mProgressDialog.isShowing())
					mProgressDialog.show();
			} else {
				mProgressDialog = ProgressDialog.show(LoginSetupActivity.this,
						null, "正在加载...");
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// saveData runs here on the background thread, between showing the dialog and
			// dismissing it.
			if (paStatusSetupFragment != null)
				paStatusSetupFragment.saveData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// Example: if lastMode is 1 and the mode is 2 after saving, MainMenuActivity starts
			// with the back stack cleared. If the mode is unchanged, ACTION_SETUP_ONLY opens
			// nothing and only finishes.
			if (action.equals(ACTION_SETUP_ONLY)) {
				if (lastMode != UserConfig.getUserData().getMode()) {
					startActivity(new Intent(LoginSetupActivity.this,
							MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				}
			} else if (action.equals(ACTION_SETUP_ONLY_WITH_UPGRADE)) {
				if (lastMode != UserConfig.getUserData().getMode()) {
					startActivity(new Intent(LoginSetupActivity.this,
							MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				}else{
					// In the upgrade flow an unchanged mode still opens the main menu, but on top
					// of the existing stack.
					Intent mIntent = new Intent(LoginSetupActivity.this,
							MainMenuActivity.class);
					startActivity(mIntent);
				}
			} 
			else {
				// Login flows and an empty action always open the main menu without clearing the
				// stack.
				Intent mIntent = new Intent(LoginSetupActivity.this,
						MainMenuActivity.class);
				startActivity(mIntent);
			}
			// Each branch ends here, so the activity finishes once the save is done.
			finish();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
}
