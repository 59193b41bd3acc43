/*
 * Robolectric tests that build an SKButton_New from a CellCtrl and check which of its two children
 * it shows, how it styles the text button, and what a click reports. Every test goes through
 * button(), which constructs the view and calls initWithCellCtrl, and through ctrl(), which fills
 * the fields all cases share. Clicks are checked against the first entry of Engine.events(), which
 * is expected to hold text in the form the SKBusinessEngine stub logs.
 */
package com.sk.ui.views.skButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.sk.Engine;
import com.sk.cfw.rongwei.R;
import com.sk.common.CellCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SKButtonNewTest {

	/**
	 * JUnit makes a new instance of the class for each test method, so each test gets its own
	 * freshly set-up activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * initWithCellCtrl runs right after construction, so every lookup in the tests sees a view
	 * already configured from the ctrl.
	 */
	private SKButton_New button(CellCtrl ctrl) {
		SKButton_New button = new SKButton_New(activity);
		button.initWithCellCtrl(ctrl);
		return button;
	}

	/**
	 * Id 31 and cell-bu id 5 are the numbers the click asserts expect in the logged text; blue is
	 * the background colour the style asserts read back.
	 */
	private CellCtrl ctrl(int style) {
		CellCtrl ctrl = new CellCtrl();
		ctrl.nID = 31;
		ctrl.nCellBUID = 5;
		ctrl.strText = "确定";
		ctrl.buttonExStyle = style;
		ctrl.buttonExDefBkClr = Color.BLUE;
		ctrl.buttonExDefFrameClr = Color.RED;
		return ctrl;
	}

	@Test
	public void textButtonShowsTheCtrlAndReportsItsClick() {
		CellCtrl ctrl = ctrl(SKButtonType.BUTTON_STYLE_NORMAL_ROUND);
		ctrl.textSize = 20;
		ctrl.textColor = Color.GREEN;
		ctrl.bold = true;
		ctrl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		SKButton_New button = button(ctrl);
		StateButton text = (StateButton) button.findViewById(R.id.skview_button);

		assertEquals(31, button.getId());
		assertEquals("确定", text.getText().toString());
		// The expected size is the ctrl size in sp converted to pixels: 20 times the scaled
		// density, so 20 px at a scaled density of 1; 0.01 absorbs float rounding.
		assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
		assertEquals(Color.GREEN, text.getCurrentTextColor());
		assertEquals(Typeface.defaultFromStyle(Typeface.BOLD), text.getTypeface());
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, text.getGravity());
		GradientDrawable shape = (GradientDrawable) text.getBackground();
		// A round style gives the text button a GradientDrawable background with a 6 px radius,
		// filled with the ctrl's background colour.
		assertEquals(6, shape.getCornerRadius(), 0);
		assertEquals(Color.BLUE, shape.getColor().getDefaultColor());
		// With no state drawable the image button stays gone, so only the text button shows.
		assertEquals(View.GONE, button.findViewById(R.id.skview_imagebutton).getVisibility());

		text.performClick();
		// The text is built from ctrl()'s cell-bu id 5 and control id 31.
		assertEquals("HandleCellCtrlEvent cellbu=5 ctrl=31 event=2", Engine.events().get(0));
	}

	@Test
	public void stateDrawableShowsTheImageButtonInstead() {
		CellCtrl ctrl = ctrl(SKButtonType.BUTTON_STYLE_NORMAL_SQUARE);
		// Setting any drawableCtrlBgState switches the control to the image button; assertSame
		// below checks that the very same drawable instance is displayed.
		ctrl.drawableCtrlBgState = new ColorDrawable(Color.CYAN);
		SKButton_New button = button(ctrl);
		ImageButton image = (ImageButton) button.findViewById(R.id.skview_imagebutton);

		assertEquals(View.VISIBLE, image.getVisibility());
		assertSame(ctrl.drawableCtrlBgState, image.getDrawable());
		assertEquals(View.GONE, button.findViewById(R.id.skview_button).getVisibility());
		// A click on the image button reports the same event text as a click on the text button.
		image.performClick();
		assertEquals("HandleCellCtrlEvent cellbu=5 ctrl=31 event=2", Engine.events().get(0));
	}

	@Test
	public void styleRules() {
		// Frame styles get a stroke, round ones a radius; normal square keeps the layout's look.
		GradientDrawable square = (GradientDrawable) button(ctrl(SKButtonType.BUTTON_STYLE_FRAME_SQUARE))
				.findViewById(R.id.skview_button).getBackground();
		// A frame square style still gets a GradientDrawable, but with radius 0.
		assertEquals(0, square.getCornerRadius(), 0);
		GradientDrawable round = (GradientDrawable) button(ctrl(SKButtonType.BUTTON_STYLE_FRAME_ROUND))
				.findViewById(R.id.skview_button).getBackground();
		// The frame round style gets the same 6 px radius as normal round.
		assertEquals(6, round.getCornerRadius(), 0);
		// Normal square leaves the background as something other than a GradientDrawable.
		assertFalse(button(ctrl(SKButtonType.BUTTON_STYLE_NORMAL_SQUARE))
				.findViewById(R.id.skview_button).getBackground() instanceof GradientDrawable);
		CellCtrl plain = ctrl(SKButtonType.BUTTON_STYLE_NORMAL_SQUARE);
		// ctrl() never sets bold, so the typeface stays Typeface.DEFAULT.
		assertEquals(Typeface.DEFAULT, ((StateButton) button(plain).findViewById(R.id.skview_button)).getTypeface());
	}
}
