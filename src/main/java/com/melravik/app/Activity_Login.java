/*
 * Login screen: it pre-fills the remembered mobile number and sends the mobile, the password and a
 * signed token to the login endpoint. The login button and the keyboard's Go action both call
 * submitLogin, which passes the reply to a LoginResponseHandler. A receiver for the
 * registration-success broadcast is registered in onCreate and unregistered in onDestroy. Two eye
 * icons, only one visible at a time, toggle whether the password is shown. The register button,
 * the forgot-password button and the back key each start another screen and finish this one.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravik.app.config.MessageFactory;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.SignUtil;
import com.melravik.app.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;

public class Activity_Login extends CommonActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Lives from onCreate to onDestroy; the null check in the unregister step guards against a
     * receiver that was never created.
     */
    BroadcastReceiver registOkReceiver;
    Button loginButton;
    Button forgetPasswordButton;
    Button registButton;
    EditText mobileInput;
    EditText passwordInput;
    ImageView clearMobileIcon;
    ImageView showPasswordIcon;
    ImageView hidePasswordIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__login);
        setupToolbar("登录");

        registerLoginReceiver();
        loginButton = (Button) findViewById(R.id.button_submit);
        forgetPasswordButton = (Button) findViewById(R.id.button_forgetPassword);
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);


        mobileInput = (EditText) findViewById(R.id.editText_mobile);
        passwordInput = (EditText) findViewById(R.id.editText_code);
        passwordInput.setOnEditorActionListener(this);

        registButton = (Button) findViewById(R.id.button_regist);
        registButton.setOnClickListener(this);
        clearMobileIcon = (ImageView) findViewById(R.id.image_clear);
        clearMobileIcon.setOnClickListener(this);
        showPasswordIcon = (ImageView) findViewById(R.id.image_see_pwd);
        showPasswordIcon.setOnClickListener(this);
        hidePasswordIcon = (ImageView) findViewById(R.id.image_hidden_pwd);
        hidePasswordIcon.setOnClickListener(this);

        // Moves the cursor to the end of the remembered number so the user can keep typing.
        mobileInput.setText(PrefsUtil.getPrefString(Activity_Login.this, "remember_code"));
        Editable ea = mobileInput.getText();
        Selection.setSelection(ea, ea.length());
        mobileInput.addTextChangedListener(new LoginTextWatcher(this));
        passwordInput.addTextChangedListener(new LoginInputWatcher(this));
    }

    @Override
    public void onDestroy() {
        unregisterLoginReceiver();
        hideKeyboard();
        super.onDestroy();
    }

    private void registerLoginReceiver() {
        registOkReceiver = new LoginFinishReceiver(this);
        registerReceiver(registOkReceiver, new IntentFilter("com.melravik.broadcast.login.registok"));
    }

    private void unregisterLoginReceiver() {
        if (registOkReceiver != null)
            unregisterReceiver(registOkReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_regist:
                Intent intent = new Intent(Activity_Login.this, Activity_Regist.class);
                startActivity(intent);
                finish();
                break;
            case R.id.image_clear:
                mobileInput.setText("");
                break;
            case R.id.image_see_pwd:
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor back at the end after the transformation method changes.
                passwordInput.setSelection(passwordInput.getText().toString().length());
                // Swaps the icons so that only the action still available is shown.
                showPasswordIcon.setVisibility(View.GONE);
                hidePasswordIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.image_hidden_pwd:
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().toString().length());
                showPasswordIcon.setVisibility(View.VISIBLE);
                hidePasswordIcon.setVisibility(View.GONE);
                break;
            case R.id.button_submit:
                MobclickAgent.onEvent(this, OrderStatusUtil.UmengEvent.LOGIN_CONFIRM_CLICK.englishName);
                submitLogin();
                break;
            case R.id.button_forgetPassword:
                Intent intent1 = new Intent(Activity_Login.this, Activity_FindPassword_One.class);
                startActivity(intent1);
                finish();
                break;
        }
        // Runs after every case, including the ones that have just called finish.
        super.onClick(v);
    }

    public void submitLogin() {
        // No input check is done first; empty fields are sent as they are.
        showLoadingDialogWithMessage("正在登录...");
        String time = String.valueOf(System.currentTimeMillis());
        // The token signs time + mobile + localauthkey(), and that same time is sent as the
        // timestamp.
        String request_JsonObject = ViewUtils.buildJson(Pair.create("mobile", mobileInput.getText().toString()),
                Pair.create("password", passwordInput.getText().toString()),
                Pair.create("token", SignUtil.sign(time + mobileInput.getText().toString() + MessageFactory.localauthkey())),
                Pair.create("timestamp", time));
        try {
            ApiClient.getInstance(this).sendRequest(HttpRequest.Login, request_JsonObject, new LoginResponseHandler(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Go action submits; returning true marks every editor action as handled,
        // including the ones that do nothing.
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                submitLogin();
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens registration instead of only closing; returning false after finish still
        // drops the key's default handling, which would have closed the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Activity_Login.this, Activity_Regist.class);
            startActivity(intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
