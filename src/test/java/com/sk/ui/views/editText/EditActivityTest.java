/*
 * Takes a phone-style edit through EditActivity. A tap on its row starts EditActivity with the
 * current text and alias, and a second tap while that screen exists starts nothing. Saving writes
 * the new text into the row and to the engine, and once the screen is destroyed a tap opens it
 * again. The intent captured from the first tap builds the EditActivity.
 */
package com.sk.ui.views.editText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.Engine;
import com.sk.cfw.rongwei.R;
import com.sk.common.CellCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	@Test
	public void phoneRowIsEditedInEditActivity() {
		// A plain activity hosts the edit, so the intents it starts can be read from its shadow.
		Activity activity = Robolectric.setupActivity(Activity.class);
		ShadowActivity shadow = shadowOf(activity);
		CellCtrl ctrl = new CellCtrl();
		ctrl.nID = 51;
		ctrl.nCtrlType = 4;
		ctrl.editShowType = SKEditShowStyle.EDIT_STYLE_PHONE;
		ctrl.aliasText = "手机号";
		SKEditText_New edit = new SKEditText_New(activity);
		edit.initWithCellCtrl(ctrl, null);
		activity.setContentView(edit);
		edit.SetText("123");
		TextView row = (TextView) edit.findViewById(R.id.tv_phone);

		edit.findViewById(R.id.ll_phone).performClick();
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("123", intent.getStringExtra(SKEditText_New.STR_TEXT));
		assertEquals("手机号", intent.getStringExtra(SKEditText_New.STR_ALIAS_TEXT));

		ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
		EditActivity editActivity = controller.get();
		assertEquals("手机号", ((TextView) editActivity.findViewById(R.id.title_bar_title)).getText().toString());
		// Blocked because isStartEditActNow stays set while EditActivity exists.
		edit.findViewById(R.id.ll_phone).performClick();
		assertNull(shadow.getNextStartedActivity());

		((EditText) editActivity.findViewById(R.id.edit_text)).setText("13800138000");
		editActivity.findViewById(R.id.title_bar_txtbtn_right).performClick();
		assertTrue(editActivity.isFinishing());
		// The save reached the row through the listener that the edit installed on EditActivity.
		assertEquals("13800138000", row.getText().toString());
		assertTrue(Engine.texts().contains("SetCtrlText ctrl=51 text=13800138000"));

		// onDestroy resets isStartEditActNow, so the next tap starts the screen again.
		controller.pause().stop().destroy();
		edit.findViewById(R.id.ll_phone).performClick();
		assertEquals(EditActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
