/*
 * Lets callers set a button control's caption and text colour.
 */
package com.sk.basectrl;

public interface ISKButton {
	void SetText(String strText);

	void SetTextColor(int nTextClr);
}
