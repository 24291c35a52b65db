/*
 * Application subclass that, when the process starts, runs the base setup and then starts
 * OneSignal initialisation with its default options.
 */
package com.prilenix.pt;

import android.app.Application;

import com.onesignal.OneSignal;
import com.prilenix.pt.constants.ICloudMusicPlayerConstants;

public class GoPlayerMusicApplication extends Application implements
		ICloudMusicPlayerConstants {
	protected static final String TAG = GoPlayerMusicApplication.class
			.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		OneSignal.startInit(this).init();
	}

}
