/*
 * Shows three items, each with its own button, and opens ZyzYzysDetailActivity with one of three
 * action strings so the detail screen knows which table to show. The back button closes the
 * screen. Resume and pause are reported to both analytics agents.
 */
package com.selvebex.raisearticles.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class ZyzYzysActivity extends Activity{
	private MyClickListener listener;
	private TextView tools_title_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_yzys);
		initViews();
	}
	private void initViews() {
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);
		tools_title_tv.setText(getString(R.string.zyz_yzys_tv));
		// All three buttons share one listener, and onClick tells them apart by view id.
		findViewById(R.id.zyz_yzys_cksp_1).setOnClickListener(listener);
		findViewById(R.id.zyz_yzys_cksp_2).setOnClickListener(listener);
		findViewById(R.id.zyz_yzys_cksp_3).setOnClickListener(listener);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	class MyClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A new intent is built on every click, back included, but only the matched button
			// case sets an action and starts it. These action strings must match the ones tested
			// in ZyzYzysDetailActivity.initViews exactly, or the detail screen matches no branch.
			Intent intent = new Intent(ZyzYzysActivity.this,ZyzYzysDetailActivity.class);
			switch (v.getId()) {
			case R.id.tools_back_ib:
				finish();
				break;
			case R.id.zyz_yzys_cksp_1:
				intent.setAction("com.selvebex.raisearticles.ZYZ_ACTION_YZYS_1");
				startActivity(intent);
				break;
			case R.id.zyz_yzys_cksp_2:
				intent.setAction("com.selvebex.raisearticles.ZYZ_ACTION_YZYS_2");
				startActivity(intent);
				break;
			case R.id.zyz_yzys_cksp_3:
				intent.setAction("com.selvebex.raisearticles.ZYZ_ACTION_YZYS_3");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
