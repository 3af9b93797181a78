/*
 * Edits an existing saved address. It reuses the add screen's layout, prefills it from a
 * MemberAddressInfo passed in the intent, and posts the result to the update endpoint. Clicks and
 * results follow the same flow as adding: request 0 is the contact picker and request 1 is
 * Activity_ChooseAddress. The inherited defaultProvince, defaultCity and defaultDistrict fields
 * carry the region, from either the original record or the chooser, into the request.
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
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_UsualAddressEdit extends CommonSelectCityActivity
		implements View.OnClickListener {

	/**
	 * Replaced in onCreate by the record sent under the MemberAddressInfo class name; submit sends
	 * its pid, qq, uid and youbian back unchanged.
	 */
	MemberAddressInfo addressInfo = new MemberAddressInfo();
	private EditText mobileEdit;
	private Button submitButton;
	private EditText receiverEdit;
	private ClearEditText detailAddressEdit;
	private EditText addressEdit;
	private TextView contactsView;

	// 判断手机号码是否合格
	final String mobilePatternA = "^[1]{1}"
			+ "(([3]{1}[4-9]{1})|([5]{1}[0-2|7-9]{1})|([8]{1}[7|8]{1})|([4]{1}[7]{1}))"
			+ "[0-9]{8}$";
	final String mobilePatternB = "^[1]{1}"
			+ "(([3]{1}[0-2]{1})|([5]{1}[5|6]{1})|([8]{1}[5|6]{1}))"
			+ "[0-9]{8}$";// 联通
	final String mobilePatternC = "^[1]{1}"
			+ "(([3]{1}[3]{1})|([5]{1}[3]{1})|([8]{1}[0|9]{1}))"
			+ "[0-9]{8}$";
	/**
	 * As with mobilePatternA, each pattern must match the whole trimmed input: a 1, a two-digit
	 * prefix from its alternation, then eight digits. For example 13312345678 matches
	 * mobilePatternC through 1, then 33, then 12345678.
	 */
	final String mobilePatternD = "^[1]{1}"
			+ "(([4|7|8]{1}[0-9]{1})|([5]{1}[5|6]{1})|([8]{1}[5|6]{1}))"
			+ "[0-9]{8}$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usual_address_add);
		setupToolbar("编辑地址");

		// fillFields reads this record and writes into the views, so both this line and bindViews
		// must run before it.
		addressInfo = (MemberAddressInfo) getIntent().getSerializableExtra(
				MemberAddressInfo.class.getName());

		bindViews();
		setListeners();
		fillFields();
	}

	/**
	 * Copies the record into the form and seeds the inherited region fields, so submitting without
	 * reopening the chooser resends the original sheng, shi and xian. jiedao, shouhuoren and
	 * mobile are dereferenced, so they must be non-null.
	 */
	private void fillFields() {
		detailAddressEdit.setText(addressInfo.jiedao.toString());
		addressEdit.setText(addressInfo.sheng + addressInfo.shi
				+ addressInfo.xian);
		this.defaultProvince = addressInfo.sheng;
		this.defaultCity = addressInfo.shi;
		this.defaultDistrict = addressInfo.xian;

		receiverEdit.setText(addressInfo.shouhuoren.toString());
		mobileEdit.setText(addressInfo.mobile.toString());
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
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
			break;
		case R.id.edt_address:
			// Only the visible region text is cleared, and the inherited fields keep the old
			// region. Submit checks the text, so a cancelled chooser still stops submission at the
			// region check.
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
				// The picked contact's first row goes to getContactPhone, which sets the receiver
				// name; spaces are removed from the returned number before it fills the mobile
				// field.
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
				// The chooser's pro, city and dist extras replace the region that fillFields
				// seeded.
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
		// The validations stop at the first failure in this order: blank receiver after trimming,
		// mobile matching none of the four patterns, empty region text, detail address shorter
		// than three untrimmed characters.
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

		// The number is rejected only when all four patterns miss; short-circuiting skips the
		// later matchers once one succeeds.
		if (!matcher1.find() && !matcher2.find() && !matcher3.find()
				&& !matcher4.find()) {
			showAlert("提示", "请输入正确的手机号码");
			return;
		}

		if (addressEdit.getText().toString().length() <= 0) {
			showAlert("提示", "请选择所在地区");
			return;
		}

		if (detailAddressEdit.getText().toString().length() < 3) {
			showAlert("提示", "请输入正确的详细地址信息");
			return;
		}

		showLoadingDialogWithMessage("正在提交中");
		// One timestamp string feeds both the timestamp field and ViewUtils.getAuthSign, so the
		// token matches the time that is sent.
		String timeStamp = String.valueOf(System.currentTimeMillis());
		String key = PrefsUtil.getPrefString(BaseApplication.getInstance()
				.getApplicationContext(), "user.auth_key");
		// Unlike the add screen, pid, qq, uid and youbian come from the record being edited, so
		// uid here is the record's own, not the stored preference. The region values are the
		// inherited fields, so they must be non-null for toString.
		String json = ViewUtils.buildJson(
				Pair.create("auth_key", key),
				Pair.create("jiedao", detailAddressEdit.getText().toString()),
				Pair.create("mobile", mobileEdit.getText().toString()),
				Pair.create("pid", addressInfo.pid.toString()),
				Pair.create("qq", addressInfo.qq.toString()),
				Pair.create("sheng", this.defaultProvince.toString()),
				Pair.create("shi", this.defaultCity.toString()),
				Pair.create("shouhuoren", receiverEdit.getText().toString()),
				Pair.create("timestamp", timeStamp),
				Pair.create("token", ViewUtils.getAuthSign(timeStamp)),
				Pair.create("uid", addressInfo.uid.toString()),
				Pair.create("xian", this.defaultDistrict.toString()),
				Pair.create("youbian", addressInfo.youbian.toString()));

		try {
			try {
				ApiClient.getInstance(
						BaseApplication.getInstance().getApplicationContext())
						.sendRequest(HttpRequest.UPDATE_MEMBER_ADDRESS, json,
								new EditAddressHandler(this));

			} catch (final UnsupportedEncodingException e) {
				// On an encoding failure the loading dialog is closed and the record is shown as
				// Gson JSON in a toast.
				dismissLoadingDialog();
				showToast("传递的JSon格式不对， json=" + new Gson().toJson(addressInfo));
				e.printStackTrace();
			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Returns a phone number of type 2 for the contact under the cursor, or an empty string if the
	 * contact has none. It also copies the contact's display name into the receiver field.
	 */
	private String getContactPhone(Cursor cursor) {
		String result = "";
		int phoneNum = cursor
				.getInt(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
		if (phoneNum > 0) {
			// 获得联系人的ID号
			String contactId = cursor
					.getString(cursor.getColumnIndex("_id"));
			// 获得联系人姓名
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
					// Each row of type 2 overwrites result, so the last such row in cursor order
					// wins.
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
