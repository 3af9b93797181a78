package com.melravik.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that only shows the activity_loading layout and has no behavior of its own.
 */
public class Loading extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_loading);
	}

}
