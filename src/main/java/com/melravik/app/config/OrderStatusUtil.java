/*
 * Maps order-status index strings to short Chinese labels, and holds three enums of fixed lookup
 * data: order states, courier companies and analytics event names. findShortNameByIndex scans the
 * OrderStaus constants in declaration order and returns the short label of the first one whose
 * index matches. The courier and event enums carry only constructor-set fields and a toString, and
 * nothing in this class reads them. The class and its enums keep no state beyond their constants.
 */
package com.melravik.app.config;

/**
 * 将订单的状态值转化为中文的字段的工具类
 */
public class OrderStatusUtil {
	/**
	 * Compares by calling equals on each constant's index, so a null argument throws nothing and
	 * simply finds no match. For example, "2" matches YIQUEDINGDIZHI and returns "待发货", while "7",
	 * "" or null fall through to the default.
	 */
	public static String findShortNameByIndex(String index) {
		// Returned unchanged when no constant's index equals the argument.
		String result = "未找到值";
		for (OrderStaus type : OrderStaus.values()) {
			// The match is exact string equality, so " 1" or "01" does not match "1".
			if (type.index.equals(index)) {
				result = type.shortName;
				// Stops at the first hit; the six OrderStaus indices "0" to "5" are distinct, so
				// at most one constant can match.
				break;
			}
		}
		return result;
	}


	/**
	 * Each state has a full label, a short label naming the step still pending (for example 获得奖品
	 * has the short label 待确认地址), and an index string that follows declaration order from "0" to
	 * "5".
	 */
	public enum OrderStaus {
		YIDUOBAO("已夺宝", "已夺宝", "0"),
		YIZHONGJIANG("获得奖品", "待确认地址", "1"),
		YIQUEDINGDIZHI("确认收货地址", "待发货", "2"),
		YIFAHUO("已发货", "待确认收货", "3"),
		FINISH("订单完成", "待晒单", "4"),
		YISHANDAN("已晒单", "已晒单", "5"),
		;
		public String status;
		public String shortName;
		/**
		 * Kept as a String, not taken from ordinal(), because the lookup compares it against
		 * string input.
		 */
		public String index;

		private OrderStaus(String status, String shortName, String index) {
			this.status = status;
			this.shortName = shortName;
			this.index = index;
		}

		@Override
		public String toString() {
			// Joins index and full label, for example YIFAHUO becomes "3_已发货"; the lookup reads
			// the fields directly and does not use this.
			return index + "_" + status;
		}
	}

	/**
	 * 京东快递<br />
	 * 顺丰快递<br />
	 * 申通快递<br />
	 * 天天快递<br />
	 * 中通快递<br />
	 * 宅急送<br />
	 * 德邦物流
	 */
	public enum KuaiDiCompany {
		/**
		 * Each company has a Chinese display name, an englishName identical to the constant's own
		 * name, and an index string; because the names match, valueOf(englishName) returns the
		 * same constant.
		 */
		jd("京东快递", "jd", "0"),
		shunfeng("顺丰快递", "shunfeng", "1"),
		shentong("申通快递", "shentong", "2"),
		tiantian("天天快递", "tiantian", "3"),
		zhongtong("中通快递", "zhongtong", "4"),
		zhaijisong("宅急送", "zhaijisong", "5"),
		debangwuliu("德邦物流", "debangwuliu", "5"),

		yuantong("圆通快递", "yuantong", "5"),
		yunda("韵达快递", "yunda", "5"),
		youzhengguonei("中国邮政", "youzhengguonei", "5"),
		/**
		 * The semicolon after the last constant ends the list before the fields.
		 */
		;
		public String chineseName;
		public String englishName;
		public String index;

		private KuaiDiCompany(String chineseName, String englishName, String index) {
			this.chineseName = chineseName;
			this.englishName = englishName;
			this.index = index;
		}

		@Override
		public String toString() {
			// Index first, then Chinese name, for example shunfeng becomes "1_顺丰快递".
			return index + "_" + chineseName;
		}
	}

	/**
	 * 友盟统计的事件名<br/>
	 */
	public enum UmengEvent {

