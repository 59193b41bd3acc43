// Stand-in for the business engine's control access (the engine is another program): it
// handles every event and logs the texts it is handed.
package com.businessengine;

import android.util.Log;

public class SKControl {

	public static final String TAG = "SKControl";

	public static boolean isSupportCtrlEvent(int ctrlId, int event) {
		return true;
	}

	public static void SetCtrlText(int ctrlId, String text) {
		Log.i(TAG, "SetCtrlText ctrl=" + ctrlId + " text=" + text);
	}
}
