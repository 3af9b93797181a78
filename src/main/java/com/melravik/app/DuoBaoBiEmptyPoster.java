/*
 * Runnable started on a non-200 reply. It sends the activity's handler an empty VOAccountDetail
 * list tagged with the owner's what code, so the handler's update still runs, but with no rows.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOAccountDetail;

import java.util.ArrayList;
import java.util.List;

class DuoBaoBiEmptyPoster implements Runnable {
	final DuoBaoBiResponseHandler owner;

	DuoBaoBiEmptyPoster(DuoBaoBiResponseHandler owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		List<VOAccountDetail> list=new ArrayList<VOAccountDetail>();
		Message msg = owner.activity.handler.obtainMessage();
		msg.what=owner.what;
		msg.obj=list;
		owner.activity.handler.sendMessage(msg);
	}

}
