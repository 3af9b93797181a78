package com.melravik.app.model;

import java.io.Serializable;

//红包服务器返回数据 //红包Y对象
public class VOHongBaoResponse extends VOBase implements Serializable {
	private static final long serialVersionUID = -1368953622842542874L;

	/**
	 * A new object counts as not usable (canuse "0") and unselected, with member_hongbao_id set to
	 * "-1".
	 */
	public String _id;
	public String hongbao_name = "";
	public String money = "0"; // 红包金额
	public String manjian = "";
	public String hongbao_money = "0";// 红包金额
	public String canuse = "0"; // 是否可以使用 1表示可以使用，0表示不可以使用
	public String member_hongbao_id = "-1";
	public String shengxiao;
	public String target_url="0"; // 点播
	public boolean bSelected = false; // 红包是否被选中
	//添加标题
	public String title;
	public String status;
	public String limit_title ;
	public String shiyong_fangshi;
	public String sub_title;
	public String time_title;
	
	public String today_shengxiao_title= "";
	
	public String today_shengxiao ="0";
	

}
