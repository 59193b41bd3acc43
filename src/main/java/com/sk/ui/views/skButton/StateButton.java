package com.sk.ui.views.skButton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose normal state can be shaped: corner radius, fill colour and stroke. The shape
 * replaces the layout's background at the first setter, so a button left untouched keeps it.
 */
public class StateButton extends Button {

	private GradientDrawable normalBackground;
	private int strokeWidth;
	private int strokeColor = Color.TRANSPARENT;

	public StateButton(Context context) {
		super(context);
	}

	public StateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private GradientDrawable normalBackground() {
		if (normalBackground == null) {
			normalBackground = new GradientDrawable();
			normalBackground.setColor(Color.TRANSPARENT);
			setBackground(normalBackground);
		}
		return normalBackground;
	}

	public void setRadius(float radius) {
		normalBackground().setCornerRadius(radius);
	}

	public void setNormalBackgroundColor(int color) {
		normalBackground().setColor(color);
	}

	public void setNormalStrokeWidth(int width) {
		strokeWidth = width;
		normalBackground().setStroke(strokeWidth, strokeColor);
	}

	public void setNormalStrokeColor(int color) {
		strokeColor = color;
		normalBackground().setStroke(strokeWidth, strokeColor);
	}
}
