/*
 * Carries a feedback contact and content, both empty by default.
 */
package com.melravik.app.model;

/**
 * 意见反馈
 *
 */
public class VOFeedBack extends VOBase {
	private static final long serialVersionUID = 7872119871091241968L;

	public String contact = "";
	public String content = "";
}
