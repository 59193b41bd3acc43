/*
 * Builds the example screen in onCreate. It first sets the picture path from the current domain
 * id, and only then inflates the layout. The cells layout gets a button and a phone-style edit,
 * each configured from its own CellCtrl. The menu list gets two SKObject rows, and two equal-width
 * tab buttons are made by the tab helper.
 */
package com.sk.cfw.rongwei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.businessengine.data.GlobalData;
import com.sk.common.CellCtrl;
import com.sk.common.SKObject;
import com.sk.ui.views.editText.SKEditShowStyle;
import com.sk.ui.views.editText.SKEditText_New;
import com.sk.ui.views.skButton.SKButtonType;
import com.sk.ui.views.skButton.SKButton_New;
import com.sk.ui.views.titlebar.LeftMenuAdapter;
import com.sk.ui.views.titlebar.SKHeadTitleBar;
import com.sk.ui.views.titlebar.SKTabButton;
import com.sk.util.SKConstants;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The example screen: a title bar, a button cell and a phone-style edit cell as the engine would
 * describe them, a left-menu list and two tab buttons.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the path is already in place when the layout and the
		// cells below are built.
		SKConstants.setPicturePath(GlobalData.getInstance().GetDomain().dwId);
		setContentView(R.layout.activity_main);

		SKHeadTitleBar titleBar = (SKHeadTitleBar) findViewById(R.id.main_title_bar);
		titleBar.setTitle(R.string.app_name);

		LinearLayout cells = (LinearLayout) findViewById(R.id.main_cells);
		CellCtrl buttonCtrl = new CellCtrl();
		buttonCtrl.nID = 101;
		buttonCtrl.strText = "提交";
		buttonCtrl.textColor = getResources().getColor(R.color.skmaincolor);
		buttonCtrl.buttonExStyle = SKButtonType.BUTTON_STYLE_FRAME_ROUND;
		// The round frame takes the same colour as the caption.
		buttonCtrl.buttonExDefFrameClr = buttonCtrl.textColor;
		SKButton_New button = new SKButton_New(this);
		button.initWithCellCtrl(buttonCtrl);
		cells.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));

		CellCtrl phoneCtrl = new CellCtrl();
		phoneCtrl.nID = 102;
		phoneCtrl.nCtrlType = 4;
		// With the phone style the edit shows a row that opens EditActivity when tapped, and
		// aliasText becomes that screen's title.
		phoneCtrl.editShowType = SKEditShowStyle.EDIT_STYLE_PHONE;
		phoneCtrl.strCaption = "请输入手机号";
		phoneCtrl.aliasText = "手机号";
		SKEditText_New phone = new SKEditText_New(this);
		// Null means this edit gets no focus-change listener; the tests pass one here to record
		// focus changes.
		phone.initWithCellCtrl(phoneCtrl, null);
		cells.addView(phone);

		ListView menu = (ListView) findViewById(R.id.main_menu);
		menu.setAdapter(new LeftMenuAdapter(this, new ArrayList<>(Arrays.asList(
				new SKObject("张三", "销售"), new SKObject("李四", "财务")))));

		LinearLayout tabs = (LinearLayout) findViewById(R.id.main_tabs);
		tabs.addView(tab("首页", R.drawable.tab_icon_default, true));
		tabs.addView(tab("更多", R.drawable.tab_icon_more, false));
	}

	private SKTabButton tab(String text, int icon, boolean selected) {
		SKTabButton tab = new SKTabButton(this);
		tab.setText(text);
		tab.setDrawableTop(icon);
		tab.setSelected(selected);
		// Width 0 with weight 1 gives each tab an equal share of the row, however many tabs are
		// added.
		tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return tab;
	}
}
