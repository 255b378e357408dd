/*
 * Sends ad requests and ad statistics over HTTP with the Apache client. httpGet and httpPost
 * attach the same profile fields: channel p=1, device and OS fields, userStatus, a due date or
 * baby birth date in seconds, the last saved province and city, and the app version. Both also
 * send a custom User-Agent and a Cookie built from the device id, plus an encrypted user id when
 * one is set. httpPostNoUA sends only the form fields the caller supplies. Each call creates and
 * shuts down its own DefaultHttpClient, blocks until the reply arrives, and returns the body only
 * on status 200, otherwise null.
 */
package com.selvebex.raisearticles.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.selvebex.raisearticles.settings.UiConfig;
import com.selvebex.raisearticles.settings.UserConfig;
import com.selvebex.raisearticles.util.CommonUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class AdHttpUtils {
	/**
	 * Ends with '?'. Because httpGet always appends '&p=...', passing this URL yields a query that
	 * starts '?&p=1&ot=mobile'.
	 */
	public static final String AD_URL = "http://stat.ad.example/s.gif?";
	public static final String LOCATE_IP_URL = "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll";// 基于IP获取城市
	public static final String LOCATE_LOCATION_URL = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&output=json&pois=1";// 基于经纬度获取城市
	
	
	/**
	 * GET方式获取广告数据
	 */
	public static String httpGet(String url, Context context) {
		// Stays null unless a status 200 reply is read. A non-200 status, a protocol error and an
		// IO error all return null to the caller.
		String result = null;
		int type = UiConfig.getPregnantType();// 1表示孕妈，2表示宝妈
		StringBuilder urlBuilder = new StringBuilder();
		// Every field is appended with a leading '&', so url must already end in '?' or hold a
		// query. type is written unchanged, so an unset state goes out as userStatus=0.
		urlBuilder.append(url).append("&p=").append("1")// 渠道商标识
				.append("&ot=").append("mobile").append("&ost=").append("Android")// 手机类型
				.append("&ov=").append(android.os.Build.VERSION.RELEASE)// 操作系统版本
				.append("&userStatus=").append(String.valueOf(type));// 用户状态1：孕期，2：宝宝，0：未求

		// Only type 1 sends duedate. Any other value, including 0, sends birthdate from the baby
		// birthday instead.
		if (type == 1) {
			urlBuilder.append("&duedate=");
			String dueDateString = UserConfig.getUserData().getDuedateString();
			// The parsed time is treated as milliseconds and divided by 1000 to give seconds. For
			// example, 1500000000000 becomes 1500000000.
			long dueDate= CommonUtil.StringTime2LongTime("yyyy-MM-dd", dueDateString)/1000;
			urlBuilder.append(String.valueOf(dueDate));// 预产期
		} else {
			urlBuilder.append("&birthdate=");
			String birthdayString = UserConfig.getUserData().getBirthDayBabyString();
			long birthday= CommonUtil.StringTime2LongTime("yyyy-MM-dd", birthdayString)/1000;
			urlBuilder.append(String.valueOf(birthday));// 宝宝出生日期
		}
		
		String province = UiConfig.getLastProvince();
		// Province and city are appended as stored, and only when non-empty. A null or empty value
		// leaves the parameter out entirely.
		if( !TextUtils.isEmpty(province)){
			urlBuilder.append("&pr=").append(province);
		}
		String city = UiConfig.getLastCity();
		if( !TextUtils.isEmpty(city)){
			urlBuilder.append("&ci=").append(city);
		}
		
		StringBuilder userAgentBuilder = new StringBuilder();
		// The agent normally reads ' tools_ymkk_raisearticles/<version> Android/<release>', with a
		// leading space. If the version lookup throws, the '/<version> ' part and the av parameter
		// are both skipped, giving ' tools_ymkk_raisearticlesAndroid/<release>'.
		userAgentBuilder.append(" tools_ymkk_raisearticles");// 产品App名
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			String version = info.versionName;
			userAgentBuilder.append("/").append(version).append(" ");
			urlBuilder.append("&av=").append(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userAgentBuilder.append("Android/").append(android.os.Build.VERSION.RELEASE);// 操作系统类型、版本
		String userAgent = userAgentBuilder.toString();
		
		try {
			Log.e("sss---url----", urlBuilder.toString());
			HttpGet httpGetInfo = new HttpGet(urlBuilder.toString());
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// If the device id is null or empty, no Cookie header is sent at all, even when a user
			// id is stored.
			String imeiString = tm.getDeviceId();
			if (!TextUtils.isEmpty(imeiString)) {
				StringBuilder cookieBuilder = new StringBuilder();
				cookieBuilder.append("imei=").append(imeiString);
				int uuid = UiConfig.getYmtcUUID();
				// A uid of 0 counts as unset and is left out. An encryption failure is only
				// logged, and the cookie keeps just the imei pair.
				if (uuid != 0) {
					try {
						Des des = new Des();
						String desecbString = des.encrypt(String.valueOf(uuid),"DES_KEY_PLACEHOLDER");
						cookieBuilder.append(";uidenc=").append(desecbString);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				httpGetInfo.addHeader("Cookie", cookieBuilder.toString());
			}
			HttpParams params = new BasicHttpParams();
			// The User-Agent is set on the client params, so every request this client sends
			// carries it.
			HttpProtocolParams.setUserAgent(params, userAgent);
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			// execute blocks until the server answers, so callers have to run this method off the
			// UI thread.
			HttpResponse httpResponse = httpClient.execute(httpGetInfo);
			
			if (httpResponse != null) {
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}
			}
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 提交广告显示数据或者提交后台点击统计信息
	 */
	public static String httpPost(String url, List<NameValuePair> listValues, Context context) {
		// Fields are added in place to the caller's list, so the list must be mutable and still
		// holds them after the call. Reusing one list across calls sends the pairs repeatedly.
		BasicNameValuePair pPair = new BasicNameValuePair("p", "1");// 渠道商标识
		BasicNameValuePair otPair = new BasicNameValuePair("ot", "mobile");// 移动端
		BasicNameValuePair ostPair = new BasicNameValuePair("ost", "Android");// 手机类型
		BasicNameValuePair ovPair = new BasicNameValuePair("ov", android.os.Build.VERSION.RELEASE);// 操作系统版本
		String province = UiConfig.getLastProvince();
		if( !TextUtils.isEmpty(province) ){
			listValues.add(new BasicNameValuePair("pr", province));
		}
		String city = UiConfig.getLastCity();
		if( !TextUtils.isEmpty(city) ){
			listValues.add(new BasicNameValuePair("ci", city));
		}
		listValues.add(pPair);
		listValues.add(otPair);
		listValues.add(ostPair);
		listValues.add(ovPair);
		
		int type = UiConfig.getPregnantType();// 1表示孕妈，2表示宝妈
		BasicNameValuePair userStatusPair = new BasicNameValuePair("userStatus", String.valueOf(type));// 用户状态1：孕期，2：宝宝，0：未求
		BasicNameValuePair datePair;
		if (type == 1) {
			String dueDateString = UserConfig.getUserData().getDuedateString();
			// Unlike httpGet, the millisecond value is kept here and divided by 1000 only when the
			// pair is built, which gives the same seconds value.
			long dueDate= CommonUtil.StringTime2LongTime("yyyy-MM-dd", dueDateString);
			datePair = new BasicNameValuePair("duedate", String.valueOf(dueDate/1000));// 预产期
		} else {
			String birthdayString = UserConfig.getUserData().getBirthDayBabyString();
			long birthday= CommonUtil.StringTime2LongTime("yyyy-MM-dd", birthdayString);
			datePair = new BasicNameValuePair("birthdate", String.valueOf(birthday/1000));// 宝宝出生日期
		}
		listValues.add(userStatusPair);
		listValues.add(datePair);

		String result = null;
		
		StringBuilder userAgentBuilder = new StringBuilder();
		userAgentBuilder.append(" tools_ymkk_raisearticles");// 产品App名
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			String version = info.versionName;
			userAgentBuilder.append("/").append(version).append(" ");
			// av joins the form only when the package lookup succeeds.
			listValues.add(new BasicNameValuePair("av", version));
		} catch (Exception e) {
			e.printStackTrace();
		}
		userAgentBuilder.append("Android/").append(android.os.Build.VERSION.RELEASE);// 操作系统类型、版本
		String userAgent = userAgentBuilder.toString();
		
		try {
			HttpPost httpPostInfo = new HttpPost(url);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imeiString = tm.getDeviceId();
			
			if (!TextUtils.isEmpty(imeiString)) {
				StringBuilder cookieBuilder = new StringBuilder();
				cookieBuilder.append("imei=").append(imeiString);
				int uuid = UiConfig.getYmtcUUID();
				if (uuid != 0) {
					try {
						Des des = new Des();
						String desecbString = des.encrypt(String.valueOf(uuid), "DES_KEY_PLACEHOLDER");
						cookieBuilder.append(";uidenc=").append(desecbString);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				httpPostInfo.addHeader("Cookie", cookieBuilder.toString());
			}
			
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setUserAgent(params, userAgent);
			// The entity is built after every pair has been added, so av and the profile fields
			// are all sent as UTF-8 form fields.
			httpPostInfo.setEntity(new UrlEncodedFormEntity(listValues, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			HttpResponse httpResponse = httpClient.execute(httpPostInfo);

			if (httpResponse != null) {
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}
			}
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * 提交广告显示数据
	 */
	public static String httpPostNoUA(String url, List<NameValuePair> listValues, Context context) {
		// Sends only the caller's pairs, with no profile fields, no Cookie and no custom
		// User-Agent, so the client's default agent is used. As in the other methods, only a
		// status 200 reply yields a body.
		String result = null;
		try {
			HttpPost httpPostInfo = new HttpPost(url);
			HttpParams params = new BasicHttpParams();
			httpPostInfo.setEntity(new UrlEncodedFormEntity(listValues, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			HttpResponse httpResponse = httpClient.execute(httpPostInfo);
			
			if (httpResponse != null) {
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}
			}
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
