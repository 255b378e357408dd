/*
 * Lists the dates of the current user's check reminders, one line each, and shows an empty-state
 * text when there are none.
 */
package com.selvebex.raisearticles.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.data.CjrlData;
import com.selvebex.raisearticles.provider.ProviderUtil;
import com.selvebex.raisearticles.util.CommonUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The user's check reminders, by date.
 */
public class CjrlMyListActivity extends Activity {
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cjrl_my_list);
		((TextView) findViewById(R.id.tools_title_tv)).setText(getString(R.string.cjrl_mycj_tv));
		findViewById(R.id.tools_back_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView listView = (ListView) findViewById(R.id.cjrl_my_list_lv);
		// The list shows this view instead of rows while the adapter is empty.
		listView.setEmptyView(findViewById(R.id.cjrl_my_list_empty_tv));
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
		// Rebuilt from the provider on every resume, so reminders added on other screens show on
		// return; clearing first keeps rows from doubling.
		mAdapter.clear();
		for (CjrlData data : ProviderUtil.getCjrlDataList(getContentResolver())) {
			// Each reminder's time is millisecond text, parsed and shown as a yyyy-MM-dd day.
			mAdapter.add(CommonUtil.LongTime2StringTime("yyyy-MM-dd", Long.parseLong(data.getTime())));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
}
