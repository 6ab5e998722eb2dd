package com.example.uniplugin_keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;

import com.fanjun.keeplive.ForegroundService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import io.dcloud.PandoraEntry;
import uni.jeteemp.R;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveProxyTest {

	/**
	 * Meta-data keys the proxy reads for the notification's title and text; the manifest's values
	 * for them are the strings startShowsNotificationFromMetaDataAndWorks expects.
	 */
	private static final String NAME = "com.keepalive.name";
	private static final String DESCRIPTION = "com.keepalive.description";

	/**
	 * Robolectric gives each test a fresh Application, so started services and posted
	 * notifications do not carry over between tests.
	 */
	private final Application application = RuntimeEnvironment.getApplication();

	/** The host's call, then the service it started, created as Android would. */
	private ServiceController<ForegroundService> start() {
		// Robolectric records started services instead of running them, so the service is built
		// from the recorded intent and create() runs its onCreate, which posts the notification
		// and reports onWorking.
		new KeepAliveProxy().onCreate(application);
		return Robolectric.buildService(ForegroundService.class, shadowOf(application).getNextStartedService()).create();
	}

	private Notification notification() {
		// Throws if nothing was posted, which fails the calling test.
		return shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
	}

	private static void assertShows(String title, String text, Notification notification) {
		// A missing title or text extra makes toString throw, which also fails the test.
		assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	private static List<String> log() {
		// Only the message texts, in the order they were logged.
		return ShadowLog.getLogsForTag("keepalive").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** A context of a package that is not installed, so that every package lookup throws. */
	private ContextWrapper absentPackage() {
		// Everything but the package name still comes from the real application, so lookups reach
		// the same PackageManager and fail only because the name is not installed.
		return new ContextWrapper(application) {
			@Override
			public String getPackageName() {
				return "uni.jeteemp.absent";
			}
		};
	}

	@Test
	public void startShowsNotificationFromMetaDataAndWorks() {
		start();
		Notification notification = notification();
		assertShows("Jeteemp 保活服务", "保持应用在后台运行", notification);
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		// Exactly one entry: onWorking, reported from ForegroundService.onCreate through the
		// listener the proxy passed to startWork.
		assertEquals(List.of("onWorking"), log());
	}

	@Test
	public void missingOrEmptyMetaDataFallsBackToLabelAndDefaultText() {
		// This is the shadow's own PackageInfo, so changes to its metaData are seen by every later
		// lookup in this test.
		Bundle metaData = shadowOf(application.getPackageManager())
				.getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData;
		// First case: the title key is empty and the text key is missing; the second case swaps
		// them, so both empty and missing are checked for each key.
		metaData.putString(NAME, "");
		metaData.remove(DESCRIPTION);
		start();
		assertShows("Jeteemp", "后台服务，请勿关闭！", notification());

		metaData.remove(NAME);
		metaData.putString(DESCRIPTION, "");
		// The second service posts under the same notification id, so get(0) returns the replacing
		// notification rather than the first one.
		start();
		assertShows("Jeteemp", "后台服务，请勿关闭！", notification());
	}

	@Test
	public void tappingNotificationStartsLauncherActivity() throws Exception {
		start();
		// The tap is a broadcast to NotificationClickReceiver; idling the main looper delivers it,
		// and the receiver hands it to the proxy's click listener.
		notification().contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		// PandoraEntry stands for the host's launcher activity.
		assertEquals(PandoraEntry.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
		assertEquals(List.of("onWorking", "点击通知"), log());
	}

	@Test
	public void destroyingServiceReportsStop() {
		// destroy() runs ForegroundService.onDestroy, which reports onStop after the onWorking
		// from create().
		start().destroy();
		assertEquals(List.of("onWorking", "onStop"), log());
	}

	@Test
	public void getAppNameGivesLabelElsePackageName() {
		assertEquals("Jeteemp", KeepAliveProxy.getAppName(application));
		// The package cannot be looked up, so the label is replaced by the package name.
		assertEquals("uni.jeteemp.absent", KeepAliveProxy.getAppName(absentPackage()));
	}

	@Test
	public void getGivesMetaDataElseNull() {
		assertEquals("保持应用在后台运行", KeepAliveProxy.get(application, DESCRIPTION));
		assertNull(KeepAliveProxy.get(application, "com.keepalive.absent"));
		// An unknown package gives null rather than throwing.
		assertNull(KeepAliveProxy.get(absentPackage(), NAME));
	}
}
