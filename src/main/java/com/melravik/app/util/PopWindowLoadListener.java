/*
 * Decides the activity pop-up's fate from its image load: the dialog is shown on success and
 * dismissed on error, because showPopWindow never shows it itself.
 */
package com.melravik.app.util;

import android.app.Dialog;
import android.content.Context;

import com.melravik.app.HomeCommonActivity;
import com.squareup.picasso.Callback;

final class PopWindowLoadListener implements Callback {
    final Context context;
    final Dialog dialog;

    PopWindowLoadListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // Both callbacks act only for a HomeCommonActivity that is not finishing; with any other
        // context the dialog is never shown.
        if (context instanceof HomeCommonActivity && !((HomeCommonActivity) context).isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public void onError() {
        if (context instanceof HomeCommonActivity && !((HomeCommonActivity) context).isFinishing()) {
            dialog.dismiss();
        }
    }
}
