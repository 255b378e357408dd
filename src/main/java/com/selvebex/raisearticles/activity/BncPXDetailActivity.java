/*
 * Shows a fixed detail screen. onCreate inflates the layout, and initViews wires the back button
 * and sets the header title from a string resource. onResume and onPause report the time the
 * screen is visible to the Umeng and TalkingData analytics agents.
 */
package com.selvebex.raisearticles.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BncPXDetailActivity extends Activity{

	/**
	 * One listener instance is created in initViews, and its switch on the view id decides what
	 * each click does.
	 */
	private MyClickListener listener;
	private TextView tools_title_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bnc_px_detail);
		initViews();
	}
	private void initViews() {
		listener = new MyClickListener();
		
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		
		tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);
		tools_title_tv.setText(getString(R.string.bnc_pingxue_tv));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each agent's onResume call here is paired with its onPause call below, which opens and
		// closes this screen's session.
		MobclickAgent.onResume(BncPXDetailActivity.this);
		TCAgent.onResume(BncPXDetailActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(BncPXDetailActivity.this);
		TCAgent.onPause(BncPXDetailActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	class MyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tools_back_ib:
				// Finishes only this activity, which returns the user to whichever screen launched
				// it.
				BncPXDetailActivity.this.finish();
				break;
			default:
				break;
			}
		}
	}
}
