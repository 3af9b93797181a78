/*
 * Opens Activity_Search from Activity_Category when the attached view is clicked.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener{
	final Activity_Category owner;
	
	SearchClickListener(Activity_Category owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		owner.startActivity(new Intent(owner,
				Activity_Search.class));
	}
}
