/*
 * Integer codes for button appearance. The four BUTTON_STYLE values are compared against a cell's
 * extended button style when the button view is set up. The nested PicShowStyle numbers picture
 * display modes from 0 to 14.
 */
package com.sk.ui.views.skButton;

public class SKButtonType {
	
	/**
	 * SKButton_New.initWithCellCtrl gives the two round styles a corner radius of 6 and the two
	 * frame styles a stroke of width 2; NORMAL_SQUARE matches none of its branches, so it keeps
	 * the layout defaults.
	 */
	public static int BUTTON_STYLE_NORMAL_ROUND = 0;
	public static int BUTTON_STYLE_NORMAL_SQUARE = 1;
	public static int BUTTON_STYLE_FRAME_SQUARE = 2;
	public static int BUTTON_STYLE_FRAME_ROUND = 3;
	
	
	// 图片显示方式
	static class PicShowStyle
	{
		public static int NO_PIC = 0; // 没有图片
		public static int NO_FIT = 1; //没有适应_居中裁剪
		public static int FIT_XY = 2; // 水平和垂直都适应
		public static int FIT_STRETCH = 3; // 拉伸适应
		public static int FIT_ZOOM = 4; // 保持原比例缩放适应
		public static int FIT_HORIZONTAL_LEFT = 5; // 保持原比例缩下，水平方向适应，左对齐
		public static int FIT_HORIZONTAL_CENTER = 6; // 保持原比例缩下，水平方向适应，居中对齐
		public static int FIT_HORIZONTAL_RIGHT = 7; // 保持原比例缩下，水平方向适应，右对齐
		public static int FIT_VERTICAL_TOP = 8; // 保持原比例缩下，垂直方向适应，上对齐
		public static int FIT_VERTICAL_CENTER = 9; // 保持原比例缩下，垂直方向适应，居中对齐
		public static int FIT_VERTICAL_BOTTOM = 10; // 保持原比例缩下，垂直方向适应，下对齐
		
		
		/**
		 * Codes 11 to 14 extend the uncropped mode (NO_FIT, 1) with edge alignments, so the codes
		 * are not grouped by kind.
		 */
		public static int NO_FIT_LEFT = 11; //没有适应_左边对齐
		public static int NO_FIT_RIGHT = 12; //没有适应_右对齐
		public static int NO_FIT_TOP = 13; //没有适应_上对齐
		public static int NO_FIT_BOTTMO = 14; //没有适应_下对齐
	}
	
	

}
