/*
 * Lists each server action as a constant holding its path, which can be read through cmd, getValue
 * or toString. ApiClient.sendRequest takes one of these and passes its cmd as the action name, so
 * ImageUploader.send receives the path string rather than the constant name. Some paths appear
 * under two constants, and ApiClient also sends two of these paths as literals without the enum.
 */
package com.melravik.app.net;

/***
 * 枚举类型， 列出全部的请求类型
 *
 */
public enum HttpRequest {

    GET_SHOP_LIST("shop/getShopList"), //获取商品详情列表(Tab商品列表)

    /**
     * Same path as GET_PRODUCT_JOIN_LIST below, so either constant sends the same action.
     */
    GET_SHOP_GO_RECORD("shop/getShopGoRecord"),//商品参与记录

    GET_SHOP_DETAIL("shop/getShopDetail"), //商品详情数据

    /**
     * ApiClient.getMemberGoucode sends this path as a literal rather than through this constant.
     */
    GET_MEMBER_GOUCODE("member/getMemberGoucode"), //用户该商品的参与详情

    GET_NEWEST_JIEXIAO("shop/getNewestJiexiao"),//获取最新开奖结果

    GET_JIEXIAO_HISTORY("shop/getJiexiaoHistory"),//获取历史开奖结果

    GET_SHOP_CATEGORY_LIST("shop/getShopCategoryList"),//获取所有商品类别

    GET_TENMONEY_SHOPLIST("shop/getTenMoneyShopList"),//获取10元专区商品列表

    GET_CART_RECOMMAND("shop/recommending_products"),//获取购物车推荐商品

    APP_START("system/appStart"),//客户端启动接口

    QUEREN_MOBILE_ADDRESS("address/querenMobileAddress"),//确认话费流量充值的手机号码

    QUEREN_QQ_ADDRESS("address/querenQQAddress"),//确认QQ充值地址

    QUEREN_JD_ADDRESS("address/querenJdAddress"),/*确认京东购物卡信息*/

    GET_MEMBER_UPDATE_PWD("member/updatePasswordByCode"), //找回密码 修改密码接口

    GET_CODE_CHECKED1("member/checkFindPswCode"), //找回密码 验证验证码接口

    QUICK_GET_CODE_INFO("member/quickRequestCode"), //快速验证请求验证码

    RECHARGESTEP1_INITRECHARGE("member/initMemberOrder"), //充值提交订单

    /**
     * Shares its path with GET_MEMBERINFO_ACCOUNT_DETAIL.
     */
    GET_MEMBER_ACCOUNT("member/getMemberAccountDetail"), //获取我的账户信息

    GET_CANUSEHONGBAOS("member/getCanuseHongbaos"), //获取我的全部可用红包列表

    GET_CANNOTUSEHONGBAOS("member/getCannotuseHongbaos"), //获取我的全部不可用红包列表

    GET_SEND_PINGLUN("shaidan/replyShaidan"), //发送评论

    QUERENS_HOUHUO("shop/querenShouhuo"), //确认收货

    RECHARGE_WEBSTE_PINITRECHARGE("member/initOrderByWap"), //充值提交订单（web支付）

    BUY_GOODS("goshop/mutiGo"), //购买商品

    RECHARGE_WX_STEPINITRECHARGE("member/initMemberOrderByAndroid"), //充值提交订单（微信支付）

    MESSAGE_LIST("message/list"), //获取系统通知

    /**
     * These four constants are in mixed case, and name() and valueOf use them exactly as written,
     * e.g. valueOf("Login").
     */
    Login("member/login"), //登录

    UniteLogin("member/unionlogin"), //绑定第三方账号登录

    Regist("member/quickLogin"), //注册

    AddMobile("member/addMobile"), //第三方登录绑定手机号

    GET_DUOBAORECORD_NUMS("member/getDuobaoRecordNums"),//参与夺宝次數

    GET_ZJRECORD_NUMS("member/getZjRecordNums"),//中奖次數

    GET_SHAIDAN_NUMS("member/getShaidanNums"),//总晒单次数

    GET_MEMBERINFO_BYID("member/getMemberInfoById"), //获取用户信息

    GET_MEMBER_CENTER("member/memberCenter"), //获取用户首页信息

    GET_AWARD_4UP("member/getAward4Up"),//根据用户id，查询4个有头像的用户

    GUANZHUAND_SHAIDAN_NUMS("member/guanzhuAndShaidanNums"), //查询用户关注多少人，被别人关注多少人，总购买商品次数，总中奖次数

    /**
     * Duplicates the path of GET_MEMBER_ACCOUNT.
     */
    GET_MEMBERINFO_ACCOUNT_DETAIL("member/getMemberAccountDetail"), //获取用户账户详情

    MODIFY_MEMBER_NICK("member/modifyMemberNick"), //修改用户昵称

    PAY_ORDER_SUCCESS("fee/payOrderSuccess"), //充值后通知后端

