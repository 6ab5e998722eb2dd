/*
 * Runs once, from start to end, the path KeepAliveProxyTest checks, printing each step instead of
 * asserting. A step that fails throws there, for example a null intent when no service was
 * started.
 */
package com.example.uniplugin_keeplive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.fanjun.keeplive.ForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the uni-app host's part (creates the hook and calls onCreate with the app's Application),
 * then lets Android's part run and prints what happened. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveStart {

	@Test
	public void start() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		new KeepAliveProxy().onCreate(application);

		Intent started = shadowOf(application).getNextStartedService();
		System.out.println("service started: " + started.getComponent().getClassName());
		// Besides create(), startCommand delivers onStartCommand with flags 0 and start id 1; the
		// stub overrides no onStartCommand, so Service's default runs.
		ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);

		// The notification was posted by startForeground during create(); get(0) throws if it was
		// not.
		Notification notification = shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		System.out.println("notification title: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		System.out.println("notification text: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));

		notification.contentIntent.send();
		// Idling delivers the tap broadcast, so the started activity can be read next.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("activity started: " + shadowOf(application).getNextStartedActivity().getComponent().getClassName());

		// Destroying before reading the log puts onStop after onWorking and the tap message.
		service.destroy();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("keepalive")) {
			System.out.println("log keepalive: " + item.msg);
		}
	}
}
