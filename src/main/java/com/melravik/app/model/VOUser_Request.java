/*
 * Serializable request value object that adds nothing to VOBase except a fixed serialization
 * version.
 */
package com.melravik.app.model;

public class VOUser_Request extends VOBase {
	private static final long serialVersionUID = -3156017700486903782L;
}
