/*
 * Detail screen for the three items opened from ZyzYzysActivity. The intent action picks one of
 * three title strings and one of three Constants tables. setTextValue spreads the chosen table
 * over three pairs of heading and body text views. Only the back button is handled, and resume and
 * pause are reported to both analytics agents.
 */
package com.selvebex.raisearticles.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.util.Constants;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class ZyzYzysDetailActivity extends Activity{
	private MyClickListener listener;
	private TextView tools_title_tv;
	/**
	 * Set once in initViews from the matched action and passed straight to setTextValue.
	 */
	private String[][] res;
	private TextView zyz_yzys_gnt_tv;
	private TextView zyz_yzys_gnc_tv;
	private TextView zyz_yzys_cpt_tv;
	private TextView zyz_yzys_cpc_tv;
	private TextView zyz_yzys_gxt_tv;
	private TextView zyz_yzys_gxc_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_yzys_detail);
		initViews();
	}
	private void initViews() {
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);
		
		zyz_yzys_gnt_tv = (TextView)findViewById(R.id.zyz_yzys_gnt_tv);
		zyz_yzys_gnc_tv = (TextView)findViewById(R.id.zyz_yzys_gnc_tv);
		zyz_yzys_cpt_tv = (TextView)findViewById(R.id.zyz_yzys_cpt_tv);
		zyz_yzys_cpc_tv = (TextView)findViewById(R.id.zyz_yzys_cpc_tv);
		zyz_yzys_gxt_tv = (TextView)findViewById(R.id.zyz_yzys_gxt_tv);
		zyz_yzys_gxc_tv = (TextView)findViewById(R.id.zyz_yzys_gxc_tv);
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// An intent with a null or empty action leaves the layout's own text in place and reads no
		// table.
		if( !TextUtils.isEmpty(action) ){
			if( action.equals("com.selvebex.raisearticles.ZYZ_ACTION_YZYS_1") ){
				tools_title_tv.setText( getString(R.string.zyz_yzys_1t_tv) );
				res = Constants.ZYZ_YZYS_1;
			}else if( action.equals("com.selvebex.raisearticles.ZYZ_ACTION_YZYS_2") ){
				tools_title_tv.setText( getString(R.string.zyz_yzys_2t_tv) );
				res = Constants.ZYZ_YZYS_2;
			}else if( action.equals("com.selvebex.raisearticles.ZYZ_ACTION_YZYS_3") ){
				tools_title_tv.setText( getString(R.string.zyz_yzys_3t_tv) );
				res = Constants.ZYZ_YZYS_3;
			}
			setTextValue(res);
		}
	}
	/**
	 * Rows 0, 1 and 2 each hold a heading in column 0 and its body in column 1. The table must
	 * therefore hold at least three rows of two strings, and any extra rows or columns are
	 * ignored.
	 */
	private void setTextValue(String[][] values) {
		zyz_yzys_gnt_tv.setText( values[0][0] );
		zyz_yzys_gnc_tv.setText( values[0][1] );
		zyz_yzys_cpt_tv.setText( values[1][0] );
		zyz_yzys_cpc_tv.setText( values[1][1] );
		zyz_yzys_gxt_tv.setText( values[2][0] );
		zyz_yzys_gxc_tv.setText( values[2][1] );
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
			switch (v.getId()) {
			case R.id.tools_back_ib:
				finish();
				break;
			default:
				break;
			}
		}
	}
}
