/*
 * Adapter position callback that asks the account-detail screen to load page 1 for its current
 * type, unless a load is already running.
 */
package com.melravik.app;

import com.melravik.app.adapter.ChargeRecordAdapter;

class AccountDetailCallback implements ChargeRecordAdapter.OnPositionListener {
    final Activity_AccountDetail detail;

    AccountDetailCallback(Activity_AccountDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPositionReached(Integer position) {
        if (!detail.loading) {
            detail.loadPage(1, detail.type);
        }
    }
}
