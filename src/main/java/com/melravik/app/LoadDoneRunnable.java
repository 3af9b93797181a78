/*
 * ProductLoader posts this to the UI handler once the cart is read; it continues with
 * loadInBackground and the loader's refreshMode.
 */
package com.melravik.app;

class LoadDoneRunnable implements Runnable {
	final ProductLoader loader;

	LoadDoneRunnable(ProductLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.pay.loadInBackground(loader.refreshMode);
	}
}
