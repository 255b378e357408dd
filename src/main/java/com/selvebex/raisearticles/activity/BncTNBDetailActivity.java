/*
 * Shows a fixed detail screen with the same structure as the screen above but a different layout
 * and title string. initViews hooks up the back button and header text. onResume and onPause open
 * and close analytics sessions in both the Umeng and TalkingData agents.
 */
package com.selvebex.raisearticles.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BncTNBDetailActivity extends Activity{

	/**
	 * Shared click handler; it branches on view id, so each new button only needs another case.
	 */
	private MyClickListener listener;
	private TextView tools_title_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bnc_tnb_detail);
		initViews();
	}
	private void initViews() {
		listener = new MyClickListener();
		
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		
		tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);
		tools_title_tv.setText(getString(R.string.bnc_tangniaobing_tv));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics calls come after super.onResume and are matched by the onPause calls below.
		MobclickAgent.onResume(BncTNBDetailActivity.this);
		TCAgent.onResume(BncTNBDetailActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(BncTNBDetailActivity.this);
		TCAgent.onPause(BncTNBDetailActivity.this);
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
				// Closes just this activity and goes back to the caller.
				BncTNBDetailActivity.this.finish();
				break;
			default:
				break;
			}
		}
	}
}
