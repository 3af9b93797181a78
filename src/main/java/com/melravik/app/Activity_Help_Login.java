/*
 * Screen for adding or changing the account's contact mobile number, with the flow chosen by the
 * "way" extra. "unionlogin" shows a skip view and reads is_new_user. "second" retitles the screen
 * and hides the help_login block. Any value other than "unionlogin" turns on the toolbar up arrow.
 * The send-code button posts a VOMobile to the quick-code endpoint. The submit button builds a
 * signed JSON body and posts it to AddMobile with a HelpLoginSubmitCallback. Skip broadcasts a
 * switch to tab 1, may open the guide dialog for new users, and then finishes.
 */
package com.melravik.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.config.MessageFactory;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOMobile;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.util.ExiugeUtil;
import com.melravik.app.util.SignUtil;
import com.melravik.app.util.ViewUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_Help_Login extends CommonActivity implements View.OnClickListener {

    private LinearLayout helpLoginLayout;
    private TextView quitView;
    // 按钮
    Button sendCodeButton;
    Button submitButton;
    //输入框
    EditText codeInput;
    EditText mobileInput;
    /**
     * Replaced in onCreate by the "way" extra, which is dereferenced with equals straight away, so
     * callers must pass it.
     */
    String way = "";
    /**
     * Stays "0" unless the flow is unionlogin; the skip handler compares it against "1".
     */
    String isNewUser = "0";

    /**
     * Countdown state shared with HelpLoginTickTask and HelpLoginCountdownHandler, both built with
     * this activity; the timer, task and handler are all created at field initialization, before
     * onCreate runs.
     */
    Timer countdownTimer = new Timer();
    int countdownSeconds = 60;
    TimerTask countdownTask = new HelpLoginTickTask(this);
    Handler countdownHandler = new HelpLoginCountdownHandler(this);
    int elapsedSeconds, lastSendTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_login);
        initViews();
        Intent intent = getIntent();
        way = intent.getStringExtra("way");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        centerToolbarTitle(toolbar);
        getSupportActionBar().setTitle("手机号码补充");

        // Only the union-login flow shows the skip view; the "second" and "first" flows leave with
        // the up arrow instead.
        if (way.equals("unionlogin")) {
            quitView.setVisibility(View.VISIBLE);
            isNewUser = intent.getStringExtra("is_new_user");
        } else {
            if (way.equals("second")){
                getSupportActionBar().setTitle("修改联系方式");
                helpLoginLayout.setVisibility(View.GONE);
            }
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        quitView = (TextView) findViewById(R.id.search_view);
        sendCodeButton = (Button) findViewById(R.id.button_code2);
        submitButton = (Button) findViewById(R.id.button_submit);
        helpLoginLayout = (LinearLayout) findViewById(R.id.help_login);
        codeInput = (EditText) findViewById(R.id.editText_code2);
        mobileInput = (EditText) findViewById(R.id.editText_mobile2);
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        quitView.setOnClickListener(this);
        codeInput.addTextChangedListener(new HelpLoginFirstWatcher(this));
        mobileInput.addTextChangedListener(new HelpLoginSecondWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Unlike the other screens here, the base handler runs before this switch rather than
        // after it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_code2://点击获取验证码
                requestQuickCode();
                break;
            case R.id.button_submit://提交
                // The tab-switch broadcast goes out before the submit request, so it is sent
                // whether or not the server accepts the number.
                if (way.equals("unionlogin")){
                    Intent intent = new Intent("com.melravik.broadcast.tab.go");
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 1);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                    MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.LOGIN_NUMBER_CLICK.englishName);
                    submitMobile();
                    hideKeyboard();
                } else if (way.equals("second")|| way.equals("first")){
                    MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.SET_NUMBER_SAVE_CLICK.englishName);
                    submitMobile();
                    hideKeyboard();
                }
                break;
            case R.id.search_view://跳过
                MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.LOGIN_NUMBER_QUIT_CLICK.englishName);
                Intent intent = new Intent("com.melravik.broadcast.tab.go");
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", 1);
                intent.putExtras(bundle);
                sendBroadcast(intent);
                // Only new users can get the guide dialog, and only when dynamic_guide is "0" and
                // GUIDE_HELP_IS_SHOWED does not parse as true; both branches finish the screen.
                if (isNewUser.equals("1")) {
                    if (PrefsUtil.getPrefString(Activity_Help_Login.this, "voApplication.dynamic_guide").equals("0")) {
                        if (!Boolean.parseBoolean(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(Activity_Help_Login.this), "GUIDE_HELP_IS_SHOWED", "false"))) {
                            MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.HOME_GIF_OPEN.englishName);
                            Intent intent1 = new Intent(this, DialogActivity.class);
                            startActivity(intent1);
                        }
                    }
                    finish();
                }else{
                    finish();
                }
                hideKeyboard();
                break;
        }
    }

    private void submitMobile() {
        // Handed to the callback, which saves send.mobile as the contact mobile once the server
        // accepts it; the request body is built separately below.
        VOMobile send = new VOMobile();
        // Only the length is checked: for example, a 10-character entry is rejected, while any 11
        // characters are accepted, digits or not.
        if (mobileInput.getText().toString().length() != 11) {
            showToast("手机号码格式有误");
        } else {
            send.mobile = mobileInput.getText().toString();
            if (way.equals("second")) {
                showLoadingDialogWithMessage("手机号修改中...");
            } else {
                showLoadingDialogWithMessage("手机号保存中...");
            }
            // One timestamp is used both as the timestamp field and at the start of the signed
            // string time + mobile + localauthkey(), so the two must come from the same value.
            String time = String.valueOf(System.currentTimeMillis());
            String request_JsonObject = ViewUtils.buildJson(Pair.create("act_type", "2"),
                    Pair.create("mobile", mobileInput.getText().toString()),
                    Pair.create("password", ""),
                    Pair.create("mobilecode", codeInput.getText().toString()),
                    Pair.create("register_channel", ExiugeUtil.getMetaData(this, "UMENG_CHANNEL")),
                    Pair.create("register_plat", "Android"),
                    Pair.create("token", SignUtil.sign(time + mobileInput.getText().toString() + MessageFactory.localauthkey())),
                    Pair.create("timestamp", time),
                    Pair.create("uuid", DeviceUtil.getUuid(this)));
            try {
                // Uses the activity as context, while requestQuickCode passes the application
                // context.
                ApiClient.getInstance(this).sendRequest(HttpRequest.AddMobile, request_JsonObject, new HelpLoginSubmitCallback(this, send));
            } catch (UnsupportedEncodingException e) {
                dismissLoadingDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a code for the number in the field with the same act_type "2" that submitMobile
     * sends, applying the same 11-character check.
     */
    public void requestQuickCode() {
        VOMobile codeInfo = new VOMobile();
        codeInfo.mobile = mobileInput.getText().toString();
        codeInfo.act_type = "2";
        if (codeInfo.mobile.length() != 11) {
            showToast("手机号码格式有误");
        } else {
            codeInfo.initModelNoUid(Activity_Help_Login.this);
            showLoadingDialogWithMessage("正在请求验证码...");
            Gson gson = new Gson();
            String request_JsonObject = gson.toJson(codeInfo);
            try {
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
                        .sendRequest(HttpRequest.QUICK_GET_CODE_INFO, request_JsonObject, new HelpLoginSendCodeCallback(this));
            } catch (UnsupportedEncodingException e) {
                dismissLoadingDialog();
                e.printStackTrace();
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Checks the focused view and its window token before hiding the keyboard, so the call is
        // skipped when nothing holds focus.
        if (inputMethodManager.isActive()) {
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
    }
}
