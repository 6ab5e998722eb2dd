/*
 * Part of the KeepLive stand-in: receives the notification's tap and hands it to the click listener.
 */
package com.fanjun.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		KeepLive.foregroundNotification.getForegroundNotificationClickListener().foregroundNotificationClick(context, intent);
	}
}
