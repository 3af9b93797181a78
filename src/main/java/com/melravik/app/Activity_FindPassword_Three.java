/*
 * Final step of a password reset: it takes the account object handed over by the previous step,
 * collects the new password twice, and sends it once both entries match. In onCreate the activity
 * reads the VOMobile extra, binds the two password fields and the OK button, and attaches a text
 * watcher to each field. onClick checks that the two trimmed entries match. It then calls
 * submitNewPassword, which copies the password into the carried object, lets the object fill its
 * shared request fields, serializes it with Gson and posts it to the update-password endpoint with
 * a FindPasswordThreeCallback.
 */
package com.melravik.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melravik.app.model.VOMobile;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.io.UnsupportedEncodingException;

public class Activity_FindPassword_Three extends CommonActivity {

    /**
     * The default instance is replaced in onCreate by the intent extra, so the calling screen has
     * to supply one.
     */
    private VOMobile mobileInfo = new VOMobile();

    EditText newPasswordInput;
    EditText confirmPasswordInput;
    Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__find_password__three);
        setupToolbar("设置新密码");

        // The extra is keyed by VOMobile's class name, not by the "mobileCode" key that the
        // verification step reads.
        mobileInfo = (VOMobile) getIntent().getSerializableExtra(VOMobile.class.getName());
        newPasswordInput = (EditText) findViewById(R.id.editText_newPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.editText_newPassword2);
        okButton = (Button) findViewById(R.id.button_ok);
        okButton.setOnClickListener(this);
        newPasswordInput.addTextChangedListener(new FindPasswordThreeInputWatcher(this));
        confirmPasswordInput.addTextChangedListener(new FindPasswordThreePasswordWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                // Both fields are compared after trimming, and the trimmed new-password text is
                // what gets sent.
                if (!confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())){
                    showToast("前后密码不一致");
                    return;
                }
                submitNewPassword();
        }
        // Runs for every click, including after a submit; only a password mismatch skips it,
        // because that branch returns early.
        super.onClick(v);
    }

    public void submitNewPassword() {
        mobileInfo.password = newPasswordInput.getText().toString().trim();
        showLoadingDialogWithMessage("正在修改密码...");
        // Runs after the password is set and before serialization, so whatever it fills in ends up
        // in the JSON.
        mobileInfo.initModelNoUid(Activity_FindPassword_Three.this);
        Gson gson = new Gson();
        String request_JsonObject = gson.toJson(mobileInfo);
        // the request carries the new password, so its body is not logged
        LogUtil.error("Activity_FindPassword_Three", "request_JsonObject=(hidden)");
        try {
            ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
                    .sendRequest(HttpRequest.GET_MEMBER_UPDATE_PWD, request_JsonObject, new FindPasswordThreeCallback(this));
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("Activity_FindPassword_Three", "传递的JSon格式不对");
            // The loading dialog is closed here only when the request cannot be sent at all.
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }
}
