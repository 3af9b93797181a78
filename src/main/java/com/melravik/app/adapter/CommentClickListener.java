/*
 * Opens the personal home page of a comment's author when the avatar is tapped, passing the
 * author's user id as "uid" and starting the activity from the adapter's context.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;
import com.melravik.app.model.VOPingLun;

class CommentClickListener implements View.OnClickListener {
	
	final CommentListAdapter adapter;
	final VOPingLun comment;
	
	CommentClickListener(CommentListAdapter adapter, VOPingLun comment) {
		this.adapter = adapter;; 
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context,Activity_PersonalHomePage.class);
		intent.putExtra("uid", comment.sdhf_userid); // 传入用户id
		adapter.context.startActivity(intent);

	}
	
}
