/*
 * Part of the KeepLive stand-in: told when the keep-alive service starts working and when it stops.
 */
package com.fanjun.keeplive.config;

public interface KeepLiveService {
	void onWorking();

	void onStop();
}