		/**
		 * Each event pairs a Chinese description of the user action with the event id string that
		 * is sent to the analytics service.
		 */
		HOME_BANNER01_CLICK("幻灯片1点击事件", "home_banner01_click"),
		HOME_BANNER02_CLICK("幻灯片2点击事件", "home_banner02_click"),
		HOME_BANNER03_CLICK("幻灯片3点击事件", "home_banner03_click"),
		HOME_BANNER04_CLICK("幻灯片4点击事件", "home_banner04_click"),
		HOME_MENU01_CLICK("点击首页快捷入口第1个", "home_menu01_click"),
		HOME_MENU02_CLICK("点击首页快捷入口第2个", "home_menu02_click"),
		HOME_MENU03_CLICK("点击首页快捷入口第3个", "home_menu03_click"),
		HOME_MENU04_CLICK("点击首页快捷入口第4个", "home_menu04_click"),
		HOME_PRODUCT__SID_CLICK("点击首页商品图片（带商品id）", "home_product__sid_click"),
		HOME_GUIDE_CLICK("点击首页引导", "home_guide_click"),
		HOME_GUIDE_EXIT("点击关闭首页引导", "home_guide_exit"),
		HOME_GUIDE_OPEN("打开首页引导", "home_guide_open"),

		HOME_CART_SID_CLICK("首页点击加入清单（带商品id)", "home_cart_sid_click"),
		HOME_SHARE_CLICK("点击首页中奖弹窗的分享按钮", "home_share_click"),

		PRODUCT_BUY_SID_CLICK("点击商品详情页立即购买", "product_buy_sid_click"),
		PRODUCT_CART_SID_CLICK("点击商品详情页加入清单", "product_cart_sid_click"),
		PRODUCT_BACK_CLICK("点击商品详情页返回", "product_back_click"),
		PRODUCT_CONFIRM_CLICK("点击商品详情页确认购买人次", "product_confirm_click"),

		/**
		 * The id string here is set by the constructor argument and does not follow the constant
		 * name's spelling, so code that sends events should read englishName rather than derive it
		 * from name().
		 */
		CART_CONFORM_CLICK("点击清单页确认结算", "cart_confirm_click"),
		CART_BACK_CLICK("点击清单页返回", "cart_back_click"),

		PAY_CONFIRM_CLICK("点击支付页面确认支付", "pay_confirm_click"),
		PAY_BACK_CLICK("点击支付页面返回", "pay_back_click"),

		NAVIGATION_01_CLICK("点击底部导航第1个按钮", "navigation_01_click"),
		NAVIGATION_02_CLICK("点击底部导航第2个按钮", "navigation_02_click"),
		NAVIGATION_03_CLICK("点击底部导航第3个按钮", "navigation_03_click"),
		NAVIGATION_04_CLICK("点击底部导航第4个按钮", "navigation_04_click"),
		NAVIGATION_05_CLICK("点击底部导航第5个按钮", "navigation_05_click"),

		REGISTER_CONFIRM_CLICK("点击注册按钮", "register_confirm_click"),
		LOGIN_CONFIRM_CLICK("点击登录按钮", "login_confirm_click"),
		FASTLOGIN_CONFIRM_CLICK("点击密码登陆界面的登录按钮", "fastlogin_confirm_click"),
		PAYRESULT_PRODUCT_SID_CLICK("点击查看商品详情","payresult_product_sid_click"),
		PAYRESULT_RECORD_CLICK("点击查看夺宝记录","payresult_record_click"),
		PAYRESULT_CONTINUE_CLICK("点击继续夺宝，回到首页","payresult_continue_click"),
		PAYRESULT_SHARE_CLICK("支付成功点击分享有奖","payresult_share_click"),
		CENTER_SHARE_CLICK("个人中心点击分享奖励","center_share_click"),
		BUYRECORDS_SHARE_CLICK("夺宝记录中点击分享有奖（带id）","buyrecords_share_click"),
		WINRECORDS_SHARE_CLICK("中奖纪录中点击分享有奖（带id）","winrecords_share_click"),
		WINDETAIL_SHARE_CLICK("中奖详情页点击分享（带id）","windetail_share_click"),
		HOME_WINPOPUP_SHOW("首页中奖弹窗的展现（按期数）","home_winpopup_show"),

