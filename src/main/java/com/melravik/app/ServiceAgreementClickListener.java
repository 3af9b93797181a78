/*
 * Opens Activity_Service_Agreement when clicked, building the Intent from the application context
 * rather than from the activity itself.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class ServiceAgreementClickListener implements View.OnClickListener {
	final Activity_CardUse owner;

	ServiceAgreementClickListener(Activity_CardUse owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner
				.getApplicationContext(),
				Activity_Service_Agreement.class));
	}
}