    /**
     * The only path here that starts with a slash; cmd passes it on unchanged.
     */
    IS_COUPONSCANUSE("/fee/isCouponsCanUse"),//查询该商品券是否可以使用

    FEEDBACK("member/feedback"), //意见反馈

    FIND_PSWREQUEST_CODE("member/findPswRequestCode"), //找回密码 请求验证码

    /**
     * Same path that ApiClient.getAliPayStatus sends directly.
     */
    GET_NEW_ZHIFU("shop/getAliPayStatus"), //新增支付宝支付

    /**
     * Duplicates the path of GET_SHOP_GO_RECORD.
     */
    GET_PRODUCT_JOIN_LIST("shop/getShopGoRecord"), //获取该商品的夺宝参与列表

    GET_SHAIDAN_LIST("shaidan/getShaidan"), //获取全部晒单

    GET_MEMBER_GORECORD("member/findMemberGoRecordByuid"), //获取该用户参与的商品列表

    GET_WEI_SHAIDAN("shaidan/getNoShaidan"), //获取用户未完成晒单列表

    GET_MYNEW_SHAIDAN("shaidan/getShaidanRecord"), //获取用户已完成晒单列表

    GET_MEMBER_SHOPINFO("member/getMemberZhongjiangList"), //获取用户中奖记录

    GETALIPAYCONFIG("system/getAlipayConfig"), //获取支付宝配置

    GETPRODUCTFOLLOW("shop/shifouGuanzhu"),//判断用户是否关注改商品

    GETPRODUCTGOFOLLOW("member/guanzhu"),//用户关注该商品

    GETPRODUCTCANCELFOLLOW("member/cancelGuanzhu"),//用户取消关注该商品

    GET_MEMBER_ADDRESS("address/getMemberAddressList"),//获取用户地址列表

    DELETE_MEMBER_ADDRESS("address/deleteMemberAddress"),//删除地址

    SET_DEFAULT_ADDRESS("address/setDefaultMemberAddress"),//设置默认地址

    QUEREN_SHOUHUO_ADDRESS("address/querenShouhuoAddress"), // 确认收货地址

    GET_ADD_MEMBER_ADDRESS("address/addMemberAddress"),

    UPDATE_MEMBER_ADDRESS("address/updateMemberAddress"),

    GETREDPACKAGEDETAIL("member/getHongbaos"),//获取用户的代金券详情

    GETSLIDELIST("shop/getSlideList"),

    GET_LATEST_DAIQUEREN_PRODUCT("shop/getDaiQuerenShops"),//获取待确认商品列表

    GETAPPUPDATETHREAD("system/update"), //检查App版本更新

    GET_SHOP_SHAIDAN("shaidan/shaidan"), //商品晒单-----提交晒单信息

    RECHARGETLSTEPINITRECHARGE("member/initAllinOrderByAPP"), //话费、流量、qq订单生成

    GET_REGIST_BANNER("system/get_banner_register"), //获取注册页面Banner

    GETUSERALLUSUALADDRESS("user/getUserAllUsualAddress"), //用户所有的常用地址

    GET_PINGLUN_HUIFU("shaidan/getShaidanReply"), //获取晒单评论列表数据

    GET_DIANZAN("shaidan/dianzan"), //点赞

    GET_SHAIDAN_DETAIL("shaidan/getShaidanDetail"), //获取晒单详情

    GET_MEMBER_MODIFY_QIANMING("member/modifyMemberQianming"), //修改个性签名

    SENDDEVICEINFO("member/addChannel"), //上传用户设备ID

    GET_MEMBER_MODIFY_PASSWORD("member/updatePasswordByOldPsw"), //修改用户密码

    SHARE("member/share"), //分享

    GETZHONGJIANGWULIUDETAIL("shop/queryExpress"),//用户获取晒单的物流查询。

    GETZHONGJIANGDETAIL("shop/getZhongjiangShopDetail"), //获取用户中奖记录详情

    GETTOPHINT("shop/getTopHint"), //获取头部轮播提示信息

    GETSHOPONGOING("shop/getProductsGoing"), //获取进行中商品列表

    GETNEWESTZHONGJIANG("shop/getNewestZhongjiang"), //最新中奖记录接口

    GETADSLIST("system/get_guide_pic"), //广告图片接口

    /**
     * The semicolon ends the constant list; new constants go before it, each followed by a comma.
     */
    GETSHOPSIMPLEDETAIL("shop/getShopSimpleDetail");//商品详情接口

    /**
     * 请求的业务
     */
    public final String cmd;

    /**
     * @param cmd 请求的业务名称
     */
    private HttpRequest(String cmd) {
        // cmd is final, so each constant's path is fixed once the enum is initialised.
        this.cmd = cmd;
    }

    /**
     * Returns the same string as toString and the cmd field.
     */
    public String getValue() {
        return this.cmd;
    }

    /**
     * Overridden to return the path, so concatenation or logging shows, for example,
     * "member/login" for Login rather than the constant name; use name() to get the name.
     */
    @Override
    public String toString() {
        return this.cmd;
    }

}