		CART_HOT_01_CART_CLICK("清单页的第1个热门商品点击加入清单","cart_hot_01_cart_click"),
		CART_HOT_02_CART_CLICK("清单页的第2个热门商品点击加入清单","cart_hot_02_cart_click"),
		CART_HOT_03_CART_CLICK("清单页的第3个热门商品点击加入清单","cart_hot_03_cart_click"),
		CART_HOT_04_CART_CLICK("清单页的第4个热门商品点击加入清单","cart_hot_04_cart_click"),
		CART_HOT_05_CART_CLICK("清单页的第5个热门商品点击加入清单","cart_hot_05_cart_click"),
		CART_HOT_06_CART_CLICK("清单页的第6个热门商品点击加入清单","cart_hot_06_cart_click"),
		CART_HOT_07_CART_CLICK("清单页的第7个热门商品点击加入清单","cart_hot_07_cart_click"),
		CART_HOT_08_CART_CLICK("清单页的第8个热门商品点击加入清单","cart_hot_08_cart_click"),
		CART_HOT_09_CART_CLICK("清单页的第9个热门商品点击加入清单","cart_hot_09_cart_click"),
		CART_HOT_10_CART_CLICK("清单页的第10个热门商品点击加入清单","cart_hot_10_cart_click"),

		CART_HOT_01_CLICK("清单页的第1个热门商品点击进入详情","cart_hot_01_click"),
		CART_HOT_02_CLICK("清单页的第2个热门商品点击进入详情","cart_hot_02_click"),
		CART_HOT_03_CLICK("清单页的第3个热门商品点击进入详情","cart_hot_03_click"),
		CART_HOT_04_CLICK("清单页的第4个热门商品点击进入详情","cart_hot_04_click"),
		CART_HOT_05_CLICK("清单页的第5个热门商品点击进入详情","cart_hot_05_click"),
		CART_HOT_06_CLICK("清单页的第6个热门商品点击进入详情","cart_hot_06_click"),
		CART_HOT_07_CLICK("清单页的第7个热门商品点击进入详情","cart_hot_07_click"),
		CART_HOT_08_CLICK("清单页的第8个热门商品点击进入详情","cart_hot_08_click"),
		CART_HOT_09_CLICK("清单页的第9个热门商品点击进入详情","cart_hot_09_click"),
		CART_HOT_10_CLICK("清单页的第10个热门商品点击进入详情","cart_hot_10_click"),

		CART_ALLIN_CLICK("清单页点击包尾按钮","cart_allin_click"),
		PRODUCT_SHARE_CLICK("点击商品详情页的晒单分享","product_share_click"),
		PRODUCT_OLD_CLICK("点击商品详情页的往期记录","product_old_click"),
		PRODUCT_SERVICE_CLICK("点击商品详情页的客服按钮","product_service_click"),

		SET_LOGOUT_CLICK("点击退出登陆","set_logout_click"),
		ME_BUY_CLICK("点击个人中心充值按钮","me_buy_click"),

		HOME_GIF_OPEN("打开动态引导","home_gif_open"),
		HOME_GIF_01_CLICK("点击动态引导第一个按钮（我来凑单）","home_gif_01_click"),
		HOME_GIF_02_CLICK("点击动态引导第二个按钮（我来凑单）","home_gif_02_click"),
		HOME_GIF_RESET_CLICK("点击动态引导重置按钮","home_gif_reset_click"),
		HOME_GIF_CLOSE_CLICK("点击动态引导关闭按钮","home_gif_close_click"),

		PAY_WECHAT_CLICK("点击支付页面微信支付","pay_wechat_click"),
		PAY_ZHIFUBAO_CLICK("点击支付页面支付宝支付","pay_zhifubao_click"),
		PAY_HONGBAO_CLICK("点击支付页面红包按钮","pay_hongbao_click"),

