/*
 * A cell-hosted button view whose layout holds two alternative children, an image button and a
 * text StateButton. init inflates the layout and looks up both children, and initWithCellCtrl then
 * configures them from a CellCtrl. Whether the cell supplies a background-state drawable decides
 * which child stays visible. Text, size, colour and typeface always go to the text child, even
 * when it ends up hidden. Both children send clicks to this view.
 */
package com.sk.ui.views.skButton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.sk.basectrl.ISKButton;
import com.sk.cfw.rongwei.R;
import com.sk.common.CellCtrl;
import com.sk.ui.views.SKCellView;

public class SKButton_New extends SKCellView implements ISKButton  {
	
	private ImageButton imageButton;
	private StateButton textButton;
	
	public SKButton_New(Context context) {
		super(context);
	}
	@Override
	protected void init(Context context) {
		super.init(context);
		// Attaches to this view, so the findViewById calls below search the inflated children;
		// both fields stay null until this runs.
		LayoutInflater.from(context).inflate(R.layout.sk_button_new,this,true);
		imageButton = (ImageButton) findViewById(R.id.skview_imagebutton);
		textButton = (StateButton) findViewById(R.id.skview_button);
	}
	
	@Override
	public void initWithCellCtrl(CellCtrl clCtrl) {
		super.initWithCellCtrl(clCtrl);
		// SetText is overridden below, so it reaches both the superclass and the text child.
		SetText(clCtrl.GetStrText());
		imageButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		// Gravity is applied only for positive values; 0 or a negative value keeps the layout's
		// gravity.
		if (clCtrl.GetGravity() > 0)
		{
			textButton.setGravity(clCtrl.GetGravity());
		}
		SetTextSize(clCtrl.getTextSize());
		SetTextColor(clCtrl.getTextColor());
		// The two children exclude each other: with no drawable the image button is removed
		// (GONE), otherwise the drawable is shown and the text button is removed.
		if (clCtrl.getDrawableCtrlBgState() == null) {
			imageButton.setVisibility(View.GONE);
		} else {
			imageButton.setImageDrawable(clCtrl.getDrawableCtrlBgState());
			textButton.setVisibility(View.GONE);
		}

		if (clCtrl.isBold())
			setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		else
			setTypeface(Typeface.DEFAULT);

		// Style codes come from SKButtonType. Round styles set a radius of 6; NORMAL_ROUND fills
		// the background with the default background colour, while the frame styles draw a 2-wide
		// stroke in the frame colour. Any other code, NORMAL_SQUARE included, leaves the
		// StateButton as inflated.
		if (clCtrl.getButtonExStyle() == SKButtonType.BUTTON_STYLE_NORMAL_ROUND) {
			textButton.setRadius(6);
			textButton.setNormalBackgroundColor(clCtrl.getButtonExDefBkClr());
		} else if (clCtrl.getButtonExStyle() == SKButtonType.BUTTON_STYLE_FRAME_ROUND) {
			textButton.setRadius(6);
			textButton.setNormalStrokeWidth(2);
			textButton.setNormalStrokeColor(clCtrl.getButtonExDefFrameClr());
		} else if (clCtrl.getButtonExStyle() == SKButtonType.BUTTON_STYLE_FRAME_SQUARE) {
			textButton.setNormalStrokeWidth(2);
			textButton.setNormalStrokeColor(clCtrl.getButtonExDefFrameClr());
		}
	}
	
	@Override
	public void SetText(String strText)
	{
		super.SetText(strText);
		textButton.setText(strText);
	}
	
	public void SetTextSize(float size) // 文字大小
	{
		// The size is read as scaled pixels, so a size of 14 follows the user's font-scale
		// setting.
		textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	@Override
	public void SetTextColor(int nTextClr) // 文字颜色
	{
		textButton.setTextColor(nTextClr);
	}
	
	public void setTypeface(Typeface tf) {
		textButton.setTypeface(tf);
	}

}
