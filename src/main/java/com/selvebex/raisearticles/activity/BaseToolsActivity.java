/*
 * Base for the tool screens. It binds to CloudSyncService for its whole lifetime and keeps the
 * service once the binder arrives. A subclass pushes its data through onDataOutOfSync, and the
 * result comes back to onCloudSyncFinished on the UI thread. It also runs the add-to-main-page
 * button, whose state follows the user's tool collection, and a one-time tip overlay per tool id.
 */
package com.selvebex.raisearticles.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.service.CloudSyncService;
import com.selvebex.raisearticles.settings.UiConfig;
import com.selvebex.raisearticles.settings.UserConfig;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * A tool screen: the title's add-to-main-page button, the first-use tip and the cloud sync.
 */
public abstract class BaseToolsActivity extends Activity {
	/**
	 * Kept so addTool can disable the button after the tool is added; null until initTitleButton
	 * runs.
	 */
	private ImageButton mAddButton;
	private CloudSyncService mSyncService;
	/**
	 * Binding is asynchronous: mSyncService stays null until onServiceConnected runs, and
	 * isServiceBind reports whether that has happened.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Only a SyncBinder carries the service; any other binder leaves the field null.
			if (service instanceof CloudSyncService.SyncBinder)
				mSyncService = ((CloudSyncService.SyncBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mSyncService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unbindService in onDestroy; BIND_AUTO_CREATE starts the service if it is not
		// running.
		bindService(new Intent(this, CloudSyncService.class), mConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		unbindService(mConnection);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}

	/** Shows the add button, enabled while the tool is not on the main page yet. */
	protected void initTitleButton(int toolId, ImageButton button) {
		mAddButton = button;
		((View) button.getParent()).setVisibility(View.VISIBLE);
		button.setEnabled(!UserConfig.getUserData().hasTool(toolId));
	}

	/** Puts the tool on the main page. */
	protected void addTool(int toolId) {
		if (!UserConfig.getUserData().hasTool(toolId)) {
			String tools = UserConfig.getUserData().getToolsCollection();
			// Appends with a comma, with no leading comma when the text is empty: from "" tool 3
			// gives "3", then tool 5 gives "3,5".
			UserConfig.getUserData().setToolsCollection(tools.isEmpty() ? String.valueOf(toolId) : tools + "," + toolId);
			UserConfig.getUserData().save();
		}
		// Disabled even when the tool was already present, so the button always ends in the added
		// state.
		if (mAddButton != null)
			mAddButton.setEnabled(false);
	}

	/** On the tool's first opening, shows a usage tip over the view; a tap closes it. */
	protected void isFirst(int toolId, final View view) {
		if (!UiConfig.isFirstUse(toolId))
			return;
		// Cleared before the tip is shown, so the tip appears only on the first call for this tool
		// id.
		UiConfig.setFirstUse(toolId, false);
		final TextView tip = new TextView(this);
		tip.setText(R.string.tools_tip);
		tip.setTextColor(Color.WHITE);
		tip.setBackgroundColor(0xCC000000);
		tip.setGravity(Gravity.CENTER);
		final PopupWindow tipWindow = new PopupWindow(tip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipWindow.dismiss();
			}
		});
		// Posted so the window opens once the view is attached; showAtLocation needs the view's
		// window token.
		view.post(new Runnable() {
			@Override
			public void run() {
				tipWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
			}
		});
	}

	protected boolean isServiceBind() {
		return mSyncService != null;
	}

	/** Has the service upload this screen's data, then calls onCloudSyncFinished. */
	protected void onDataOutOfSync() {
		// Needs a bound service, which isServiceBind reports. The subclass's sync id is passed
		// along and handed back to the listener.
		mSyncService.sync(getCloudSyncId(), new CloudSyncService.OnSyncFinishedListener() {
			@Override
			public void onSyncFinished(int syncId) {
				onCloudSyncFinished(syncId);
			}
		});
	}

	protected abstract int getCloudSyncId();

	protected abstract boolean isLocalDataLaterThanCloud();

	protected void onCloudSyncFinished(int syncId) {
	}
}
