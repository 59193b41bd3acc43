package com.sk.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonTool {

	/**
	 * Hides the soft keyboard from the view's window, or from the activity's focused view when
	 * view is null. With implicitOnly the keyboard stays if the user opened it explicitly.
	 */
	public static void hideSoftInputFromWindow(Context context, boolean implicitOnly, View view) {
		if (view == null && context instanceof Activity) {
			view = ((Activity) context).getCurrentFocus();
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					implicitOnly ? InputMethodManager.HIDE_IMPLICIT_ONLY : 0);
		}
	}
}
