/*
 * Holds an image file path and its data string, both empty by default.
 */
package com.melravik.app.model;

/**
 * 晒单照片VO、头像照片VO
 * 
 */
public class VOImage extends VOBase {
	private static final long serialVersionUID = -1274554309475542596L;

	public String file_path = "";
	public String data = "";

}
