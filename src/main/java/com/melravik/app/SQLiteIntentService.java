/*
 * Adds a product to the shopping cart from a started intent. The "insert" command is handled
 * directly in onStartCommand: the product's string fields are parsed and passed to
 * CartDao.insertOrMerge. The service then updates the shared cart count in Activity_Tab,
 * broadcasts it and sets Activity_Tab.returnToHome. Intents are then passed to the IntentService
 * machinery, whose onHandleIntent only logs.
 */
package com.melravik.app;

import android.app.IntentService;
import android.content.Intent;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.LogUtil;

/**
 * 保存夺宝商品到购物车
 * 
 */
public class SQLiteIntentService extends IntentService {
	private static final String TAG = SQLiteIntentService.class.getName();

	public SQLiteIntentService() {
		super("SQLiteIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LogUtil.warn(TAG, "onHandleIntent");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents without extras skip command handling and go straight to the superclass.
		if (intent.getExtras() != null) {
			String command = intent.getExtras().getString("command");
			if (command.equals("insert")) {
				Object obj = intent.getExtras().getSerializable(VOProduct.class.getName());
				// Only a serialised VOProduct under its class-name key is added; any other value
				// is ignored.
				if (obj instanceof VOProduct) {
					addToCart((VOProduct) intent.getExtras().getSerializable(VOProduct.class.getName()));
				}
			} else if (command.equals("update")) {
			} else if (command.equals("delete")) {
			}
		}
		// The superclass queues the intent for onHandleIntent on the worker thread.
		return super.onStartCommand(intent, flags, startId);
	}

	private void addToCart(VOProduct vo) {

		CartDao cartDao = new CartDao(this);
		String zong_renshu = vo.zong_renshu;
		int shengyu_renshu = Integer.parseInt(vo.shengyu_renshu.trim());
		// Decimal strings are truncated toward zero, e.g. "12.9" becomes 12; integer fields must
		// parse as whole numbers or a NumberFormatException is thrown.
		int portion = (int) Double.parseDouble(vo.init_count);
		zong_renshu = zong_renshu.trim();
		long count = cartDao.insertOrMerge(Integer.parseInt(vo.pid), vo.thumb, vo.title, (int) Double.parseDouble(vo.money), shengyu_renshu, (int) System.currentTimeMillis(),
				Integer.parseInt(zong_renshu), Integer.parseInt(vo.qishu), Integer.parseInt(vo.sid), portion, (int) Double.parseDouble(vo.increasing_price),
				Integer.parseInt(vo.canyuqishu), Integer.parseInt(vo.support_duoqi));
		// A return value equal to the pid leaves the badge count unchanged. Any other value
		// increments Activity_Tab.defaultTab, e.g. "3" becomes "4".
		if (count != Integer.parseInt(vo.pid)) {
			int defaultCount = Integer.parseInt(Activity_Tab.defaultTab);
			defaultCount++;
			Activity_Tab.defaultTab = "" + defaultCount;
		}
		LogUtil.warn("addcart", "pid=" + vo.pid);
		broadcastCartCount(Activity_Tab.defaultTab);
		// Set after every insert, whether or not the count changed.
		Activity_Tab.returnToHome = true;
	}

	// 发送广播
	public void broadcastCartCount(String count) {
		// Receivers of this action read the new total from the "count" extra as a string.
		Intent TabIndex = new Intent("com.melravik.broadcast.cart.count");
		TabIndex.putExtra("count", count);
		sendBroadcast(TabIndex);
	}

}
