package com.melravik.app.state;

/**
 * App-wide state shared between screens: the callback to run when a product detail page hands its
 * sold-out round over to the result page.
 */
public class AppState {

	private static final AppState instance = new AppState();

	private Callback callback;

	public interface Callback {
		void invoke();
	}

	public static AppState getInstance() {
		return instance;
	}

	public Callback getCallback() {
		return callback;
	}
}
