/*
 * Builds a foreground notification when the application is created and starts KeepLive background
 * work with it in ROGUE mode. The title and text come from manifest meta-data. The title falls
 * back to the app label, then the package name, and the text falls back to a fixed Chinese
 * message. Tapping the notification opens the app's launch activity.
 */
package com.example.uniplugin_keeplive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.ForegroundNotificationClickListener;
import com.fanjun.keeplive.config.KeepLiveService;

import io.dcloud.weex.AppHookProxy;

public class KeepAliveProxy implements AppHookProxy {

	/**
	 * 获取应用程序名称
	 */
	public static synchronized String getAppName(Context context) {
		// Reads the label resource id from the app's own package info; any failure, such as a
		// missing label resource, falls through to the package name.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context.getPackageName();
	}

	/**
	 * 获取meta-data
	 * @param context
	 * @param key meta-data的name
	 */
	public static synchronized String get(Context context, String key) {
		try {
			// GET_META_DATA is required for metaData to be filled in; with no meta-data at all the
			// resulting exception is caught and null returned.
			ApplicationInfo appInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
			return appInfo.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(final Application application) {
		// getIdentifier returns 0 when no drawable named icon exists.
		int icon = application.getResources().getIdentifier( "icon", "drawable", application.getPackageName() );
		String name = get( application, "com.keepalive.name" );
		String description = get( application, "com.keepalive.description" );
		// A blank value counts as missing, so an empty meta-data entry still gets the fallback.
		if( name == null || name.equals( "" ) ) {
			name = getAppName( application );
		}
		if( description == null || description.equals( "" ) ) {
			description = "后台服务，请勿关闭！";
		}
		ForegroundNotification foregroundNotification = new ForegroundNotification( name, description, icon, new ForegroundNotificationClickListener() {
			@Override
			public void foregroundNotificationClick(Context context, Intent intent) {
				Log.i("keepalive", "点击通知");
				// The launch intent is resolved from the application's package name.
				Intent launchIntent = application.getPackageManager().getLaunchIntentForPackage(
						application.getPackageName()
				);
				context.startActivity(launchIntent);
			}
		} );
		// Both service callbacks only log.
		KeepLive.startWork( application, KeepLive.RunMode.ROGUE, foregroundNotification, new KeepLiveService() {

            /**
             * 运行中
             */
            @Override
            public void onWorking() {
                Log.i("keepalive", "onWorking");
            }

            /**
             * 服务终止
             */
            @Override
            public void onStop() {
                Log.i("keepalive", "onStop");
            }

        } );
	}
}
