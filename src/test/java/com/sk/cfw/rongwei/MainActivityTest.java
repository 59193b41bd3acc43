/*
 * Starts MainActivity under Robolectric and checks what onCreate built: the title text, two cells
 * with the button caption and a visible phone row, two menu rows, two tabs, and a set picture
 * path.
 */
package com.sk.cfw.rongwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void exampleStartsAndShowsTheControls() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		assertEquals("融为", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
		LinearLayout cells = (LinearLayout) activity.findViewById(R.id.main_cells);
		// One child for each cell that onCreate adds: the button and the phone edit.
		assertEquals(2, cells.getChildCount());
		assertEquals("提交", ((TextView) cells.findViewById(R.id.skview_button)).getText().toString());
		assertEquals(View.VISIBLE, cells.findViewById(R.id.ll_phone).getVisibility());
		assertEquals(2, ((ListView) activity.findViewById(R.id.main_menu)).getAdapter().getCount());
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.main_tabs)).getChildCount());
		// Set by SKConstants.setPicturePath, which onCreate calls first.
		assertNotNull(com.sk.util.SKConstants.PicturePath);
	}
}
