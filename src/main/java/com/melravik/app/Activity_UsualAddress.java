/*
 * Lists the member's shipping addresses and lets the user set a default, edit, delete or add one.
 * loadAddresses requests the first 20 entries through AddressListResponseHandler, and setupAdapter
 * binds the addresses list with this activity as the action listener. The adapter reports actions
 * to onAddressAction by list position. When the "type" extra is "queren_address", item clicks go
 * to UsualAddressItemClickListener, and confirmAddress pairs the chosen address with the product
 * from the intent. A RESULT_OK under either request code triggers a reload.
 */
package com.melravik.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.adapter.MemberAddressAdapter;
import com.melravik.app.model.MemberAddressInfo;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_UsualAddress extends CommonActivity  implements
		View.OnClickListener, MemberAddressAdapter.OnAddressActionListener {

	LinearLayout haveAddressLayout, noAddressLayout;
	Button addAddressButton, addAddressNewButton;
	MemberAddressAdapter addressAdapter;
	ListView addressListView;
	Toolbar toolbar;
	SearchView searchView;
	List<MemberAddressInfo> addresses = new ArrayList<MemberAddressInfo>();
	/**
	 * Being final with a literal initializer makes this a constant, which onActivityResult can use
	 * as a case label.
	 */
	final int requestCodeAddress = 1001;
	private String state = "";
	/**
	 * getBoolean falls back to false when the FROM_ORDER key is absent, and the null check covers
	 * an intent without extras.
	 */
	boolean fromOrder = false;
	private String type = null;
	private VOProduct product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usual_address);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		searchView = (SearchView) findViewById(R.id.search_view);
		setSupportActionBar(toolbar);
		centerToolbarTitle(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((TextView) findViewById(R.id.add_address_title)).setText("收货地址");
		toolbar.setOnMenuItemClickListener(new UsualAddressMenuItemListener(this));

		state = getIntent().getStringExtra("state");
		// type is read before the serializable lookup, so it survives if getExtras returns null
		// and the NPE is swallowed. In that case product stays null.
		try {
			type = getIntent().getStringExtra("type");
			product = (VOProduct) getIntent().getExtras()
					.getSerializable(VOProduct.class.getName());
		} catch (Exception e) {

		}

		addAddressButton = (Button) findViewById(R.id.add_address);
		addAddressNewButton = (Button) findViewById(R.id.add_address_new);
		haveAddressLayout = (LinearLayout) findViewById(R.id.linearLayout_have_address);
		noAddressLayout = (LinearLayout) findViewById(R.id.linearLayout_no_address);

		addAddressButton.setOnClickListener(new AddAddressClickListener(this));
		addAddressNewButton.setOnClickListener(new AddAddressButtonListener(this));

		if (getIntent().getExtras() != null) {
			fromOrder = getIntent().getExtras().getBoolean("FROM_ORDER");
		}

		addressListView = (ListView) findViewById(R.id.listView);
		try {
			// A null type throws inside the try and is ignored, so item clicks are wired only for
			// exactly "queren_address".
			if (type.equals("queren_address")) {
				addressListView.setOnItemClickListener(new UsualAddressItemClickListener(this));
			}
		} catch (Exception e) {
		}
		loadAddresses();

	}

	public void loadAddresses() {
		showLoadingDialogWithMessage("正在加载数据...");

		final String token = String.valueOf(System.currentTimeMillis());
		// currentPage is fixed at 1 with maxShowPage 20, so only the first 20 addresses are
		// requested.
		String jsonString = ViewUtils.buildJson(Pair.create("auth_key",
						PrefsUtil.getPrefString(
								BaseApplication.getInstance()
										.getApplicationContext(), "user.auth_key")),//
				Pair.create("currentPage", 1 + ""), //
				Pair.create("maxShowPage", "20"), //
				Pair.create("timestamp", token),//
				Pair.create("token", ViewUtils.getAuthSign(token)), //
				Pair.create("uid",
						PrefsUtil.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(this), "user.uid", ""))//
		);

		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext())
					.sendRequest(HttpRequest.GET_MEMBER_ADDRESS, jsonString,
							new AddressListResponseHandler(this));

		} catch (UnsupportedEncodingException e) {
			dismissLoadingDialog();
			e.printStackTrace();
		}
	}

	/**
	 * 删除收货地址
	 * 
	 * @param address
	 */
	public void deleteAddress(MemberAddressInfo address) {
		// No loading dialog is shown here, yet the finally block below still dismisses one.
		final String token = String.valueOf(System.currentTimeMillis());
		String jsonString = ViewUtils.buildJson(Pair.create("auth_key",
						PrefsUtil.getPrefString(
								BaseApplication.getInstance()
										.getApplicationContext(), "user.auth_key")),//
				Pair.create("pid", address.pid), //
				Pair.create("timestamp", token),//
				Pair.create("token", ViewUtils.getAuthSign(token)), //
				Pair.create("uid",
						PrefsUtil.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(this), "user.uid", ""))//
		);

		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext())
					.sendRequest(HttpRequest.DELETE_MEMBER_ADDRESS, jsonString,
							new DeleteAddressResponseHandler(this));

		} catch (UnsupportedEncodingException e) {
			LogUtil.error("Activity_UsualAddress", "" + new Gson().toJson(address));
			e.printStackTrace();
		} finally {
			// finally runs whether sendRequest returns or throws, so the dismiss happens in both
			// cases.
			dismissLoadingDialog();
		}
	}

	/**
	 * 设为默认收货地址
	 * 
	 * @param address
	 */
	public void setDefaultAddress(MemberAddressInfo address) {
		// Built the same way as deleteAddress; only the endpoint and response handler differ.
		final String token = String.valueOf(System.currentTimeMillis());
		String jsonString = ViewUtils.buildJson(Pair.create("auth_key",
						PrefsUtil.getPrefString(
								BaseApplication.getInstance()
										.getApplicationContext(), "user.auth_key")),//
				Pair.create("pid", address.pid), //
				Pair.create("timestamp", token),//
				Pair.create("token", ViewUtils.getAuthSign(token)), //
				Pair.create("uid",
						PrefsUtil.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(this), "user.uid", ""))//
		);

		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext())
					.sendRequest(HttpRequest.SET_DEFAULT_ADDRESS, jsonString,
							new SetDefaultAddressResponseHandler(this));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			// As in deleteAddress, the dismiss runs whether the request was sent or encoding
			// failed.
			dismissLoadingDialog();
		}
	}

	/**
	 * Each call builds a fresh adapter over the same addresses list, passing this activity as
	 * listener along with the state extra.
	 */
	void setupAdapter() {
		addressAdapter = new MemberAddressAdapter(this, addresses, this, state);
		addressListView.setAdapter(addressAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the add and the edit request codes reload the list when the result is RESULT_OK.
		switch (requestCode) {
		case requestCodeAddress:
			if (resultCode == RESULT_OK) {
				loadAddresses();
			}
			break;
		case 1002:
			if (resultCode == RESULT_OK) {
				loadAddresses();

			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAddressAction(View v, View parent, int position, int actionId) {
		// position indexes addresses directly, which holds because setupAdapter builds the adapter
		// over this same list.
		final MemberAddressInfo address = addresses.get(position);
		switch (actionId) {
			// Setting the default is sent at once, while deleting first asks for confirmation,
			// with DeleteAddressListener holding the chosen address.
			case R.id.radioButton_set_moren:// 设为默认
					setDefaultAddress(address);
				break;
			case R.id.textview_edit:// 编辑
				Intent intent = new Intent(Activity_UsualAddress.this, Activity_UsualAddressEdit.class);
				Bundle bundle = new Bundle();
				// The address travels as a Serializable keyed by MemberAddressInfo's class name,
				// and request code 1002 brings the reload back here.
				bundle.putSerializable(MemberAddressInfo.class.getName(), addresses.get(position));
				intent.putExtras(bundle);
				startActivityForResult(intent, 1002);
				break;
			case R.id.textview_delete:// 删除
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setMessage("删除地址吗？");
				builder2.setPositiveButton("确定", new DeleteAddressListener(this, address));
				builder2.setNegativeButton("取消", new CancelDialogListener2(this));
				builder2.show();
				break;
			default:
				break;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.usualadderss_menu, menu);
		return true;
	}


	/**
	 * 确认收货地址
	 */
	public void confirmAddress(final int position) {
		// The product's pid is sent with the chosen address's pid as address_id, and position is
		// also handed to ConfirmAddressResponseHandler.
		final String token = String.valueOf(System.currentTimeMillis());
		String jsonString = ViewUtils.buildJson(Pair.create("auth_key",
						PrefsUtil.getPrefString(BaseApplication.getInstance().getApplicationContext(), "user.auth_key")),
				Pair.create("timestamp", token),
				Pair.create("token", ViewUtils.getAuthSign(token)), Pair.create("pid", product.pid),
				Pair.create("address_id", addresses.get(position).pid),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", ""))//
		);
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
					.sendRequest(HttpRequest.QUEREN_SHOUHUO_ADDRESS, jsonString, new ConfirmAddressResponseHandler(this, position));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Its pid and address_id fields mirror the keys that confirmAddress sends.
	 */
	public class QueRenShouHuoAddressRequest extends VOBase {
		private static final long serialVersionUID = -963448226356397976L;
		public String pid = "";
		public String address_id = "";
	}

}
