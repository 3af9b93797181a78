/*
 * Holds follow data as three Strings and the quxiao_list array, all null by default.
 */
package com.melravik.app.model;

import java.io.Serializable;

/**
 * 关注
 *
 */
public class VOFollow extends VOBase  implements Serializable {
	private static final long serialVersionUID = -2251412559616338026L;

	public String guanzhu_id;
	public String sid; // 期数id
	public String data;
	public String[] quxiao_list;

}
