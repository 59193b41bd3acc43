/*
 * Gives an edit control's focus, input type, style, text and colour.
 */
package com.sk.basectrl;

public interface ISKEdit {
	void RequestFocus();

	void ClearFocus();

	void SetInputType(int nType);

	int GetCtrlStyle();

	void SetText(String strText);

	String GetText();

	void SetTextColor(int nTextClr);
}
