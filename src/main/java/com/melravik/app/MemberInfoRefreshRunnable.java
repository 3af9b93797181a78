/*
 * Runs on the UI thread and redraws the award view from the memberCenter that
 * MemberInfoResponseHandler just stored.
 */
package com.melravik.app;

class MemberInfoRefreshRunnable implements Runnable {
    final MemberInfoResponseHandler handler;

    MemberInfoRefreshRunnable(MemberInfoResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.member.showAward(handler.member.memberCenter);
    }
}
