/*
 * A title bar made of a left image button, a centre title and a right slot that is either an image
 * button or a text button. init inflates the layout into this view and keeps the four children.
 * Every right-side setter shows one right child and hides the other, so the last call decides
 * which one is visible and later calls can override earlier ones.
 */
package com.sk.ui.views.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sk.customize.R;

public class SKHeadTitleBar extends LinearLayout {
	
	private ImageView btnLeft;
	private ImageView btnRight;
	private Button btnTextRight;
	private TextView title;
	private OnClickListener nListener;
	

	public SKHeadTitleBar(Context context) {
		super(context);
		init(context);
	}

	public SKHeadTitleBar(Context context, AttributeSet attributeSet) {
		super(context,attributeSet);
		init(context);
	}
	
	private void init(Context context) {
		// Inflated with this as the root and attached, so the children become part of this
		// LinearLayout.
		View inflate = LayoutInflater.from(context).inflate(R.layout.photo_title_bar, this,true);
		
		btnLeft = (ImageView) inflate.findViewById(R.id.title_bar_btn_left);
		btnRight = (ImageView) inflate.findViewById(R.id.title_bar_btn_right);
		btnTextRight = (Button) inflate.findViewById(R.id.title_bar_txtbtn_right);
		title = (TextView) inflate.findViewById(R.id.title_bar_title);
	}

	public void setOnLeftClickListener(OnClickListener l) {
		btnLeft.setOnClickListener(l);
	}
	
	public void setLeftAvatar(String accid) {
    }
	
	
	public void setOnRightClickListener(OnClickListener l) {
		// Switches the right slot to the image button; the text button is hidden and keeps
		// whatever listener it had.
		btnTextRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(l);
	}
	
	/**
	 * The text-button counterpart of setOnRightClickListener: it hides the image button and shows
	 * the text button.
	 */
	public void setTextRigtButtonOnClickListner(OnClickListener l)
	{
		btnRight.setVisibility(View.GONE);
		btnTextRight.setVisibility(View.VISIBLE);
		btnTextRight.setOnClickListener(l);
	}
	
	public void setLeftBackgroundResource(int resourID) {
		btnLeft.setBackgroundResource(resourID);
	}
	
	/**
	 * Also forces the image variant, so calling it after setRightButtonText hides that text again.
	 */
	public void setRightBackgroundResource(int resourID) {
		btnTextRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(resourID);
	}

	public void setTitle(String txt) {
		title.setText(txt);
	}
	
	public void setTitle(int id) {
		title.setText(id);
	}
	
	/**
	 * Shows the text variant; its click listener is set separately through
	 * setTextRigtButtonOnClickListner.
	 */
	public void setRightButtonText(String text)
	{
		btnRight.setVisibility(View.GONE);
		btnTextRight.setVisibility(View.VISIBLE);
		btnTextRight.setText(text);
	}
}
