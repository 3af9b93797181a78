/*
 * Runnable that sends the decoded account-detail list to the activity's handler under the owner's
 * what code, then logs the size of the activity's details list.
 */
package com.melravik.app;

import android.os.Message;

import com.bravoza.lib.utils.LogUtil;

import java.util.List;

class DuoBaoBiListPoster implements Runnable {
	final DuoBaoBiResponseHandler owner;
	final List list;
	
	DuoBaoBiListPoster(DuoBaoBiResponseHandler owner, List list) {
		this.owner=owner;
		this.list=list;
	}

	@Override
	public void run() {
		Message msg = owner.activity.handler.obtainMessage();
		msg.what=owner.what;
		msg.obj=list;
		owner.activity.handler.sendMessage(msg);
		// sendMessage only queues the message, so the logged size may not yet include the page
		// just sent.
		LogUtil.error("Activity_MyDuoBaoBi", "list.size= " + owner.activity.details.size());
	}
}
