/*
 * Holds one cell control's settings as public mutable fields with defaults, plus getters that
 * return each field unchanged. A builder fills the fields and then hands the object to a cell
 * through initWithCellCtrl, which reads them. Nothing here validates or copies values. Some fields
 * apply to any control, the buttonEx ones style buttons, and the edit ones and those after them
 * configure edit cells.
 */
package com.sk.common;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;

/**
 * What the business engine describes for one cell control. Whoever builds one sets the public
 * fields; the cells read them through the getters.
 */
public class CellCtrl {

	/**
	 * Becomes the cell view's id in SKCellView.initWithCellCtrl, so the engine events and text
	 * updates are keyed by it.
	 */
	public int nID;
	/**
	 * Sent as the cell BU id with every event from SKCellView.sendSDKEvent.
	 */
	public int nCellBUID;
	/**
	 * In the tests, edit type 4 uses the normal layout and types 5 and 30 use the underline one.
	 */
	public int nCtrlType;
	/**
	 * Empty-string defaults keep the text getters from returning null when a builder leaves them
	 * unset.
	 */
	public String strText = "";
	public String strCaption = "";
	public String aliasText = "";
	public int gravity;
	public int textSize = 14;
	/**
	 * Colours are packed ARGB ints, as android.graphics.Color defines them.
	 */
	public int textColor = Color.BLACK;
	public int ctrlBackgroundColor = Color.WHITE;
	public boolean bold;
	public boolean enable = true;
	public boolean visible = true;
	public Drawable drawableCtrlBgState;
	public CellCtrlTag oCellTag;

	/**
	 * Compared with SKButtonType codes such as BUTTON_STYLE_FRAME_ROUND.
	 */
	public int buttonExStyle;
	public int buttonExDefBkClr;
	public int buttonExDefFrameClr;

	/**
	 * Compared with SKEditShowStyle codes; the default 0 is EDIT_STYLE_NORMAL.
	 */
	public int editShowType;
	public int editShowIcon;
	public int editIconPosotion;
	public boolean editFoucs;
	public boolean npassword;
	/**
	 * In the tests, 1 here gives a number input that overrides npassword, and edieMultiLines
	 * overrides both.
	 */
	public int isDigit;
	public boolean edieMultiLines;
	public boolean bSetDefValue;
	public String imageIcon_MD5 = "";
	public boolean editShowButton;
	public boolean editButtonSetPic;
	public String editButtonCaption = "";
	public String image_MD5 = "";
	public int editButtonTextClr = Color.BLACK;
	public int editButtonBKClr = Color.LTGRAY;
	/**
	 * In the tests this watcher receives each text change, after the engine's copy of the text has
	 * been updated.
	 */
	public TextWatcher textChangeListener;

	public int GetID() { return nID; }
	public int GetCtrlType() { return nCtrlType; }
	public String GetStrText() { return strText; }
	public String getStrCaption() { return strCaption; }
	public String getAliasText() { return aliasText; }
	public int GetGravity() { return gravity; }
	public int getTextSize() { return textSize; }
	public int getTextColor() { return textColor; }
	public int getCtrlBackgroundColor() { return ctrlBackgroundColor; }
	public boolean isBold() { return bold; }
	public boolean isEnable() { return enable; }
	public boolean isVisible() { return visible; }
	public Drawable getDrawableCtrlBgState() { return drawableCtrlBgState; }
	public CellCtrlTag getoCellTag() { return oCellTag; }

	public int getButtonExStyle() { return buttonExStyle; }
	public int getButtonExDefBkClr() { return buttonExDefBkClr; }
	public int getButtonExDefFrameClr() { return buttonExDefFrameClr; }

	public int getEditShowType() { return editShowType; }
	public int getEditShowIcon() { return editShowIcon; }
	public int getEditIconPosotion() { return editIconPosotion; }
	public boolean isEditFoucs() { return editFoucs; }
	public boolean isNpassword() { return npassword; }
	public int getIsDigit() { return isDigit; }
	public boolean isEdieMultiLines() { return edieMultiLines; }
	public boolean isbSetDefValue() { return bSetDefValue; }
	public String getImageIcon_MD5() { return imageIcon_MD5; }
	public boolean isEditShowButton() { return editShowButton; }
	public boolean isEditButtonSetPic() { return editButtonSetPic; }
	public String getEditButtonCaption() { return editButtonCaption; }
	public String getImage_MD5() { return image_MD5; }
	public int getEditButtonTextClr() { return editButtonTextClr; }
	public int getEditButtonBKClr() { return editButtonBKClr; }
	public TextWatcher getTextChangeListener() { return textChangeListener; }
}
