/*
 * Holds one buyer application with two image lists of VOImage_Back.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家申请
 *
 */
public class VOApply extends VOBase {
	private static final long serialVersionUID = -231765785869799883L;

	public String _id;
	public String worker_id = "-1";
	public String real_name = "";
	public String administrator_id = "-1";
	public String create_time;
	public String update_time;
	public String nopass_explain; // 未通过认证的说明
	public String pass_time;
	public List<VOImage_Back> images_idcard_list;
	public List<VOImage_Back> images_certificate_list;


	/**
	 * Repeats the field defaults and creates both lists empty, so images can be added without a
	 * null check; _id and the times stay null.
	 */
	public VOApply() {
		worker_id = "-1";
		real_name = "";
		administrator_id = "-1";
		images_idcard_list = new ArrayList<VOImage_Back>();
		images_certificate_list = new ArrayList<VOImage_Back>();
	}
}
