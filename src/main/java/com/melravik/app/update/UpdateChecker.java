package com.melravik.app.update;

import android.content.Context;
import android.content.Intent;

/**
 * Checks for a new version on request: Service_CheckUpdate asks the server, opens the update
 * screen when there is one and otherwise says the app is up to date.
 */
public class UpdateChecker {

    private static final UpdateChecker instance = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return instance;
    }

    public void checkUpdate(Context context) {
        Intent intent = new Intent(context, Service_CheckUpdate.class);
        intent.putExtra("needTips", true);
        context.startService(intent);
    }
}
