// Stand-in for the business engine's event parameter (the engine is another program): the
// cell-bu id, the control id and the event number.
package com.businessengine;

public class SKEventParam {

	private int cellBUId;
	private int controlId;
	private int event;

	public void setCellBUId(int cellBUId) { this.cellBUId = cellBUId; }
	public void setControlId(int controlId) { this.controlId = controlId; }
	public void setEvent(int event) { this.event = event; }
	public int getCellBUId() { return cellBUId; }
	public int getControlId() { return controlId; }
	public int getEvent() { return event; }
}
