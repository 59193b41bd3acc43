/*
 * Checks how SKEditText_New turns a CellCtrl into views and engine calls. It covers which layout
 * shows (normal or underline), the hint, and how text reaches the view, the engine and the
 * control's watcher. It also checks the events sent for enter, the side button, a click and focus
 * changes, the input type chosen on touch, and which view loads the SVG icon. Every ctrl has id 41
 * and cell BU id 2, and the edit is hosted as the activity's content with a focus listener that
 * records each change.
 */
package com.sk.ui.views.editText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.sk.Engine;
import com.sk.cfw.rongwei.R;
import com.sk.common.CellCtrl;
import com.sk.util.SKConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKEditTextNewTest {

	/**
	 * JUnit makes one instance per test method, so every test gets a fresh activity and an empty
	 * focusChanges list.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final List<Boolean> focusChanges = new ArrayList<>();

	private CellCtrl ctrl(int ctrlType, int showType) {
		CellCtrl ctrl = new CellCtrl();
		ctrl.nID = 41;
		ctrl.nCellBUID = 2;
		ctrl.nCtrlType = ctrlType;
		ctrl.editShowType = showType;
		return ctrl;
	}

	private SKEditText_New edit(CellCtrl ctrl) {
		SKEditText_New edit = new SKEditText_New(activity);
		// The focus listener records true on gaining focus and false on losing it, in order.
		edit.initWithCellCtrl(ctrl, (v, hasFocus) -> focusChanges.add(hasFocus));
		activity.setContentView(edit);
		return edit;
	}

	@Test
	public void normalEditShowsTheCtrlAndReportsToTheEngine() {
		CellCtrl ctrl = ctrl(4, SKEditShowStyle.EDIT_STYLE_NORMAL);
		ctrl.strCaption = "请输入";
		ctrl.editShowButton = true;
		ctrl.editButtonCaption = "查询";
		List<String> watched = new ArrayList<>();
		ctrl.textChangeListener = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			public void afterTextChanged(Editable s) { watched.add(s.toString()); }
		};
		SKEditText_New edit = edit(ctrl);
		AppCompatEditText normal = (AppCompatEditText) edit.findViewById(R.id.edit_centertip);

		assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_normal).getVisibility());
		assertEquals(View.GONE, edit.findViewById(R.id.rl_underline).getVisibility());
		assertEquals("请输入", normal.getHint().toString());
		// SetText goes through the inner edit's text, so the watcher, the engine and GetText all
		// see the same value.
		edit.SetText("abc");
		assertEquals("abc", normal.getText().toString());
		assertEquals("abc", edit.GetText());
		assertEquals(Arrays.asList("abc"), watched);
		// The engine's log line carries control id 41 from ctrl().
		assertTrue(Engine.texts().contains("SetCtrlText ctrl=41 text=abc"));

		// Enter is consumed (true) and is reported to the engine as event 4.
		assertTrue(normal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		View sideButton = edit.findViewById(R.id.ll_normal_button);
		assertEquals(View.VISIBLE, sideButton.getVisibility());
		sideButton.performClick();
		normal.performClick();
		// Enter and the side button each send event 4; a click on the edit itself sends event 2,
		// SKCellView's click event.
		assertEquals(Arrays.asList("HandleCellCtrlEvent cellbu=2 ctrl=41 event=4",
				"HandleCellCtrlEvent cellbu=2 ctrl=41 event=4",
				"HandleCellCtrlEvent cellbu=2 ctrl=41 event=2"), Engine.events());

		// Focus changes reach both the listener and the engine, as event 22 on gaining and 23 on
		// losing focus.
		edit.RequestFocus();
		assertTrue(edit.isFocused());
		edit.ClearFocus();
		assertFalse(edit.isFocused());
		assertEquals(Arrays.asList(true, false), focusChanges);
		List<String> events = Engine.events();
		// Indexes 3 and 4 because the three events checked above come first.
		assertEquals("HandleCellCtrlEvent cellbu=2 ctrl=41 event=22", events.get(3));
		assertEquals("HandleCellCtrlEvent cellbu=2 ctrl=41 event=23", events.get(4));
	}

	@Test
	public void types5And30UseTheUnderlineEdit() {
		// Both control types must pick the underline layout, even though the show style is normal.
		for (int type : new int[] { 5, 30 }) {
			SKEditText_New edit = edit(ctrl(type, SKEditShowStyle.EDIT_STYLE_NORMAL));
			AppCompatEditText underline = (AppCompatEditText) edit.findViewById(R.id.edit_underline);
			assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_underline).getVisibility());
			assertEquals(View.GONE, edit.findViewById(R.id.rl_normal).getVisibility());
			// A touch down gives the inner edit focus.
			underline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertTrue(underline.hasFocus());
			edit.SetText("x" + type);
			edit.SetTextColor(Color.RED);
			// Disabling the cell must also disable the inner edit.
			edit.setEnabled(false);
			assertEquals("x" + type, underline.getText().toString());
			assertEquals("x" + type, edit.GetText());
			assertEquals(Color.RED, underline.getCurrentTextColor());
			assertFalse(underline.isEnabled());
		}
	}

	/**
	 * Builds a normal edit with the given flags, touches it and returns the input type then in
	 * force, because the type is chosen on touch.
	 */
	private int inputTypeAfterTouch(boolean password, int digit, boolean multiLine) {
		CellCtrl ctrl = ctrl(4, SKEditShowStyle.EDIT_STYLE_NORMAL);
		ctrl.npassword = password;
		ctrl.isDigit = digit;
		ctrl.edieMultiLines = multiLine;
		AppCompatEditText normal = (AppCompatEditText) edit(ctrl).findViewById(R.id.edit_centertip);
		normal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		return normal.getInputType();
	}

	@Test
	public void inputTypeIsChosenOnTouch() {
		// Plain text when no flag is set.
		assertEquals(InputType.TYPE_CLASS_TEXT, inputTypeAfterTouch(false, 0, false));
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, inputTypeAfterTouch(true, 0, false));
		// The digits key listener keeps the number class; digits beat the password.
		assertEquals(InputType.TYPE_CLASS_NUMBER, inputTypeAfterTouch(true, 1, false) & InputType.TYPE_MASK_CLASS);
		// Multi-line beats both digits and password, giving text with the multi-line flag.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, inputTypeAfterTouch(true, 1, true));
	}

	private WebView iconView(int showType, int position, int viewId) {
		// Set before the edit is built, because the expected base URL below is read from
		// SKConstants.SvgPath.
		SKConstants.setPicturePath(0);
		CellCtrl ctrl = ctrl(4, showType);
		ctrl.editShowIcon = SKEditShowStyle.EDIT_SHOW_ICON_YES;
		ctrl.editIconPosotion = position;
		ctrl.imageIcon_MD5 = "icon" + position;
		WebView view = (WebView) edit(ctrl).findViewById(viewId);
		assertEquals(View.VISIBLE, view.getVisibility());
		// The SVG is loaded as data whose base URL is SvgPath plus the MD5 name and ".svg", e.g.
		// "icon1" gives SvgPath + "icon1.svg".
		assertEquals("file://" + SKConstants.SvgPath + "icon" + position + ".svg",
				shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
		return view;
	}

	@Test
	public void iconLoadsTheSvgIntoTheViewOfItsPosition() throws Exception {
		WebView left = iconView(SKEditShowStyle.EDIT_STYLE_NORMAL, SKEditShowStyle.EDIT_ICON_POSITION_LEFT, R.id.iv_normal_left);
		// A one-byte file under SvgPath's res folder; the icon's WebViewClient must serve it from
		// disk when its file URL is requested.
		File font = new File(SKConstants.SvgPath + "res/icon.ttf");
		font.getParentFile().mkdirs();
		Files.write(font.toPath(), new byte[] { 7 });
		WebResourceResponse served = shadowOf(left).getWebViewClient().shouldInterceptRequest(left, "file://" + font.getPath());
		assertEquals(7, served.getData().read());
		iconView(SKEditShowStyle.EDIT_STYLE_NORMAL, 0 /* neither left nor right: the centre */, R.id.iv_normal);
		// The underline style has its own view for the right-hand icon.
		iconView(SKEditShowStyle.EDIT_STYLE_UNDERLINE, SKEditShowStyle.EDIT_ICON_POSITION_RIGHT, R.id.iv_underline_right);
	}
}
