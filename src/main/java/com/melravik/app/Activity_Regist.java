/*
 * Handles the mobile sign-in form and the third-party sign-in buttons. The code button and submit
 * button each build a VOMobile, check that the mobile is 11 characters, show a loading dialog and
 * pass the JSON to ApiClient with a response handler that takes over from there. The countdown
 * timer, task and handler are fields shared with helper classes that receive this activity. The
 * social buttons start Umeng OAuth, whose results come back through onActivityResult, and
 * onDestroy cancels the timer.
 */
package com.melravik.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOMobile;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ExiugeUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Register / login entry: mobile plus SMS code (member/quickLogin), or QQ, Weixin and Sina
 * authorisation (member/unionlogin through the auth listeners). The password login button opens
 * Activity_Login. Extras (activityClass, a_name) are read by RegisterResponseHandler.
 */
public class Activity_Regist extends CommonActivity implements View.OnClickListener {

    EditText mobileEdit;
    EditText codeEdit;
    EditText invitationEdit;
    Button getCodeButton;
    Button submitButton;
    Button passwordLoginButton;
    TextView tipText;

    /**
     * Trimmed lengths of the mobile and code fields, written by the form watchers.
     */
    int unusedWidth, unusedHeight;

    /**
     * A TimerTask instance can be scheduled only once; RegistCountdownHandler puts a fresh one in
     * countdownTask when the count reaches 0.
     */
    Timer countdownTimer = new Timer();
    int countdownSeconds = 60;
    /**
     * Both countdown helpers are given this activity, so they can reach its fields and views.
     */
    TimerTask countdownTask = new RegistCountdownTask(this);
    Handler countdownHandler = new RegistCountdownHandler(this);

    /**
     * Same descriptor as AppHelper's deleteOauth on logout.
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setupToolbar("登录/注册");

        mobileEdit = (EditText) findViewById(R.id.editText_mobile);
        codeEdit = (EditText) findViewById(R.id.editText_code);
        invitationEdit = (EditText) findViewById(R.id.editText_invitation);
        getCodeButton = (Button) findViewById(R.id.button_code);
        submitButton = (Button) findViewById(R.id.button_submit);
        passwordLoginButton = (Button) findViewById(R.id.button_login);
        tipText = (TextView) findViewById(R.id.text_tip);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Password login has its own listener rather than a case in onClick.
        passwordLoginButton.setOnClickListener(new RegistConfirmClickListener(this));
        findViewById(R.id.button_qq).setOnClickListener(this);
        findViewById(R.id.button_weixin).setOnClickListener(this);
        findViewById(R.id.button_sina).setOnClickListener(this);

        // Prefills the last registered or logged-in mobile, cursor at the end.
        mobileEdit.setText(PrefsUtil.getPrefString(this, "remember_code"));
        Editable ea = mobileEdit.getText();
        Selection.setSelection(ea, ea.length());
        // Watchers are attached after the prefill, so setting the remembered number does not pass
        // through them; submit stays disabled until one of them changes it.
        submitButton.setEnabled(false);
        mobileEdit.addTextChangedListener(new RegisterFormWatcher(this));
        codeEdit.addTextChangedListener(new RegisterFormWatcher2(this));
        invitationEdit.addTextChangedListener(new RegisterFormWatcher3(this));

        // Weixin handler as in DialogUtil.
        UMWXHandler weixinHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // Registers Weixin with the social SDK before any tap can start Weixin OAuth.
        weixinHandler.addToSocialSDK();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_code://获取验证码
                requestVerifyCode();
                break;
            case R.id.button_submit://登录/注册
                submitRegister();
                // The keyboard is hidden after submitRegister returns, both when the request was
                // sent and when validation refused it.
                hideKeyboard();
                break;
            case R.id.button_qq:
                // Each social case logs its Umeng event first, then starts OAuth with that
                // provider's own listener class.
                MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.LOGIN_QQ_CLICK.englishName);
                socialService.doOauthVerify(this, SHARE_MEDIA.QQ, new RegistAuthListener(this));
                break;
            case R.id.button_weixin:
                MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.LOGIN_WECHAT_CLICK.englishName);
                socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
                break;
            case R.id.button_sina:
                MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.LOGIN_WEIBO_CLICK.englishName);
                socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(this));
                break;
        }
        // Runs after the switch for every click, so CommonActivity's handling applies to these
        // buttons too.
        super.onClick(v);
    }

    /**
     * member/quickRequestCode; VerifyCodeResponseHandler starts the countdown on "200".
     */
    public void requestVerifyCode() {
        VOMobile codeInfo = new VOMobile();
        codeInfo.mobile = mobileEdit.getText().toString().trim();
        codeInfo.act_type = "2";
        // Only the length is checked: 1380013800 (10 digits) is refused with a toast before any
        // request, while any 11 characters pass.
        if (codeInfo.mobile.length() != 11) {
            showToast("手机号码格式有误");
            return;
        }
        codeInfo.initModelNoUid(this);
        // On an encoding error the dialog is dismissed here; otherwise VerifyCodeResponseHandler
        // gets the reply.
        showLoadingDialogWithMessage("正在请求验证码...");
        String request_JsonObject = new Gson().toJson(codeInfo);
        try {
            // codeInfo is passed along so the handler has the request that was sent.
            ApiClient.getInstance(this).sendRequest(HttpRequest.QUICK_GET_CODE_INFO, request_JsonObject, new VerifyCodeResponseHandler(this, codeInfo));
        } catch (UnsupportedEncodingException e) {
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * member/quickLogin with mobile and SMS code; RegisterResponseHandler stores the user.
     */
    public void submitRegister() {
        VOMobile registInfo = new VOMobile();
        registInfo.mobile = mobileEdit.getText().toString().trim();
        registInfo.mobilecode = codeEdit.getText().toString().trim();
        // The invitation code may be empty and is sent trimmed as typed.
        registInfo.invitation_code = invitationEdit.getText().toString().trim();
        registInfo.register_plat = "Android";
        registInfo.act_type = "2";
        registInfo.register_channel = ExiugeUtil.getMetaData(this, "UMENG_CHANNEL");
        // The code field is not checked here, so an empty SMS code is still sent; only the mobile
        // length stops the request.
        if (registInfo.mobile.length() != 11) {
            showToast("手机号码格式有误");
            return;
        }
        registInfo.initModelNoUid(this);
        showLoadingDialogWithMessage("正在登录...");
        String request_JsonObject = new Gson().toJson(registInfo);
        try {
            // On success RegisterResponseHandler gets the reply; the catch below dismisses the
            // dialog only for an encoding error.
            ApiClient.getInstance(this).sendRequest(HttpRequest.Regist, request_JsonObject, new RegisterResponseHandler(this));
        } catch (UnsupportedEncodingException e) {
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when the input method is inactive, no view has focus, or the focused view
     * has no window token.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the Umeng SSO handler
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown thread so no message reaches the destroyed views.
        countdownTimer.cancel();
        // Hidden before super.onDestroy, while the focused view and its window are still there.
        hideKeyboard();
        super.onDestroy();
    }
}
