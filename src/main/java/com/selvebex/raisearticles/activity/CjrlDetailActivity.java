/*
 * Shows one of eleven weekly detail pages. The action string of the launching Intent picks a row
 * of Constants.CJRL_WEEK_DEATIL, and that row's six strings fill three title and content pairs.
 * onCreate must call initViews before initIntent, because setTextValues writes into the TextView
 * fields that initViews looks up. Analytics session tracking uses the same onResume and onPause
 * pairing as the other detail screens.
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

public class CjrlDetailActivity extends Activity{

	private MyClickListener listener;
	private TextView tools_title_tv;
	/**
	 * Holds the row chosen by initIntent; it stays null until a matching action is found.
	 */
	private String[] resString = null;
	
	//top
	private TextView cjrl_detail_top_title;
	private TextView cjrl_detail_top_context;
	//center
	private TextView cjrl_detail_center_title;
	private TextView cjrl_detail_center_context;
	//bottom
	private TextView cjrl_detail_bottom_title;
	private TextView cjrl_detail_bottom_context; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cjrl_weed_detail);
		initViews();
		initIntent();
	}
	private void initViews() {
		listener = new MyClickListener();
		
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		// Hides the header's right-hand text view, which this screen does not use.
		findViewById(R.id.tools_right_tv).setVisibility(View.GONE);
		
		
		tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);
		tools_title_tv.setText(getString(R.string.assistants_chanjianrili_tv));
		
		cjrl_detail_top_title = (TextView) findViewById(R.id.cjrl_detail_top_title);
		cjrl_detail_top_context = (TextView) findViewById(R.id.cjrl_detail_top_context);
		
		cjrl_detail_center_title = (TextView) findViewById(R.id.cjrl_detail_center_title);
		cjrl_detail_center_context = (TextView) findViewById(R.id.cjrl_detail_center_context);
		
		cjrl_detail_bottom_title= (TextView) findViewById(R.id.cjrl_detail_bottom_title);
		cjrl_detail_bottom_context = (TextView) findViewById(R.id.cjrl_detail_bottom_context);
		
	}
	
	/**
	 * Copies res entries 0 to 5 in order onto the top, center and bottom views, so the row must
	 * alternate title, content, title, content, title, content. For example, res[2] becomes the
	 * center title and res[3] the center content.
	 */
	private void setTextValues(String[] res){
		cjrl_detail_top_title.setText(res[0]);
		cjrl_detail_top_context.setText(res[1]);
		cjrl_detail_center_title.setText(res[2]);
		cjrl_detail_center_context.setText(res[3]);
		cjrl_detail_bottom_title.setText(res[4]);
		cjrl_detail_bottom_context.setText(res[5]);
	}
	
	private void initIntent() {
		Intent intent = getIntent();
		String action = intent.getAction();
		// Only a non-empty action is compared; a null or empty action skips every branch and
		// leaves resString unchanged.
		if(!TextUtils.isEmpty(action)){
			// Each action ending in NWEEK selects row N-1; for example, CJRL_ACTION_3WEEK selects
			// CJRL_WEEK_DEATIL[2]. The equals comparison is exact and case-sensitive.
			if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_1WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[0];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_2WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[1];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_3WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[2];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_4WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[3];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_5WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[4];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_6WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[5];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_7WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[6];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_8WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[7];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_9WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[8];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_10WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[9];
			}else if(action.equals("com.selvebex.raisearticles.CJRL_ACTION_11WEEK")){
				resString = Constants.CJRL_WEEK_DEATIL[10];
			}
		}
		// Runs after the branch chain so the views show the row that was just chosen.
		setTextValues(resString);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics sessions start after super.onResume and are closed by the matching calls in
		// onPause.
		MobclickAgent.onResume(CjrlDetailActivity.this);
		TCAgent.onResume(CjrlDetailActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(CjrlDetailActivity.this);
		TCAgent.onPause(CjrlDetailActivity.this);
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
				// Finishes only this detail page, so the user returns to the screen that sent the
				// week action.
				CjrlDetailActivity.this.finish();
				break;
			default:
				break;
			}
		}
	}
}
