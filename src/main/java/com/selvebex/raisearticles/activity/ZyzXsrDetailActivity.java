/*
 * Shows one of four detail pages, chosen by the action of the launching intent. initViews binds
 * the back button and the text views. It then compares the action with four fixed strings to pick
 * a title string and a two-dimensional text table from Constants. setTextValue copies that table
 * into the views. Resume and pause are forwarded to both analytics agents so each visit to this
 * screen is timed.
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

public class ZyzXsrDetailActivity extends Activity{
	private MyClickListener listener;
	private TextView tools_title_tv;
	/**
	 * Table picked in initViews from the intent action and read only by setTextValue.
	 */
	private String[][] res;
	private TextView zyz_xsr_detail_info_tv;
	private TextView zyz_xsr_detail_title_1_tv;
	private TextView zyz_xsr_detail_content_1_tv;
	private TextView zyz_xsr_detail_title_2_tv;
	private TextView zyz_xsr_detail_content_2_tv;
	private TextView zyz_xsr_detail_title_3_tv;
	private TextView zyz_xsr_detail_content_3_tv;
	private TextView zyz_xsr_detail_title_4_tv;
	private TextView zyz_xsr_detail_content_4_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_xsr_detail);
		initViews();
	}
	private void initViews() {
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);
		
		zyz_xsr_detail_info_tv = (TextView)findViewById(R.id.zyz_xsr_detail_info_tv);
		zyz_xsr_detail_title_1_tv = (TextView)findViewById(R.id.zyz_xsr_detail_title_1_tv);
		zyz_xsr_detail_content_1_tv = (TextView)findViewById(R.id.zyz_xsr_detail_content_1_tv);
		zyz_xsr_detail_title_2_tv = (TextView)findViewById(R.id.zyz_xsr_detail_title_2_tv);
		zyz_xsr_detail_content_2_tv = (TextView)findViewById(R.id.zyz_xsr_detail_content_2_tv);
		zyz_xsr_detail_title_3_tv = (TextView)findViewById(R.id.zyz_xsr_detail_title_3_tv);
		zyz_xsr_detail_content_3_tv = (TextView)findViewById(R.id.zyz_xsr_detail_content_3_tv);
		zyz_xsr_detail_title_4_tv = (TextView)findViewById(R.id.zyz_xsr_detail_title_4_tv);
		zyz_xsr_detail_content_4_tv = (TextView)findViewById(R.id.zyz_xsr_detail_content_4_tv);
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// A null or empty action skips the whole block, so the title and body views keep the text
		// from the layout and no table is read.
		if( !TextUtils.isEmpty(action) ){
			if( action.equals("com.selvebex.raisearticles.ZYZ_ACTION_HL") ) {
				tools_title_tv.setText( getString(R.string.zyz_hl_tv) );
				res = Constants.ZYZ_HL;
			}else if( action.equals("com.selvebex.raisearticles.ZYZ_ACTION_WY") ){
				tools_title_tv.setText( getString(R.string.zyz_wy_tv) );
				res = Constants.ZYZ_WY;
			}else if( action.equals("com.selvebex.raisearticles.ZYZ_ACTION_SM") ){
				tools_title_tv.setText( getString(R.string.zyz_sm_tv) );
				res = Constants.ZYZ_SM;
			}else if( action.equals("com.selvebex.raisearticles.ZYZ_ACTION_JB") ){
				tools_title_tv.setText( getString(R.string.zyz_jb_tv) );
				res = Constants.ZYZ_JB;
			}
			setTextValue(res);
		}
	}
	/**
	 * Row 0 supplies only the intro line, from column 0. Rows 1 to 4 each hold a title in column 0
	 * and its body in column 1, so the table needs at least five rows and rows 1 to 4 need two
	 * entries each, or indexing throws ArrayIndexOutOfBoundsException. Extra rows or columns are
	 * ignored.
	 */
	private void setTextValue(String[][] values) {
		zyz_xsr_detail_info_tv.setText( values[0][0] );
		zyz_xsr_detail_title_1_tv.setText( values[1][0] );
		zyz_xsr_detail_content_1_tv.setText( values[1][1] );
		zyz_xsr_detail_title_2_tv.setText( values[2][0] );
		zyz_xsr_detail_content_2_tv.setText( values[2][1] );
		zyz_xsr_detail_title_3_tv.setText( values[3][0] );
		zyz_xsr_detail_content_3_tv.setText( values[3][1] );
		zyz_xsr_detail_title_4_tv.setText( values[4][0] );
		zyz_xsr_detail_content_4_tv.setText( values[4][1] );
	}

	public void onResume() {
		super.onResume();
		// Each resume is paired with the onPause call below, so both agents can measure time spent
		// on this screen.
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
	/**
	 * One listener instance serves every clickable view. It reacts only to the back button, which
	 * closes this screen and returns to whatever activity started it. Any other id falls through
	 * to default and does nothing.
	 */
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
