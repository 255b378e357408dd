/*
 * Collects a new password for the account named by the phone, codeId and code intent extras and
 * posts all four values to the password-update endpoint on a background task. A confirm tap reads
 * the field, checks its length and starts MyAsyncTask. The task reads the shared fields phone,
 * codeid, code and newpassword, so initBundle must have run and newpassword must be set before
 * execute. A finished request closes the screen with result code 55913 + 1 (55914), while back
 * navigation closes it with 55913, so the caller can tell the two apart.
 */
package com.selvebex.raisearticles.loginsetup;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvebex.raisearticles.R;
import com.selvebex.raisearticles.util.HttpUtils;
import com.selvebex.raisearticles.util.ToastUtils;
import com.selvebex.raisearticles.views.TitleView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAdSetNewPwdActivity extends Activity {

	private TitleView mTitleView;
	private EditText login_ad_pwd_et;
	private String phone;
	private Bundle bundle;
	private String codeid;
	private String newpassword;
	private MyAsyncTask myAsyncTask;
	private String code;
	private TextView login_ad_confirm_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_ad_setnewpwd);
		initViews();
		initBundle();
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed so the code is in place when the activity finishes and
		// the result goes back to the caller.
		setResult(55913);
		super.onBackPressed();
		finish();
	}

	private void initViews() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.updateLeftButton(R.drawable.ymkk_title_back,
				mOnTitleBackButtonClick);
		mTitleView.setTitle("设置新密码");
		login_ad_pwd_et = (EditText) findViewById(R.id.login_ad_pwd_et);
		login_ad_confirm_tv = (TextView) findViewById(R.id.login_ad_confirm_tv);
		login_ad_confirm_tv.setOnClickListener(listener);
	}

	/**
	 * The launching intent must carry extras. These three values are read once here and reused by
	 * every submission.
	 */
	private void initBundle() {
		bundle = getIntent().getExtras();
		phone = (String) bundle.get("phone");
		codeid = (String) bundle.get("codeId");
		code = bundle.getString("code");
	}

	class MyAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> listNameValuePairs = new ArrayList<NameValuePair>();
			BasicNameValuePair phonepar = new BasicNameValuePair("phone", phone);
			BasicNameValuePair codeidPar = new BasicNameValuePair("codeId",
					codeid);
			BasicNameValuePair password = new BasicNameValuePair("password",
					newpassword);
			listNameValuePairs
					.add(new BasicNameValuePair("code", code));
			listNameValuePairs.add(password);
			listNameValuePairs.add(codeidPar);
			listNameValuePairs.add(phonepar);
			String httpUrl = "https://api.sample-host.example/account/update_password";
			String stringResult = "";
			String _stringResult = HttpUtils.httpPost(httpUrl,
					listNameValuePairs, getApplicationContext());
			try {
				JSONObject jsonObject = new JSONObject(_stringResult);
				if (jsonObject.has("error_code")) {
					stringResult = "fail";
				} else {
					stringResult = "success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return stringResult;

		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result matches neither branch and shows nothing, and "success" also shows
			// nothing. Every outcome still reaches the setResult and finish below.
			if (result.equals("fail")) {
				ToastUtils.showMyToastCenter(
						getApplicationContext(),
						getString(R.string.lgoin_error_reset_pwd));
			} else if (result.equals("success")) {

			}
			setResult(55914);
			finish();
		}

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_ad_confirm_tv:
				// The bounds are inclusive and count characters in the field: 5 characters shows
				// the input-error toast, 6 or 15 submit, and 16 is rejected.
				newpassword = login_ad_pwd_et.getText().toString();
				if (login_ad_pwd_et.length() >= 6
						&& login_ad_pwd_et.length() <= 15) {
					// A still-running earlier submission is cancelled, so under AsyncTask rules
					// only the newest task delivers onPostExecute.
					if (myAsyncTask != null
							&& myAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
						myAsyncTask.cancel(true);
						myAsyncTask = null;
					}
					myAsyncTask = new MyAsyncTask();
					myAsyncTask.execute();
				} else {
					ToastUtils.showMyToastCenter(getApplicationContext(),
							getString(R.string.lgoin_error_input_pwd_er));
				}
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener mOnTitleBackButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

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
