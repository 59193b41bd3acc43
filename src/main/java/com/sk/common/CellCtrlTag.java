package com.sk.common;

/**
 * The tag object that a cell's edit carries (View.setTag), handed over by the engine in its
 * CellCtrl.
 */
public class CellCtrlTag {
}
