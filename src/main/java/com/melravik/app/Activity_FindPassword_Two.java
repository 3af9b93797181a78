/*
 * Verification-code step of the password reset. It receives a VOMobile under the "mobileCode"
 * extra, takes the code the user typed, and posts the object to the code-check endpoint. A text
 * watcher is attached to the code field. The next button triggers submitMobileCode, which trims
 * the code, lets the object fill its shared request fields, serializes it with Gson and sends it
 * with a FindPasswordTwoCallback.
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

public class Activity_FindPassword_Two extends CommonActivity {

    /**
     * The default instance is overwritten in onCreate by the "mobileCode" extra.
     */
    VOMobile mobileInfo = new VOMobile();
    // 输入框
    EditText mobileCodeInput;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__find_password__two);
        setupToolbar("身份验证");

        mobileInfo = (VOMobile) getIntent().getSerializableExtra("mobileCode");
        mobileCodeInput = (EditText) findViewById(R.id.editText_mobilecode);
        mobileCodeInput.addTextChangedListener(new FindPasswordTwoWatcher(this));
        nextButton = (Button) findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                submitMobileCode();
        }
        // Reached after every click; the button_next case has no break, but it is the last case in
        // the switch.
        super.onClick(v);
    }

    public void submitMobileCode() {
        // The code is trimmed, so spaces the user types before or after it are not sent.
        mobileInfo.mobilecode = mobileCodeInput.getText().toString().trim();
        // Must come before toJson so that the fields it sets are serialized along with the code.
        mobileInfo.initModelNoUid(Activity_FindPassword_Two.this);
        showLoadingDialogWithMessage("验证中。。。");
        Gson gson = new Gson();
        String request_JsonObject = gson.toJson(mobileInfo);
        // The whole request body, including the entered code, is written to the log.
        LogUtil.error("Activity_FindPassword_Two", "request_JsonObject=" + request_JsonObject);
        try {
            ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
                    .sendRequest(HttpRequest.GET_CODE_CHECKED1, request_JsonObject, new FindPasswordTwoCallback(this));
        } catch (UnsupportedEncodingException e) {
            dismissLoadingDialog();
            LogUtil.error("Activity_FindPassword_Two", "传递的JSon格式不对， json=" + gson.toJson(mobileInfo));
            e.printStackTrace();
        }
    }
}
