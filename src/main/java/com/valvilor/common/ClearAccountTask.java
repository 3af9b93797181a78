/*
 * Empties AppHelper.lastAccount, so the next logout shows its toast again.
 */
package com.valvilor.common;

final class ClearAccountTask implements Runnable {
    @Override
    public void run() {
        AppHelper.lastAccount = "";
    }
}
