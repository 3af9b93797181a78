package com.melravik.app.model;

/**
 * No serialVersionUID is declared, so serialization uses the computed default, which changes
 * whenever the fields change.
 */
public class VOApplication extends VOBase {
	public String last_new_product_time;     //上次刷新时间

	public String dynamic_target;       //战绩点播
	public String dynamic_guide;        //战绩引导

	public String me_group3_target;     //全部抽奖点播
	public String me_group3_title;     //全部抽奖提示
	public String me_group3_text;     //全部抽奖内容

	public String me_yaoqing_target;     //邀请有奖点播
	public String me_yaoqing_title;     //邀请有奖提示
	public String me_yaoqing_text;     //邀请有奖内容

	/**
	 * Display flags are strings. Recommend and latest-lottery default to "1"; grade and
	 * exchange-money default to "0".
	 */
	public String is_recommend_show = "1";   //推荐是否显示
	public String is_last_lottery_show = "1";//最新揭晓是否显示
	public String is_grade_show = "0";       //等级是否显示
	public String is_exchange_money = "0";   //金额夺宝商城是否显示
	public String messageCount = "0";
	public String global_go_num;         //全局参与人数
	public String first_go_num;           //首页参与人数
	public String btn_list;               //我的夺宝栏目
	public String me_share_title;       //分享赚钱抽奖内容
	public String me_share_text;       //分享赚钱抽奖内容
	public String me_share_suspension_text;//分享赚钱抽奖浮动内容

	public String first_go_highlight;      // 首页参与人数高亮的
	public String first_go_guide_img;      // 首页引导夺宝图片

	/**
	 * The minimum amounts and pay flags below start null, so a missing value must be handled
	 * before parsing.
	 */
	public String min_wechat_pay;       //最小微信充值金额
	public String min_ali_pay;          //最小支付宝充值金额
	public String min_allin_pay;          //最小通联支付充值金额

	public String is_wechat_pay;       //是否显示微信充值
	public String is_wap_pay;       //是否显示WAP充值
	public String title_wap_pay;       //WAP充值标题
	public String is_ali_pay;          //是否显示支付宝充值
	public String is_allin_pay;          //是否显示通联支付充值


	public String wechat_pay_award_scale = ""; //微信充值增加积分的比例
	public String max_wechat_pay_score = "";   //微信充值最大积分
	public String min_wap_pay;                  //wap充值账户最小金额

	public String order_pay_desc;          //订单支付解释
	public String recharge_default_money ; //默认充值金额
	public String pay_guide_img;        //订单支付引导图片
	public String no_data_url;        //无数据
	public String app_home_icon;        //桌面图标

	public String buy_share_small_text;              //夺宝分享微信朋友圈
	public String buy_share_big_text;                 //夺宝分享微信朋友圈
	public String lottery_share_small_text;          //晒单分享微信朋友圈
	public String lottery_share_big_text;             //晒单分享微信朋友圈

	public String default_pay_type;                    //默认的支付方式  3：微信支付 4 支付宝支付

	public String home_page_img_target;             //首页首图的点播
	public String home_page_img;                    //首页首图
	public String home_page_img_height;             //首页首图的高度

	/**
	 * Defaults to "0", unlike the other home page targets, which start null.
	 */
	public String home_score_target="0";             //首页中奖战绩评分点播

	public String wxappid;                           //微信分享各大应用标识

}
