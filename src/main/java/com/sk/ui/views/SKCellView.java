package com.sk.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.businessengine.SKBusinessEngine;
import com.businessengine.SKEventParam;
import com.sk.common.CellCtrl;

/**
 * Base view of the engine's cells. The view id is the control id, so the events it sends carry
 * getId(). A click on a cell's button reports event 2 (the click) to the engine.
 */
public class SKCellView extends FrameLayout implements View.OnClickListener {

	public static final int EVENT_CLICK = 2;

	protected Context context;
	protected CellCtrl _cellctrl;

	public SKCellView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	/**
	 * Subclasses inflate their layout here; it runs from the constructor.
	 */
	protected void init(Context context) {
	}

	public void initWithCellCtrl(CellCtrl clCtrl) {
		_cellctrl = clCtrl;
		setId(clCtrl.GetID());
	}

	public void SetText(String strText) {
		_cellctrl.strText = strText;
	}

	public int getCellbuID() {
		return _cellctrl.nCellBUID;
	}

	public void sendSDKEvent(int event) {
		SKEventParam cellEvent = new SKEventParam();
		cellEvent.setCellBUId(getCellbuID());
		cellEvent.setControlId(getId());
		cellEvent.setEvent(event);
		SKBusinessEngine.HandleCellCtrlEvent(cellEvent);
	}

	@Override
	public void onClick(View v) {
		sendSDKEvent(EVENT_CLICK);
	}
}
