/*
 * Stand-in for the uni-app host's entry activity, the app's launcher: a blank Activity.
 */
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
