/*
 * Holds one review tied to an order; the three star ratings start at "3" and content starts empty,
 * while the ids and time stay null.
 */
package com.melravik.app.model;

/**
 * 晒单评论
 *
 */
public class VOComment extends VOBase {
	private static final long serialVersionUID = -6071334749209580476L;

	public String _id;
	public String user_id;
	public String worker_id;
	public String order_id;
	public String star_quality = "3";
	public String star_attitude = "3";
	public String star_time = "3";
	public String content = ""; // 评论内容
	public String create_time; // 评论时间
}
