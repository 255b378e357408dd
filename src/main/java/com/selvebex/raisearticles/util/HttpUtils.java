/*
 * Sends a url-encoded form POST through the Apache HTTP client and reads the whole reply body as
 * UTF-8 text.
 */
package com.selvebex.raisearticles.util;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * Posts the pairs as a form and returns the reply body, or "" when there is none.
	 */
	public static String httpPost(String url, List<NameValuePair> listValues, Context context) {
		String result = "";
		try {
			HttpPost httpPost = new HttpPost(url);
			// The pairs are encoded as UTF-8 form fields. An empty list posts an empty body.
			httpPost.setEntity(new UrlEncodedFormEntity(listValues, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getEntity() != null) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
			// Each call makes its own client, so its connection manager is shut down once the body
			// has been read.
			httpClient.getConnectionManager().shutdown();
		} catch (IOException e) {
			// An IOException at any step leaves result at its starting value, the same as a reply
			// with no body.
			e.printStackTrace();
		}
		return result;
	}
}
