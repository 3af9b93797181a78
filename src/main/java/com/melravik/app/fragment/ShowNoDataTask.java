/*
 * Runnable that calls requestTopHint on the cart fragment, on whichever thread runs it.
 */
package com.melravik.app.fragment;

class ShowNoDataTask implements Runnable {
	final Activity_Cart.IndexFragment fragment;

	ShowNoDataTask(Activity_Cart.IndexFragment aThis) {
		fragment = aThis;
	}


	@Override
	public void run() {
		fragment.requestTopHint();
    }
	}
