/*
 * Base class that the VO classes here extend: it carries result and paging fields, request signing
 * fields and device details, all as Strings, and it is Serializable. The constructor fills
 * placeholder defaults. initModelUid then signs with the stored auth key after decrypting it,
 * while initModelNoUid signs with a key from MessageFactory. Both set a fresh millisecond
 * timestamp and build token from it.
 */
package com.melravik.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.melravik.app.config.MessageFactory;
import com.melravik.app.util.CryptoUtil;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.util.SignUtil;
import com.bravoza.lib.utils.DeviceInfo;
import com.bravoza.lib.utils.PrefsUtil;
import com.bravoza.lib.utils.VersionInfo;

import java.io.Serializable;

public class VOBase implements Serializable {
	private static final long serialVersionUID = 5477521091989615194L;
	
	public String resultCode;
	public String resultMessage;
	public String currentPage;
	public String maxShowPage;
	public String totalRow;
	public String totalPage;
	
	public String auth_key;
	public String token;
	public String timestamp;
	public String version;
	public String platform;
	
	//移动设备参数
	public String mobile_model;
	public String uid;
	public String user_id;
	public String uuid;
	public String user_ip;
	
	public String mobile;

	/**
	 * The Chinese labels are placeholders until an initModel method overwrites them.
	 */
	public  VOBase(){
		resultCode        = "200";
		resultMessage     = "";
		currentPage       = "1";
		maxShowPage       = "25";
		totalRow          = "";
		totalPage         = "0";
		auth_key          = "";
		token             = "";
		timestamp         = "";
		mobile            = "";
		uid               = "0";
		user_id           = "0";
		version           = "0";
		platform          = "android";
		mobile_model      = "手机型号";
		uuid              = "设备唯一识别号";
		user_ip           = "设备IP";
	}
	
	public  void initModelUid(Context context ){
		String auth_key_encrypt = PrefsUtil.getPrefString(context, "user.auth_key");
		auth_key = TextUtils.isEmpty(auth_key_encrypt) ? "" : auth_key_encrypt;
		timestamp = String.valueOf(System.currentTimeMillis());
		version = VersionInfo.getVersionName(context);

		String [] deviceInfo = DeviceInfo.getDeviceInfo(); //获取设备信息
		mobile_model = "机型:" + deviceInfo[2] + "  " + deviceInfo[1];
		uid = PrefsUtil.getPrefString(context, "user.uid");
		// uid and user_id read the same preference, but only uid falls back to "0" when it is
		// empty.
		user_id = PrefsUtil.getPrefString(context, "user.uid");
		user_ip = PrefsUtil.getPrefString(context, "user.user_ip");

		if (TextUtils.isEmpty(uid)){
			uid = "0";
		}
		uuid = DeviceUtil.getUuid(context);

		// If decryption fails, the plain key stays empty and signing still goes on; uid "12" and
		// timestamp "1000" then sign "121000".
		String auth_key_plain = "";
		try {
			auth_key_plain = CryptoUtil.decrypt(auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//token生成规则
		
		String str_token = SignUtil.sign(uid + timestamp + auth_key_plain);
		token = str_token;
	}
	
	public void initModelNoUid(Context context) {
		version = VersionInfo.getVersionName(context);
		String[] deviceInfo = DeviceInfo.getDeviceInfo(); // 获取设备信息
		mobile_model = "机型:" + deviceInfo[2] + "  " + deviceInfo[1];

		if (context != null) {
			user_id = PrefsUtil.getPrefString(context, "user.uid");
		}
		// uid is never read from preferences here, so it keeps its current value, "0" from the
		// constructor.
		if (TextUtils.isEmpty(uid)) {
			uid = "0";
		}
		//获取用户的ip 地址
		user_ip = PrefsUtil.getPrefString(context,"user.user_ip");
		
		uuid = DeviceUtil.getUuid(context);
		timestamp = String.valueOf(System.currentTimeMillis());
		// token 生成规则
		String string = timestamp + mobile+ MessageFactory.localauthkey();
		token = SignUtil.sign(string);
	}
}
