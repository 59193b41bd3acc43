/*
 * A tab button: a relative layout holding an icon and a label, made clickable and focusable so it
 * can act as one button. Icons are built as two-state StateListDrawables, tinted with the main
 * colour when selected and light gray otherwise. The default and "more" icons are built once and
 * kept for reuse. setDrawableTop picks the cached or freshly built icon and hands it to
 * setBtnImage, which falls back to the default icon when given null.
 */
package com.sk.ui.views.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sk.cfw.rongwei.R;
import com.sk.util.SKUIUtil;

public class SKTabButton extends RelativeLayout {

	private TextView textView;
	private ImageView imageView;
	private final int TAB_ICON_SIZE = 56;
	private StateListDrawable moreTabDrawable;
	private StateListDrawable defaultTabDrawable;
	
	public SKTabButton(Context context) {
		super(context, null);
		initButton(context);
	}

	private void initButton(Context context) {
		LayoutInflater.from(context).inflate(R.layout.tabhost_button, this,
				true);
		textView = (TextView) findViewById(R.id.tab_textbutton);
		imageView = (ImageView) findViewById(R.id.tab_imagebutton);

		setClickable(true);
		setFocusable(true);
	}
	

	public void setText(String txt) {
		textView.setText(txt);
	}

	public void setText(int id) {
		textView.setText(id);
	}

	/**
	 * A null argument falls back to the lazily built default icon instead of clearing the image.
	 */
	public void setBtnImage(StateListDrawable background) {
		if (background == null) {
			imageView.setImageDrawable(getDefaultTabDrawble());
		} else {
			imageView.setImageDrawable(background);
		}
	}

	/**
	 * Builds a new StateListDrawable on every call. Each state gets its own getDrawable result,
	 * recoloured by SKUIUtil.changeDrawableColor.
	 */
	public StateListDrawable getDrawableTop(int resID) {
		StateListDrawable mtabIcon = new StateListDrawable();

		Drawable mDrawable = getResources().getDrawable(resID);
		int iColor = getResources().getColor(com.sk.customize.R.color.skmaincolor);
		Drawable newDrawble = SKUIUtil.changeDrawableColor(getResources(), mDrawable,
				iColor);
		mtabIcon.addState(new int[] { android.R.attr.state_selected },
				newDrawble);

		Drawable normalDrawble = SKUIUtil.changeDrawableColor(getResources(),
				getResources().getDrawable(resID),
				getResources().getColor(com.sk.customize.R.color.lightgray));

		// The wildcard state matches everything, so it must be added after the selected state;
		// StateListDrawable uses the first matching entry, and added first it would hide the
		// selected tint.
		mtabIcon.addState(StateSet.WILD_CARD, normalDrawble);
		return mtabIcon;
	}

	public void setDrawableTop(int resID) {
		// The default and "more" resources go through the cached getters; any other id builds a
		// new tinted drawable.
		if (R.drawable.tab_icon_default == resID) {
			setBtnImage(getDefaultTabDrawble());
		} else if (R.drawable.tab_icon_more == resID) {
			setBtnImage(getMoreTabDrawble());
		} else
			setBtnImage(getDrawableTop(resID));
	}
	
	/**
	 * Built on first use and cached per button, so repeated setDrawableTop calls with the "more"
	 * icon reuse the same drawable.
	 */
	public StateListDrawable getMoreTabDrawble() {
		if (moreTabDrawable == null)
			moreTabDrawable = getDrawableTop(R.drawable.tab_icon_more);
		return moreTabDrawable;
	}

	public StateListDrawable getDefaultTabDrawble() {
		if (defaultTabDrawable == null)
			defaultTabDrawable = getDrawableTop(R.drawable.tab_icon_default);
		return defaultTabDrawable;
	}
	
}
