/*
 * Collects a new saved delivery address in a form and posts it to the server. Clicks go through
 * onClick: the contacts link opens the system contact picker as request 0, the region field opens
 * Activity_ChooseAddress as request 1, and the OK button runs submit. onActivityResult fills the
 * mobile and receiver fields from a picked contact. From the chooser it fills the region text and
 * the inherited defaultProvince, defaultCity and defaultDistrict fields, which submit later sends.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melravik.app.model.MemberAddressInfo;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.bravoza.lib.updater.widget.ClearEditText;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_UsualAddressAdd extends CommonSelectCityActivity
		implements View.OnClickListener {

	MemberAddressInfo addressInfo = new MemberAddressInfo();
	private EditText mobileEdit;
	private Button submitButton;
	private EditText receiverEdit;
	private ClearEditText detailAddressEdit;
	private EditText addressEdit;
	private TextView contactsView;

	// 判断手机号码是否合格
	final String mobilePatternA = "^[1]{1}" + "(([3]{1}[4-9]{1})|([5]{1}[0-2|7-9]{1})|([8]{1}[7|8]{1})|([4]{1}[7]{1}))" + "[0-9]{8}$";
	/**
	 * Each of the four patterns is anchored with ^ and $, so the whole trimmed input must be
	 * exactly eleven digits: a 1, a two-digit prefix from that pattern's alternation, then eight
	 * more digits. For example 13812345678 matches mobilePatternA through 1, then 3 followed by 8
	 * from [4-9], then 12345678.
	 */
	final String mobilePatternB = "^[1]{1}" + "(([3]{1}[0-2]{1})|([5]{1}[5|6]{1})|([8]{1}[5|6]{1}))" + "[0-9]{8}$";// 联通
	final String mobilePatternC = "^[1]{1}" + "(([3]{1}[3]{1})|([5]{1}[3]{1})|([8]{1}[0|9]{1}))" + "[0-9]{8}$";
	final String mobilePatternD = "^[1]{1}" + "(([4|7|8]{1}[0-9]{1})|([5]{1}[5|6]{1})|([8]{1}[5|6]{1}))" + "[0-9]{8}$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usual_address_add);
		setupToolbar("添加常用地址");

		bindViews();
		setListeners();
	}

	private void bindViews() {
		submitButton = (Button) findViewById(R.id.button_ok);
		addressEdit = (EditText) findViewById(R.id.edt_address);
		detailAddressEdit = (ClearEditText) findViewById(R.id.edt_detail_address);
		receiverEdit = (EditText) findViewById(R.id.edt_shouhuoren);
		mobileEdit = (EditText) findViewById(R.id.edt_mobile);
		contactsView = (TextView) findViewById(R.id.tv_choose_contacts);
	}

	private void setListeners() {
		contactsView.setOnClickListener(this);
		addressEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_ok:
			submit();
			break;
		case R.id.tv_choose_contacts:
			try {
				// The picker is launched inside a try block, so a device with no activity for
				// ACTION_PICK on contacts gets a toast instead of an exception; its result comes
				// back as request code 0.
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				e.printStackTrace();
				showToast("无法选择通迅录");
			}
			break;
		case R.id.edt_address:
			// The inherited region fields and the visible text are cleared before the chooser
			// opens, so a cancelled choice leaves the region empty and submit stops at its region
			// check.
			this.defaultProvince = "";
			this.defaultCity = "";
			this.defaultDistrict = "";
			addressEdit.setText("");
			Intent areaIntent = new Intent(this, Activity_ChooseAddress.class);
			startActivityForResult(areaIntent, 1);
			break;
		default:
			break;
		}
		super.onClick(v);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// The first row of the picked contact goes to getContactPhone, which also fills
				// the receiver name; spaces are stripped, so "138 1234 5678" becomes "13812345678"
				// and can pass the patterns.
				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				c.moveToFirst();

				// Get the phone number
				String phoneNumber = getContactPhone(c);
				mobileEdit.setText(phoneNumber.replaceAll(" ", ""));

			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// The chooser returns the region parts in the extras pro, city and dist; they are
				// kept for submit and shown joined in the region field.
				this.defaultProvince = data.getStringExtra("pro");
				this.defaultCity = data.getStringExtra("city");
				this.defaultDistrict = data.getStringExtra("dist");

				addressEdit.setText(defaultProvince + defaultCity
						+ defaultDistrict);
			}
		default:
			break;
		}

	}

	private void submit() {
		// Checks run in this order and stop at the first failure with an alert: receiver name not
		// blank after trimming, mobile matching a pattern, region chosen, and a detail address of
		// at least three characters.
		if (receiverEdit.getText().toString().trim().length() <= 0) {
			showAlert("提示", "请填写收货人姓名");		
			return;
		}
		
		Pattern p1 = Pattern.compile(mobilePatternA);
		Matcher matcher1 = p1.matcher(mobileEdit.getText().toString().trim());

		Pattern p2 = Pattern.compile(mobilePatternB);
		Matcher matcher2 = p2.matcher(mobileEdit.getText().toString().trim());
		
		Pattern p3 = Pattern.compile(mobilePatternC);
		Matcher matcher3 = p3.matcher(mobileEdit.getText().toString().trim());
		
		Pattern p4 = Pattern.compile(mobilePatternD);
		Matcher matcher4 = p4.matcher(mobileEdit.getText().toString().trim());
		
		// Because && short-circuits, a later matcher runs only while the earlier ones miss; the
		// number is rejected only when all four miss.
		if (!matcher1.find() && !matcher2.find() && !matcher3.find() && !matcher4.find()) {
			showAlert("提示", "请输入正确的手机号码");
			return;
		}


		if (addressEdit.getText().toString().length() <= 0) {
			showAlert("提示", "请选择所在地区");
			return;
		}

		// This length is counted without trimming, so three spaces pass.
		if (detailAddressEdit.getText().toString().length() < 3) {
			showAlert("提示", "请输入正确的详细地址信息");
			return;
		}

		showLoadingDialogWithMessage("正在提交中");

		// The same timestamp string is sent as the timestamp field and fed to
		// ViewUtils.getAuthSign, so the token is derived from the value sent with it.
		String timeStamp = String.valueOf(System.currentTimeMillis());
		String key = PrefsUtil.getPrefString(
				BaseApplication.getInstance().getApplicationContext(),
				"user.auth_key");
		// auth_key and uid come from stored preferences, sheng, shi and xian from the inherited
		// region fields, and the rest from the form, except qq and youbian, which are fixed
		// literals.
		String json = ViewUtils.buildJson(Pair.create("auth_key", key),
				Pair.create("jiedao", detailAddressEdit.getText().toString()),
				Pair.create("mobile", mobileEdit.getText().toString()),
				Pair.create("sheng", this.defaultProvince),
				Pair.create("shi", this.defaultCity),
				Pair.create("shouhuoren", receiverEdit.getText().toString()),
				Pair.create("timestamp", timeStamp),
				Pair.create("token", ViewUtils.getAuthSign(timeStamp)),
				Pair.create("uid",
						PrefsUtil.getPrefString(this, "user.uid")),
				Pair.create("xian", this.defaultDistrict),
				Pair.create("qq", "12345678"),
				Pair.create("youbian", "021"));

		try {
			try {
				ApiClient
						.getInstance(
								BaseApplication.getInstance()
										.getApplicationContext())
						.sendRequest(HttpRequest.GET_ADD_MEMBER_ADDRESS, json,
								new AddAddressHandler(this));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();

			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Reads the contact row the cursor points at and returns one of its phone numbers. It returns
	 * an empty string when HAS_PHONE_NUMBER is zero or no phone row has type 2. As a side effect
	 * it writes the contact's display name into the receiver field.
	 */
	private String getContactPhone(Cursor cursor) {
		int phoneNum = cursor
				.getInt(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));

		String result = "";

		if (phoneNum > 0) {
			String contactId = cursor.getString(cursor.getColumnIndex("_id"));

			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

			receiverEdit.setText(name);

			// 获得联系人的电话号码的cursor;
			Cursor phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ contactId, null, null);

			if (phones.moveToFirst()) {
				// 遍历所有的电话号码
				for (; !phones.isAfterLast(); phones.moveToNext()) {
					int index = phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int typeindex = phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					int phone_type = phones.getInt(typeindex);
					String phoneNumber = phones.getString(index);
					// Every phone row is visited and each row of type 2 overwrites result, so with
					// two such numbers the later one in cursor order is returned.
					switch (phone_type) {
					case 2:
						result = phoneNumber;
						break;

					}

				}
				if (!phones.isClosed()) {
					phones.close();
				}
			}
		}
		return result;
	}
}
