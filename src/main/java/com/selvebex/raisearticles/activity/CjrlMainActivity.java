/*
 * Shows the user's next prenatal checkup date and lets them set or move it through a date-picker
 * popup. A CursorLoader queries the provider for the user's rows. onLoadFinished then picks the
 * earliest date from today up to two weeks past the due date, shows it, re-arms the alarm and
 * remembers that row in tempCjrlData. Confirming a date in the popup updates the remembered row on
 * a worker thread, or inserts a new row when none is remembered, and the worker posts to the
 * handler so the loader reloads. Tapping a checkup entry clears tempCjrlData before opening
 * another screen, and resuming or a matching cloud sync reloads again.
 */
package com.selvebex.raisearticles.activity;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.data.CjrlData;
import com.selvebex.raisearticles.provider.Provider;
import com.selvebex.raisearticles.provider.ProviderUtil;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.CommonUtil;
import com.selvebex.raisearticles.util.ToastUtils;
import com.selvebex.raisearticles.views.PopupWindowCompact;
import com.selvebex.raisearticles.views.StyledDatePicker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CjrlMainActivity extends BaseToolsActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	private PopupWindow dateWindow;
	private StyledDatePicker datePicker;
	private MyClickListener listener;
	private LinearLayout cjrl_main_ly;
	private RelativeLayout cjrl_mynextcj_rl;
	private TextView cjrl_mynextcj_tv;
	private LoaderManager mLoaderManager = null;
	private CursorLoader mCursorLoader;
	/**
	 * tempCjrlData is the row last shown as the next checkup. It is set only in onLoadFinished and
	 * cleared when the user opens another checkup screen, and it decides whether confirming a date
	 * updates an existing row or inserts a new one.
	 */
	private CjrlData cjrlData, tempCjrlData;
	private AlertDialog mDialog;
	/**
	 * 1209600000 = 14 × 24 × 60 × 60 × 1000. It is added to the parsed due date to form the
	 * exclusive upper bound on accepted dates, both in the picker and in getFirstCjrlData.
	 */
	public static long twoWeekTimeInMillis = 1209600000;//两周的毫秒
	/**
	 * 10 × 28 days = 280 days in milliseconds; the 10L makes the whole product long arithmetic so
	 * it does not overflow int.
	 */
	public static long duedateTimeInMillis =10L*28*24*60*60*1000;//预产期对应的毫秒
	/**
	 * Receives messages from the worker threads started by the confirm button. The Handler binds
	 * to the thread that constructs the activity, so the reload and the toast run there: 10012
	 * forces a reload, and 10011 follows an insert that returned -1.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10012:
					mCursorLoader.forceLoad();
					break;
				case 10011:
					ToastUtils.showMyToastCenter(CjrlMainActivity.this, "已有改日产检提醒,不可重复添加!");
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cjrl_main);
		MobclickAgent.onEvent(this, "chanjianrili");
		initViews();
		initDialog();
		mLoaderManager = this.getLoaderManager();
		// When no loader with id 0 exists yet, initLoader calls onCreateLoader, which stores
		// mCursorLoader so the later forceLoad calls reach this loader; those calls still check
		// for null.
		mLoaderManager.initLoader(0, null, this);
	}
	private void initDialog(){
		// Built once and shown from onLoadFinished; it is not cancelable, so only its positive
		// button closes it.
		mDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.WhiteDialog)).create();
		mDialog.setCancelable(false);
		mDialog.setTitle("亲爱的");
		mDialog.setMessage("您有一个距离现在更近的产检日期，我们将显示最近的日期！");
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "好的", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
	}
	private void initViews() {
		listener = new MyClickListener();

		TextView tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);
		String titlePreFix = getString(R.string.adding_mommy_prefix);
		tools_title_tv.setText(titlePreFix + getString(R.string.assistants_chanjianrili_tv));
		
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		ImageButton tools_addtomain_ib = (ImageButton)findViewById(R.id.tools_addtomain_ib);
		tools_addtomain_ib.setOnClickListener(listener);
		initTitleButton(100005,tools_addtomain_ib);
		cjrl_main_ly = (LinearLayout)findViewById(R.id.cjrl_main_ly);
		cjrl_mynextcj_tv = (TextView)findViewById(R.id.cjrl_mynextcj_tv);
		cjrl_mynextcj_rl = (RelativeLayout)findViewById(R.id.cjrl_mynextcj_rl);
		cjrl_mynextcj_rl.setOnClickListener(listener);
		findViewById(R.id.cjrl_mycj_tv).setOnClickListener(listener);
		//常规产检
		findViewById(R.id.cjrl_1cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_2cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_3cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_4cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_5cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_6cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_7cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_8cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_9cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_10cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_11cj_tv).setOnClickListener(listener);

		//使用提醒
		isFirst(100005, cjrl_main_ly);
		//popwindow
		initPop();
	}
	private void initPop(){
		View popView = View.inflate(this, R.layout.cjrl_pop, null);
		dateWindow = new PopupWindowCompact(popView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		dateWindow.setAnimationStyle(R.style.AddingTheme_Animation_BottomPopUpWindow);
		datePicker = (StyledDatePicker)popView.findViewById(R.id.date_picker);
		ImageButton confirmBtn = (ImageButton)datePicker.findViewById(R.id.confirm_ib);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			private long timeL;
			@Override
			public void onClick(View v) {
				String time = datePicker.getTimeString();
				// timeL is a field of this listener, not a local, because the worker runnables
				// below read it; they see whatever value it holds when they run.
				timeL = CommonUtil.StringTime2LongTime("yyyy-MM-dd", time);
				// For dates parsed in the same format, a due date D accepts picks up to D plus 13
				// days, since the bound D plus 14 days is exclusive.
				long dueTimeL = CommonUtil.StringTime2LongTime("yyyy-MM-dd", UserConfig.getUserData().getDuedateString())+twoWeekTimeInMillis;
				if(CommonUtil.getToadyLongTime()<= timeL && timeL < dueTimeL){
					// With no remembered row a new one is inserted; otherwise the remembered row
					// is moved to the picked date.
					if(tempCjrlData == null){
						new Thread(new Runnable() {

							@Override
							public void run() {
								ContentResolver resolver = getContentResolver();
								CjrlData data = new CjrlData(UserConfig.getUserData().getAddingId(),String.valueOf(timeL));
								long result = ProviderUtil.addCjrlData(resolver,data);
								// A result of -1 means the insert was refused, which is reported
								// as an existing reminder on that day, so no reload is requested.
								if(result == -1){
									handler.sendEmptyMessage(10011);
								}else {
									handler.sendEmptyMessage(10012);
								}
							}
						}).start();
					} else {
						// Copied into a final local so the runnable keeps this row even if
						// tempCjrlData is cleared or replaced before it runs.
						final CjrlData movedCjrlData = tempCjrlData;
						new Thread(new Runnable() {
							@Override
							public void run() {
								ContentResolver resolver = getContentResolver();
								movedCjrlData.setTime(String.valueOf(timeL));
								ContentValues values = new ContentValues();
								values.put("time", String.valueOf(timeL));
								// Only the time column is written, and 10012 is sent whatever the
								// update returns.
								ProviderUtil.updateCjrlDataFalse(resolver, String.valueOf(movedCjrlData.getId()), values);
								handler.sendEmptyMessage(10012);
							}
						}).start();
					}

					// The window closes and reloads right away; the background write reloads again
					// once it is done.
					dateWindow.dismiss();
					if(mCursorLoader != null){
						mCursorLoader.forceLoad();//跟新界面
					}
				}else if(timeL < CommonUtil.getToadyLongTime()+CommonUtil.dayTimeInMillis){
					ToastUtils.showMyToastCenter(getApplicationContext(), getString(R.string.cjrl_duedate_error_b));
				}
				else {
					ToastUtils.showMyToastCenter(getApplicationContext(), getString(R.string.cjrl_duedate_error));
				}
			}
		});
		ImageButton cancelBtn = (ImageButton)datePicker.findViewById(R.id.cancel_ib);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateWindow.dismiss();
			}
		});
	}
	/**
	 * One listener serves every button. The intent is built on each click but used only by the
	 * checkup entries, which differ only in the action string passed to CjrlDetailActivity.
	 */
	class MyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CjrlMainActivity.this,CjrlDetailActivity.class);
			switch (v.getId()) {
				case R.id.tools_back_ib:
					onBackPressed();
					break;
				case R.id.tools_addtomain_ib:
					addTool(100005);
					break;
				case R.id.cjrl_mynextcj_rl:
					dateWindow.showAtLocation(cjrl_main_ly, Gravity.NO_GRAVITY, 0, 0);
					break;
				case R.id.cjrl_mycj_tv:
					// Clearing before leaving means the reload on return stores a fresh row
					// without showing the nearer-date dialog, and a confirm made before that
					// reload inserts rather than updates.
					tempCjrlData = null;
					startActivity(new Intent(CjrlMainActivity.this,CjrlMyListActivity.class));
					break;
				case R.id.cjrl_1cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_1WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_2cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_2WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_3cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_3WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_4cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_4WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_5cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_5WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_6cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_6WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_7cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_7WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_8cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_8WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_9cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_9WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_10cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_10WEEK");
					startActivity(intent);
					break;
				case R.id.cjrl_11cj_tv:
					tempCjrlData = null;//清空前一个输入
					intent.setAction("com.selvebex.raisearticles.CJRL_ACTION_11WEEK");
					startActivity(intent);
					break;
			}
		}
		
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The id is concatenated unquoted, and no projection or sort order is set, so all columns
		// of the user's rows arrive in provider order and getFirstCjrlData finds the earliest one.
		String where = "uuid = " +String.valueOf(UserConfig.getUserData().getAddingId());
		mCursorLoader = new CursorLoader(getApplicationContext());
		mCursorLoader.setUri(Provider.CjrlColumns.CONTENT_URI);
		mCursorLoader.setSelection(where);
		
		return mCursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// An empty cursor, or one with no row in range, shows the prompt to set a checkup and
		// leaves tempCjrlData at its previous value.
		if(data.getCount() > 0){
			ArrayList<CjrlData> cjrlDatas = CjrlData.getDataListFromCursor(data);
			if(cjrlDatas.size() > 0){	
				cjrlData = getFirstCjrlData(cjrlDatas);						
			}
			if(cjrlData != null){
				// The dialog appears only when a reload finds a date earlier than the one already
				// remembered; the first load after tempCjrlData is cleared never shows it.
				if(tempCjrlData != null && Long.valueOf(cjrlData.getTime())<Long.valueOf(tempCjrlData.getTime())){
					//提示有更近的产检日期
					mDialog.show();
				}
				cjrl_mynextcj_tv.setText(getString(R.string.cjrl_next_tv)+ CommonUtil.LongTime2StringTime("yyyy-MM-dd", Long.valueOf(cjrlData.getTime())));
				// The alarm is cancelled and set again on each load that finds a row, so it
				// follows the current earliest date.
				CommonUtil.cancelAlarm(getApplicationContext());
				CommonUtil.setAlarm(getApplicationContext(), Long.valueOf(cjrlData.getTime()));
				tempCjrlData = cjrlData;
				// Reset so that a later load with an empty list does not reuse this row.
				cjrlData = null;
			} else {
				//提示没有下次产检
				cjrl_mynextcj_tv.setText(getString(R.string.cjrl_setcjrl_tv));
			}
		} else {
			//提示没有下次产检
			cjrl_mynextcj_tv.setText(getString(R.string.cjrl_setcjrl_tv));
		}
	}
	/**
	 * Linear scan for the smallest time in [today, due date plus 14 days), with the due date
	 * re-parsed on every iteration; ties keep the lower index, and null means no row fits.
	 * Example: times today+3d, due+20d, today+1d give index 0 first, skip index 1 as out of range,
	 * then index 2 is smaller, so it returns index 2.
	 */
	private CjrlData getFirstCjrlData(ArrayList<CjrlData> cjrlDatas){
		int min=-1;
		long tempL=-1;
		boolean isFirst = true;
		for(int i=0;i<cjrlDatas.size();i++){
			CjrlData cjrlData = cjrlDatas.get(i);
			long r = Long.valueOf(cjrlData.getTime());
			if(r>=CommonUtil.getToadyLongTime() && r<CommonUtil.StringTime2LongTime("yyyy-MM-dd", UserConfig.getUserData().getDuedateString())+twoWeekTimeInMillis){
				if(isFirst){
					min = i;
					tempL = r;
					isFirst = false;
				} 
				if(r<tempL){
					min = i;
					tempL = r;					
				}
			}
		}
		return min < 0 ?null:cjrlDatas.get(min);
	}
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so neither the popup nor the dialog stays attached to
		// the window of the destroyed activity.
		if(dateWindow != null && dateWindow.isShowing()){
			dateWindow.dismiss();
		}
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
        // Reloads on every resume so changes made on the detail or list screens appear, and
        // onLoadFinished sets tempCjrlData again.
        if(mCursorLoader != null){
			mCursorLoader.forceLoad();//跟新界面
        }

		// onDataOutOfSync runs only while the service is bound and local changes are newer than
		// the last cloud sync.
		if(isServiceBind() && isLocalDataLaterThanCloud()){
			onDataOutOfSync();
		}
	}

	@Override
	protected int getCloudSyncId() {
		return 10003;
	}

	@Override
	protected boolean isLocalDataLaterThanCloud() {
		//if the time == 0 means this is the first finished saving data
		return UserConfig.getUserData().getLastCloudSyncTimeCjrl() == 0 ||
				UserConfig.getUserData().getLastLocalModifyTimeCjrl() > UserConfig.getUserData().getLastCloudSyncTimeCjrl();
	}

	@Override
	protected void onCloudSyncFinished(int syncId) {
		super.onCloudSyncFinished(syncId);
		// Only a finished sync with this screen's id triggers a reload.
		if(mCursorLoader != null && syncId == getCloudSyncId()){
			mCursorLoader.forceLoad();
		}
	}
}
