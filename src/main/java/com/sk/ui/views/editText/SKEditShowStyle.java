package com.sk.ui.views.editText;

/**
 * Codes compared against CellCtrl.getEditShowType(), getEditShowIcon() and
 * getEditIconPosotion(). An icon position that is neither left nor right is the centre.
 */
public class SKEditShowStyle {

	public static int EDIT_STYLE_NORMAL = 0;
	public static int EDIT_STYLE_UNDERLINE = 1;
	public static int EDIT_STYLE_PHONE = 2;

	public static int EDIT_SHOW_ICON_YES = 1;

	public static int EDIT_ICON_POSITION_LEFT = 1;
	public static int EDIT_ICON_POSITION_RIGHT = 2;
}
