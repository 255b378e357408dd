/*
 * Prepares the process before any screen runs: opens the UI preferences, then loads the user row
 * for the static getters.
 */
package com.selvebex.raisearticles;

import android.app.Application;

import com.selvebex.raisearticles.settings.UiConfig;
import com.selvebex.raisearticles.settings.UserConfig;

public class RaiseArticlesApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		UiConfig.init(this);
		UserConfig.load(this);
	}
}
