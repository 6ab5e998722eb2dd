/*
 * Part of the KeepLive stand-in: the foreground service that shows the notification, hands its tap to
 * NotificationClickReceiver, and reports onWorking when it starts and onStop when it is destroyed.
 */
package com.fanjun.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.fanjun.keeplive.config.ForegroundNotification;

public class ForegroundService extends Service {

	private static final String CHANNEL_ID = "keeplive";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		ForegroundNotification foregroundNotification = KeepLive.foregroundNotification;
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
					CHANNEL_ID, foregroundNotification.getTitle(), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent click = new Intent(this, NotificationClickReceiver.class);
		builder.setContentTitle(foregroundNotification.getTitle())
				.setContentText(foregroundNotification.getDescription())
				.setSmallIcon(foregroundNotification.getIconRes())
				.setOngoing(true)
				.setContentIntent(PendingIntent.getBroadcast(this, 0, click, PendingIntent.FLAG_UPDATE_CURRENT));
		startForeground(NOTIFICATION_ID, builder.build());
		KeepLive.keepLiveService.onWorking();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		KeepLive.keepLiveService.onStop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
