package com.sk.ui.views.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.businessengine.SKControl;

/**
 * Keeps the engine's text of the control (the view's id) in step with the edit, then hands each
 * change on to the control's own watcher, if it has one.
 */
public class SKTextWatcher implements TextWatcher {

	private final View view;
	private final TextWatcher listener;

	public SKTextWatcher(View view, TextWatcher listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (listener != null) {
			listener.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (listener != null) {
			listener.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		SKControl.SetCtrlText(view.getId(), s.toString());
		if (listener != null) {
			listener.afterTextChanged(s);
		}
	}
}
