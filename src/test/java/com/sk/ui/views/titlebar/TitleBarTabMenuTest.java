/*
 * Robolectric tests for SKHeadTitleBar's right slot, SKTabButton's tinted icons and
 * LeftMenuAdapter's rows. The title-bar test depends on the order of its calls, because setting
 * right text switches which of the two right views is visible. Its click listeners append the
 * clicked view to one list, so the test can tell which view was clicked.
 */
package com.sk.ui.views.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.cfw.rongwei.R;
import com.sk.common.SKObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTabMenuTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void titleBarShowsOneRightSlotAndReportsItsClick() {
		SKHeadTitleBar bar = new SKHeadTitleBar(activity);
		bar.setTitle(R.string.app_name);
		List<View> clicks = new ArrayList<>();
		// The method reference is the listener, and each click it receives appends the clicked
		// view to the list.
		bar.setOnRightClickListener(clicks::add);
		View icon = bar.findViewById(R.id.title_bar_btn_right);
		View text = bar.findViewById(R.id.title_bar_txtbtn_right);
		// Before any right text is set, the icon slot shows and the text slot is gone.
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(View.GONE, text.getVisibility());

		// Setting text swaps the two slots: the icon hides and the text view shows.
		bar.setRightButtonText("保存");
		bar.setTextRigtButtonOnClickListner(clicks::add);
		assertEquals(View.GONE, icon.getVisibility());
		assertEquals(View.VISIBLE, text.getVisibility());
		text.performClick();
		// Both listeners feed the same list, and it holds exactly one entry: the text view.
		assertEquals(Arrays.asList(text), clicks);
		// The title text comes from the app_name string resource set at the start.
		assertEquals("融为", ((TextView) bar.findViewById(R.id.title_bar_title)).getText().toString());
	}

	@Test
	public void tabIconIsTintedBySelection() {
		SKTabButton tab = new SKTabButton(activity);
		// getDrawableTop returns a state list in which state 0 draws the icon tinted with the main
		// colour and state 1 with light gray. Both use SRC_IN, so only the icon's opaque pixels
		// take the colour.
		StateListDrawable icon = tab.getDrawableTop(R.drawable.tab_icon_more);
		int main = activity.getResources().getColor(R.color.skmaincolor);
		int gray = activity.getResources().getColor(R.color.lightgray);
		assertEquals(new PorterDuffColorFilter(main, PorterDuff.Mode.SRC_IN), icon.getStateDrawable(0).getColorFilter());
		assertEquals(new PorterDuffColorFilter(gray, PorterDuff.Mode.SRC_IN), icon.getStateDrawable(1).getColorFilter());

		// A null image falls back to the default tab drawable; assertSame checks that it is the
		// instance the getter returns.
		tab.setBtnImage(null);
		ImageView image = (ImageView) tab.findViewById(R.id.tab_imagebutton);
		assertSame(tab.getDefaultTabDrawble(), image.getDrawable());
		// Setting the more icon as the top drawable shows the more-tab drawable in the same image
		// view.
		tab.setDrawableTop(R.drawable.tab_icon_more);
		assertSame(tab.getMoreTabDrawble(), image.getDrawable());
	}

	@Test
	public void menuRowsShowNameAndId() {
		LeftMenuAdapter adapter = new LeftMenuAdapter(activity,
				new ArrayList<>(Arrays.asList(new SKObject("张三", "销售"))));
		// A null convertView makes the adapter produce a new row.
		View row = adapter.getView(0, null, new FrameLayout(activity));
		assertEquals("张三", ((TextView) row.findViewById(R.id.left_menu_item_username)).getText().toString());
		assertEquals("销售", ((TextView) row.findViewById(R.id.left_menu_item_station)).getText().toString());
		// Position 1 is past the end of the one-item list, and getItem returns null there rather
		// than throwing.
		assertNull(adapter.getItem(1));
	}
}
