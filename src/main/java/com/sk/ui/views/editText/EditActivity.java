package com.sk.ui.views.editText;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sk.cfw.rongwei.R;
import com.sk.ui.views.titlebar.SKHeadTitleBar;

/**
 * Edits the text of a phone-style SKEditText_New. The title is the control's alias; saving hands
 * the text to the listener that the control set and closes the screen.
 */
public class EditActivity extends Activity {

	public static ChangedListener listener;

	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		editText = (EditText) findViewById(R.id.edit_text);
		editText.setText(getIntent().getStringExtra(SKEditText_New.STR_TEXT));

		SKHeadTitleBar titleBar = (SKHeadTitleBar) findViewById(R.id.edit_title_bar);
		titleBar.setTitle(getIntent().getStringExtra(SKEditText_New.STR_ALIAS_TEXT));
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightButtonText(getString(R.string.edit_save));
		titleBar.setTextRigtButtonOnClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.setData(editText.getText().toString());
				}
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next tap on a phone-style edit may open this screen again.
		SKEditText_New.isStartEditActNow = false;
	}
}
