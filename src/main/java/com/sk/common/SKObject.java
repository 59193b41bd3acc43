package com.sk.common;

/**
 * A named object of the engine, such as a user with a station id, as a menu row shows it.
 */
public class SKObject {
	public String name;
	public String id;

	public SKObject(String name, String id) {
		this.name = name;
		this.id = id;
	}
}
