package com.melravik.app.model;

/**
 * Most text fields default to "0", not empty, so an empty check will not detect a missing value.
 */
public class VOProduct extends VOBase {
    private static final long serialVersionUID = 1508792256056671199L;
    public String target_url = ""; //页面URL
    public String _id = "0";
    public String sid = "0";
    public String cateid = "0"; //品类ID
    public String brandid = "0"; //品牌ID
    public String title = "0"; //商品名称
    public String description = "0"; //页面描述
    public String keywords = "0"; //页面关键字
    public String time = "0"; //产品上架时间
    public String q_content = "0"; //获得描述
    public String count = "0"; //幸运码数量
    public String gocodes = "0"; //兑换码
    public String money = "0"; //商品价格
    public String total_money = "0";
    public String zong_renshu = "0"; //总需人数
    public String canyu_renshu = "0"; //参与人数
    /**
     * shengyu_renshu and shenyu_renshu are separate fields, and each is filled only from its own
     * key.
     */
    public String shengyu_renshu = "0"; //剩余人数
    public String shenyu_renshu = "0";
    public String def_renshu = "0";
    public String qishu = "0"; //期数
    public String maxqishu = "0";
    public String huode = "0"; //获得者UID
    public String ip = "0"; //IP
    public String pid = "0"; //产品ID
    public String older_pid = "0"; //上一个产品ID
    public String other_uid = "0";
    public String q_end_time = "0"; //结束时间
    public String q_showtime = "0"; //出售时间
    public String q_counttime = "0";
    public String q_uid = "0"; //获得者UID
    public String q_user = "0"; //获得者用户
    public String q_user_code = "0"; //中奖码
    /**
     * thumb has no initializer, so unlike the fields around it, it is null until set.
     */
    public String thumb; //图片地址
    public String picarr = "0"; //多图组
    public String renqi = "0"; //人气
    public String status = "0"; //状态, 1进行中 0已结束
    public String pos = "0";
    public String order = "0"; //数值,产品权重
    public String uphoto = "0";
    public String content = "0";
    public String grade = "0";
    public String gonumber = "0";
    public String goucode = "0";
    public String email = "0";
    public String username = "0";
    public String q_user_name = "0";//中奖用户名
    public String q_user_img = "";//中奖用户图片
    public String q_user_ip = "";//中奖用户IP
    public String q_user_gonumber_sum = "0";//中奖用户幸运码数量
    public String type = "0";
    public String title2 = "0";
    public String title_style = "0";
    public String support_duoqi = "0";//是否支持分多期支付0不支持，1支持
    public String new_count = "0";//社区晒单数量

    /**
     * These nested objects and pre_shoplist are created up front and are never null by default.
     */
    public VOMemberGoRecord memberGoRecord_obejct = new VOMemberGoRecord();
    public VOMember member_object = new VOMember();
    public String shaidan_num_text = "";
    public String canyuqishu = "1";//参与项目数量
    public VOPreShopList pre_shoplist = new VOPreShopList();
    /**
     * New instances start selected, so a product counts toward a purchase unless this is cleared.
     */
    public boolean isSelected = true;//选择购买的某个产品
    public String timer = "0";//倒计时
    public String xsjx_time = "0";//限时揭晓
    public String codes = "0";//一个商品的兑换码
    public String codes_table = "0";

    public String company = "0"; //快递公司名字
    public String company_code = "0"; //快递公司编码

    public String shengyu_time = "0";
    public String go_status = "0";//是否揭晓
    public String tip_message = "0";//提示信息
    public String tip_message_type = "0";//提示信息类型
    public String tip_message_url = "0";//提示跳转页面URL
    public String shopid = "0";//单个商品期数ID
    public String shopqishu = "0";//期数
    public String guanzhu_id = "0";//该商品的关注的ID，用来刷新关注页确定最新状态
    public String dangqi_gonumber = "0";//当期购买数量
    public String goumai_qishu = "0";//购买期数
    public String lottery_code = "0";//中奖码
    public String lottery_no = "0";//中奖号码
    public String lottery_time = "0";//锁定时间
    public String open_time = "0";//揭晓时间
    public String img = "0";//用户头像
    public String goNumber = "0";//我的幸运码
    public String number = "0";//购买数量
    public String server_time = "0";//服务器时间
    public String ori_price = "";// 原价
    public String nav_flag = "0";//物品下方是否挂有额外按钮	1有按钮	0无按钮
    public String nav_img = "";// 第一个按钮背景图
    public String nav_url = "";// 第一个按钮跳转路径
    public String canshare = "0";//是否可以分享0不显示 1显示
    public String share_content = "0";//分享内容
    public String share_img = "0";//分享图片
    public String share_title = "0";//分享标题
    public String share_url = "0";//分享点击打开的URL

    // 开奖界面 有用的字段
    public String buyok_to_tab1 = "0";// 购买成功是否跳转到夺宝页
    public String tip_info = "";// 开奖界面提示
    public String lottery_btn_message = "";// 开奖界面闪烁按钮
    public String lottery_sub_title = "";// 开奖界面显示的商品簡短描述
    public String lottery_sub_title_2 = "";// 开奖界面显示的商品簡短描述

    // 夺宝的说明
    public String increasing_price = "1";// 每次购买几个
    public String init_count = "10";// 总共有多少个码
    public String virtual_type = "";// 虚拟产品类型 话费、流量、Q币

    /**
     * Unlike the other nested objects, this starts null and must be checked before use.
     */
    public VOShopGoing shopGoingObject = null;

    /**
     * button1, button2, button3 and hongbao_id have no initializer and stay null until set.
     */
    public boolean removeFlag = false;
    public String button1;
    public String button2;
    public String button3;
    public String hongbao_id;

}