		LOGIN_QQ_CLICK("点击QQ登录","login_qq_click"),
		LOGIN_WECHAT_CLICK("点击微信登陆","login_wechat_click"),
		LOGIN_WEIBO_CLICK("点击微博登陆","login_weibo_click"),

		/**
		 * The comma on the next line continues the constant list; blank lines between groups have
		 * no effect.
		 */
		CART_HONGBAO_CLICK("清单页点击红包提示","cart_hongbao_click")
		,

		HOME_TAB01_CLICK("点击首页中热门标签","home_tab01_click"),
		HOME_TAB02_CLICK("点击首页中十元标签","home_tab02_click"),
		HOME_TAB03_CLICK("点击首页中最新标签","home_tab03_click"),
		HOME_TAB04_CLICK("点击首页中剩余标签","home_tab04_click"),


		HOME_FENLEI_CLICK("点击首页中分类按钮","home_fenlei_click"),
		FENLEI_SEARCH_CLICK("点击分类页中搜索按钮","fenlei_search_click"),
		FENLEI_HISTORY01_CLICK("点击分类页中第1个搜索历史","fenlei_history01_click"),
		FENLEI_HISTORY02_CLICK("点击分类页中第2个搜索历史","fenlei_history02_click"),
		FENLEI_HISTORY03_CLICK("点击分类页中第3个搜索历史","fenlei_history03_click"),
		FENLEI_HISTORY04_CLICK("点击分类页中第4个搜索历史","fenlei_history04_click"),
		FENLEI_HISTORY05_CLICK("点击分类页中第5个搜索历史","fenlei_history05_click"),
		FENLEI_FENLEI01_CLICK("点击分类页中的第1个分类按钮","fenlei_fenlei01_click"),
		FENLEI_FENLEI02_CLICK("点击分类页中的第2个分类按钮","fenlei_fenlei02_click"),
		FENLEI_FENLEI03_CLICK("点击分类页中的第3个分类按钮","fenlei_fenlei03_click"),
		FENLEI_FENLEI04_CLICK("点击分类页中的第4个分类按钮","fenlei_fenlei04_click"),
		FENLEI_FENLEI05_CLICK("点击分类页中的第5个分类按钮","fenlei_fenlei05_click"),
		FENLEI_FENLEI06_CLICK("点击分类页中的第6个分类按钮","fenlei_fenlei06_click"),
		FENLEI_FENLEI07_CLICK("点击分类页中的第7个分类按钮","fenlei_fenlei07_click"),
		FENLEI_FENLEI08_CLICK("点击分类页中的第8个分类按钮","fenlei_fenlei08_click"),
		FENLEI_FENLEI09_CLICK("点击分类页中的第9个分类按钮","fenlei_fenlei09_click"),
		FENLEI_BANNER_CLICK("点击分类页中的banner","fenlei_banner_click"),

		HOME_NUMBER_CLICK("点击补充号码弹窗确定按钮","home_number_click"),
		HOME_NUMBER_QUIT_CLICK("点击补充号码弹窗退出按钮","home_number_quit_click"),
		HOME_NUMBER_OPEN("打开补充号码弹窗","home_number_open"),

		LOGIN_NUMBER_CLICK("联合登陆注册时，点击补充号码确定按钮","login_number_click"),
		LOGIN_NUMBER_QUIT_CLICK("联合登陆注册时，点击补充号码放弃按钮","login_number_quit_click"),

		SET_NUMBER_OPEN_CLICK("个人中心点击联系方式按钮", "set_number_open_click"),
		SET_NUMBER_SAVE_CLICK("个人中心保存联系方式按钮", "set_number_save_click"),
		/**
		 * Java accepts the trailing comma before this semicolon, which ends the constants.
		 */
		;

		public String chineseName;
		/**
		 * Holds the id string that goes to the analytics service.
		 */
		public String englishName;

		private UmengEvent(String chineseName, String englishName) {
			this.chineseName = chineseName;
			this.englishName = englishName;
		}

		@Override
		public String toString() {
			// Puts the description before the id, the reverse of the other two enums, for example
			// HOME_GUIDE_OPEN becomes "打开首页引导_home_guide_open".
			return chineseName + "_" + englishName;
		}
	}

}
