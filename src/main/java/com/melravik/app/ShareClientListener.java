/*
 * Client listener for the social share service on the settings screen. Its start and complete
 * callbacks both take no action.
 */
package com.melravik.app;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareClientListener implements SocializeListeners.SocializeClientListener 
{final Activity_setting activity;
	ShareClientListener(Activity_setting activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int stCode, SocializeEntity entity) {
	}
	}
