/*
 * Stand-in for the KeepLive library, which no registry reached here serves: only what the plug-in calls,
 * done through Android's own API. startWork starts ForegroundService, which shows the notification.
 */
package com.fanjun.keeplive;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;

public final class KeepLive {

	public enum RunMode {
		ROGUE
	}

	static ForegroundNotification foregroundNotification;
	static KeepLiveService keepLiveService;

	private KeepLive() {
	}

	public static void startWork(Application application, RunMode runMode, ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
		KeepLive.foregroundNotification = foregroundNotification;
		KeepLive.keepLiveService = keepLiveService;
		Intent intent = new Intent(application, ForegroundService.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			application.startForegroundService(intent);
		} else {
			application.startService(intent);
		}
	}
}
