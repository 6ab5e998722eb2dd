/*
 * Stand-in for the uni-app SDK's plug-in hook interface: the host creates the class named as a plug-in's
 * hooksClass when the app starts and calls onCreate with the Application. Only the member the hook overrides.
 */
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
	void onCreate(Application application);
}
