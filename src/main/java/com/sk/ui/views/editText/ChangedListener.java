package com.sk.ui.views.editText;

/**
 * Receives the text saved in EditActivity.
 */
public interface ChangedListener {
	void setData(String data);
}
