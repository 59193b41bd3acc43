package com.sk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class SKUIUtil {

	/**
	 * A copy of the drawable resource tinted with the colour resource.
	 */
	public static Drawable changeDrawableColor(Context context, int drawableId, int colorId) {
		Resources res = context.getResources();
		return changeDrawableColor(res, res.getDrawable(drawableId), res.getColor(colorId));
	}

	/**
	 * A mutated copy of the drawable tinted with the colour; the drawable itself and others of
	 * the same resource keep their look.
	 */
	public static Drawable changeDrawableColor(Resources res, Drawable drawable, int color) {
		Drawable copy = drawable.getConstantState().newDrawable(res).mutate();
		copy.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		return copy;
	}

	public static void showCustomToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
