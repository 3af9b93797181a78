package com.melravik.app.fragment;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_MyRedpackageList;
import com.melravik.app.Activity_Regist;
import com.melravik.app.BaseApplication;
import com.bravoza.lib.utils.PrefsUtil;

class RedpackageClickListener implements View.OnClickListener {
    final Activity_Cart.IndexFragment fragment;

    RedpackageClickListener(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String user_id = PrefsUtil.getStringWithDefault(
                PrefsUtil.getDefaultPrefs(BaseApplication.getInstance()
                        .getApplicationContext()), "user.uid", "");
        // Any non-empty stored value counts as logged in. The id is not checked further before the
        // list is opened.
        if (user_id.equals("")) {
            Intent intent = new Intent(fragment.getActivity(),
                    Activity_Regist.class);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(),
                    Activity_MyRedpackageList.class);
            fragment.startActivity(intent);
        }
    }
}
