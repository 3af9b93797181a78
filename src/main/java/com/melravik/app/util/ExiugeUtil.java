/*
 * Collects unrelated helpers: an order status enum, builders that open signed payment and shop
 * URLs in a browser, a share-chooser launcher, a ListView height setter and a manifest meta-data
 * reader. The methods share no state; each works only on its arguments, AppConfig constants and
 * the given Context.
 */
package com.melravik.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melravik.app.config.AppConfig;
import com.bravoza.lib.utils.LogUtil;

import java.io.File;

public  class ExiugeUtil {

	/**
	 * Each status pairs a display name with a numeric string code; toString gives code_name, so
	 * YIJIEDAN prints "2_已接单".
	 */
	public enum OrderStaus{
		BAOXIUZHONG("报修中","1"),
		YIJIEDAN("已接单","2"),
		WEIXIUZHONG("维修中","3"),
		WEIXIUWANCHENG("维修完成","4"),
		FUKUANWANCHENG("付款完成","5"),
		YIPINGJIA("已评价","6"),
		SHOUHOUFUWUZHONG("售后服务中","7"),
		TUIKUANZHONG("退款中","8"),
		TUIKUANWANCHENG("退款完成","9"),
		DIANDANQUXIAO("订单已取消","10"),
		SHOUHOUFUWUWANCHENG("售后服务完成","11"),
		CHAOSHIWEIBEIQIANG("超时未被抢","12");
		
		public String name;
		public String index;
		OrderStaus(String name,String index){
			this.name = name;
			this.index = index;
		}
		
		@Override
		public String toString() {
			return index+"_"+name;
		}
	}
	
	/**
	 * 拼接带签名令牌的支付网址并用浏览器打开
	 */
	public static void openAlipayUrl(Context context,String name,String mobile,String score,String money){
		
		// The same millisecond timestamp goes into both the time parameter and the signed string,
		// so the two always match.
		String time = String.valueOf(System.currentTimeMillis());
		StringBuilder sb = new StringBuilder();
		// Every parameter starts with & and the result is appended directly to
		// AppConfig.ALIPAY_URL; mobile is sent as uid and score as code.
		sb.append("&name=").append(Uri.encode(name));
		sb.append("&uid=").append(Uri.encode(mobile));
		sb.append("&code=").append(Uri.encode(score));
		sb.append("&money=").append(Uri.encode(money));
		sb.append("&time=").append(time);
		
		// The token signs the raw, unencoded mobile, money, score and time joined by |, in that
		// order, while the URL carries the encoded forms.
		sb.append("&token=").append(SignUtil.sign("YOUR_SIGN_KEY|"+ mobile+"|"+money+"|"+score+"|"+time));
		
		LogUtil.warn("alipay", "url="+AppConfig.ALIPAY_URL + sb.toString());
		
		Uri uri = Uri.parse(AppConfig.ALIPAY_URL + sb.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
	
	
	public static void openGoShopsUrl(Context context,String name,String mobile,String score,String goShops){
		
		String time = String.valueOf(System.currentTimeMillis());
		StringBuilder sb = new StringBuilder();
		sb.append("&name=").append(Uri.encode(name));
		sb.append("&uid=").append(Uri.encode(mobile));
		sb.append("&score=").append(Uri.encode(score));
		sb.append("&time=").append(time);
		
		sb.append("&score=").append(Uri.encode(score));
		
		// Here only mobile, score and time are signed; the shop list appended after the token is
		// not.
		sb.append("&token=").append(SignUtil.sign("YOUR_SIGN_KEY|"+ mobile+"|"+score+"|"+time));
		
		sb.append("&goshops=").append(ConvertUtils.encodeString(goShops));
		
		
		LogUtil.warn("alipay", "url="+AppConfig.GOSHOPS_URL + sb.toString());
		
		Uri uri = Uri.parse(AppConfig.GOSHOPS_URL + sb.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}


	/**
	 * 分享内容
	 * @param activity  当前activity
	 * @param title  dialog 界面显示title
	 * @param subject 分享标题
	 * @param content 分享内容
	 * @param picturePath    分享文件路径
	 */
	public static void shareContent(Context activity, String title, String subject, String content, String picturePath) {
		String filePath = picturePath;
		Intent picIntent = new Intent(Intent.ACTION_SEND);
		File f = null;
		// The file is attached as a PNG stream only when the path names an existing regular file;
		// otherwise only text is shared.
		if (filePath != null && !filePath.equals("")) {
			f = new File(filePath);
			if (f != null && f.exists() && f.isFile()) {
				picIntent.setType("image/png");
				Uri u = Uri.fromFile(f);
				picIntent.putExtra(Intent.EXTRA_STREAM, u);
			} else {
				picIntent.setType("text/plain");
			}
		} else {
			picIntent.setType("text/plain");
		}
		picIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		picIntent.putExtra(Intent.EXTRA_TEXT, content);
		// NEW_TASK lets this run from a non-Activity context.
		picIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(picIntent, title));
		
	}
	
	
	
	
	/**
	 * 通过ListView父容器的布局参数设置其高度
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			// Each row is built and measured with 0 specs, which is MeasureSpec.UNSPECIFIED, so
			// each row gets its natural height.
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// For example, three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 获取当前应用配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMetaData(Context context, String key){
		String value = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// getString returns null for an absent key; the empty default is returned only when
			// the package lookup fails.
			value = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
}
