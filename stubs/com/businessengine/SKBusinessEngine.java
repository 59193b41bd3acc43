// Stand-in for the business engine, another program that this app's cells report to. It only
// logs what it is handed, so that the controls run without the engine.
package com.businessengine;

import android.util.Log;

public class SKBusinessEngine {

	public static final String TAG = "SKBusinessEngine";

	public static void HandleCellCtrlEvent(SKEventParam param) {
		Log.i(TAG, "HandleCellCtrlEvent cellbu=" + param.getCellBUId() + " ctrl=" + param.getControlId()
				+ " event=" + param.getEvent());
	}
}
