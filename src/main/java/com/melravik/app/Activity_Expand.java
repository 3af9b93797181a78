/*
 * Shows a fixed help screen as an expandable list of four group headings, each with exactly one
 * child paragraph of text, all hard-coded in onCreate. Group rows and child rows are built as
 * parallel lists of single-entry maps and handed to a SimpleExpandableListAdapter, which pairs
 * each group with the child list at the same position.
 */
package com.melravik.app;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ExpandableListActivity supplies the expandable list view, so the screen needs only an adapter
 * and no layout of its own.
 */
public class Activity_Expand extends ExpandableListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Each group is a one-entry map under the key "group1"; the order of add calls fixes the
        // display order, and putting after adding still works because the list holds the same map
        // object.
        List<Map<String, String>> data = new ArrayList<Map<String,String>>();
        Map<String, String> curGroupMap = new HashMap<String, String>();
        data.add(curGroupMap);
    	curGroupMap.put("group1", "什么是夺宝大咖");
        Map<String, String> curGroupMap2 = new HashMap<String, String>();
        data.add(curGroupMap2);
        curGroupMap2.put("group1", "夺宝大咖的规则是什么");
        Map<String, String> curGroupMap3 = new HashMap<String, String>();
        data.add(curGroupMap3);
        curGroupMap3.put("group1", "夺宝大咖的流程是怎样的");
        Map<String, String> curGroupMap4 = new HashMap<String, String>();
        data.add(curGroupMap4);
        curGroupMap4.put("group1", "常见问题");
        
        // childData must hold one child list per group in the same order as data, because the
        // adapter matches children to groups by index: childData[0] belongs to the first heading,
        // and so on through index 3.
        List<List<Map<String, String>>> childData = new ArrayList<List<Map<String,String>>>();
        List<Map<String, String>> children = new ArrayList<Map<String,String>>();
       
        Map<String, String> curChildMap = new HashMap<String, String>();
        children.add(curChildMap);
        // Child text sits under "group2", which must match the child key array passed to the
        // adapter, or the row shows nothing.
        curChildMap.put("group2", "夺宝大咖是由示例公司运营的一种新型的网购模式，只需1元就有可能买到一件商品。夺宝大咖把一件商品平分成若干“等份”出售，每份1元，当一件商品所有“等份”售出后计算出一名幸运者，该幸运者即可获得此商品。");
        childData.add(children);
        List<Map<String, String>> children1 = new ArrayList<Map<String,String>>();
        Map<String, String> curChildMap1 = new HashMap<String, String>();
        children1.add(curChildMap1);
        curChildMap1.put("group2", "1、每件商品参考市场价平分成相应“等份”，每份1元，1份对应1个夺宝码。2、同一件商品可以购买多次或一次购买多份。3、当一件商品所有“等份”全部售出后计算出“幸运夺宝码”，拥有“幸运夺宝码”者即可获得此商品。4、幸运夺宝码计算方式：1）取该商品最后购买时间前网站所有商品100条购买时间记录（限时揭晓商品取截止时间前网站所有商品100条购买时间记录）。2）时间按时、分、秒、毫秒依次排列组成一组数值。3）将这100组数值之和除以商品总需参与人次后取余数，余数加上10,000,001即为“幸运夺宝码”。");
        childData.add(children1);
        List<Map<String, String>> children2 = new ArrayList<Map<String,String>>();
        Map<String, String> curChildMap2 = new HashMap<String, String>();
        children2.add(curChildMap2);
        curChildMap2.put("group2", "1、挑选商品分类浏览或直接搜索商品，点击“立即1元夺宝”。2、支付1元通过在线支付平台，支付1元即购买1人次，获得1个“夺宝码”。同一件商品可购买多次或一次购买多份，购买的“夺宝码”越多，获得商品的几率越大。3、揭晓获得者当一件商品达到总参与人次，计算出1名商品获得者，夺宝屋会通过手机短信或邮件通知你领取商品。注：1）商品揭晓后你可登录“我的夺宝大咖”查询详情，未获得商品的用户不会收到短信或邮件通知；2）商品揭晓后，请及时登录“我的夺宝大咖”完善个人资料，以便我们能够准确无误地为你配送商品。3）所有已揭晓商品均不给予退款4、晒单分享晒出你收到的商品实物图片甚至你的靓照，说出你的夺宝心得，让大家一起分享你的快乐。在你收到商品后，你只需登录网站完成晒单，并通过审核，即可获得400-1500福分奖励。在你成功晒单后，你的晒单会出现在网站“晒单分享”区，与大家分享喜悦。");
        childData.add(children2);
        List<Map<String, String>> children3 = new ArrayList<Map<String,String>>();
        Map<String, String> curChildMap3 = new HashMap<String, String>();
        children3.add(curChildMap3);
        curChildMap3.put("group2", "1、怎样查看我参与的商品有没有获得？每件商品揭晓结果公布之后，登录夺宝大咖，进入“我的夺宝大咖”，在“夺宝记录”中即可查询揭晓情况。2、我获得了商品，我还需要支付其他费用吗？不需要支付其他任何费用。3、当我获得商品以后我该做什么？在你获得商品后你会收到站内信、短信和电子邮件的通知。在这之后，你必须在“我的夺宝大咖”正确填写、真实的收货地址，完善或确认你的个人信息。我们会在你获得商品后3个工作日内通过电话方式与你取得联系。4、夺宝大咖的商品是正品吗？怎么保证？夺宝大咖承诺，所有商品100%正品，可享受厂家所提供的全国联保服务，享受商品的保修、换货和退货的义务（国家三包政策）。5、如何晒单分享？在你收到商品后，登录夺宝屋，进入“我的夺宝大咖”，在“晒单分享”区发布晒单信息，通过审核后，你还可获得400-1500福分奖励。在你成功晒单后，你的晒单会出现在网站“晒单分享”区，与大家分享喜悦。6、我收到的商品可以换货或者退货吗？非质量问题，不在三包范围内，不给予退换货。7、参与夺宝大咖需要注意什么？请务必正确填写真实有效的联系电话、收货地址以便在你获得商品时能及时与你取得联系。8、网上银行充值未及时到帐怎么办？网上支付未及时到帐可能有以下几个原因造成：第一，由于网速或者支付接口等问题，支付数据没有及时传送到支付系统造成的；第二，网速过慢，数据传输超时，使银行后台支付信息不能成功对接，导致银行交易成功而支付后台显示失败；第三，在网上支付如果使用某些防火墙软件，有时会屏蔽银行接口的弹出窗口，这时会造成在银行那边被扣费，但在我们网站上显示尚没支付。但请你放心，每天我们都会根据银行系统的帐务明细清单对前一天的订单进行逐笔核对，如遇问题订单，我们会做手工添加。");
        childData.add(children3);
        
        // Groups and children both use the platform layout simple_expandable_list_item_1 and write
        // their text into android.R.id.text1, so a child row looks like a group row with longer
        // text.
        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
                this,
                data,
                android.R.layout.simple_expandable_list_item_1,
                new String[] { "group1" },
                new int[] { android.R.id.text1 },
                childData,
                android.R.layout.simple_expandable_list_item_1,
                new String[] { "group2" },
                new int[] { android.R.id.text1 }
                );
        setListAdapter(adapter);		

	}

}
