/*
 * Base activity the app's screens extend for shared behaviour: a swipe-back container consulted by
 * findViewById, enter and exit transitions, analytics in onResume and onPause, toasts, dialogs,
 * and a family of broadcast senders. attachEmptyView builds a loading, empty and error placeholder
 * for a list. showError, showEmpty and showLoading change it only while it is visible, and they
 * require attachEmptyView to have run first. When a finishing activity is destroyed,
 * fixInputMethodManagerLeak clears the InputMethodManager's references to this activity's views by
 * reflection.
 */
package com.melravik.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melravik.app.model.VOUser;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.view.swipeLayout.SwipeBackHelper;
import com.melravik.app.view.swipeLayout.SwipeBackLayout;
import com.melravik.app.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class CommonActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate for code that needs a Context field.
     */
    protected Context context;

    /**
     * Title and message used by the dialogs built in onCreateDialog; subclasses change them before
     * showing a dialog.
     */
    protected String defaultTitle = "提示";
    protected String defaultMessage = "loading";
    // progrssDialog
    ProgressDialog progressDialog;
    private static final String TAG = CommonActivity.class.getSimpleName();
    public LinearLayout emptyView;
    private ImageView emptyIcon;
    private TextView emptyText;
    private LinearLayout loadingLayout;
    private ProgressBar loadingBar;
    public TextView reloadButton;
    public Button rightButton;
    LoadingView loadingView;
    /**
     * The placeholder is a vertical stack: an icon, a horizontal row with a spinner and text, and
     * a reload button. It is added to the list's parent and registered as the list's empty view.
     * The list therefore shows it only while its adapter is empty. The list must already have a
     * ViewGroup parent.
     */
    public void attachEmptyView(AbsListView listView){
        final CommonActivity activity=this;
        this.emptyText= new TextView(activity);
        this.emptyIcon=new ImageView(activity);
        this.reloadButton=new TextView(this);
        reloadButton.setTextColor(getResources().getColor(
                R.color.button_text));
        reloadButton.setGravity(Gravity.CENTER);
        reloadButton.setText("重新加载");
        reloadButton.setBackgroundResource(R.drawable.common_button_yellow_selector);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        reloadButton.setLayoutParams(params);
        reloadButton.setTextSize(14);

        ViewGroup.LayoutParams sparams=new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        emptyIcon.setLayoutParams(sparams);
        this.emptyIcon.setBackgroundResource(R.drawable.icon_loading);
        this.emptyText.setText("正在加载...");
        this.emptyView=new LinearLayout(activity);
        this.loadingLayout=new LinearLayout(activity);
        this.loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.loadingBar=new ProgressBar(activity);
        // The spinner is sized from the progress_size dimension in both directions, so it stays
        // square.
        int size=getResources().getDimensionPixelSize(R.dimen.progress_size);
        this.loadingBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        loadingLayout.addView(this.loadingBar);
        loadingLayout.addView(this.emptyText);
        // The reload button stays hidden until showError reveals it.
        this.reloadButton.setVisibility(View.GONE);
        this.emptyView.setOrientation(LinearLayout.VERTICAL);
        this.emptyView.addView(this.emptyIcon);
        this.emptyView.addView(this.loadingLayout);
        this.emptyView.addView(this.reloadButton);
        this.emptyText.setTextColor(0xff666666);
        this.loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.loadingLayout.setPadding(0, 15, 0, 15);
        this.emptyText.setPadding(15, 0, 0, 15);
        // Starts hidden; AbsListView switches its visibility according to whether the adapter has
        // items.
        this.emptyView.setVisibility(View.GONE);


        this.emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup)listView.getParent()).addView(this.emptyView);
        listView.setEmptyView(this.emptyView);
        // Taps on the reload button go to CommonClickListener, which holds this activity.
        this.reloadButton.setOnClickListener(new CommonClickListener(this));
    }

    public void onEmptyState() {

    }
    /**
     * Turns the placeholder into the error state: error text and icon, spinner hidden, reload
     * button shown.
     */
    public void showError() {
        if (this.emptyView.getVisibility()==View.VISIBLE) {
            this.emptyText.setText("没有网络或服务器开小差了");
            this.reloadButton.setVisibility(View.VISIBLE);
            this.loadingBar.setVisibility(View.GONE);
            this.emptyIcon.setBackgroundResource(R.drawable.icon_error);
        }
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }
    /**
     * Same visibility guard as showError; switches to the no-data text and icon with neither
     * spinner nor reload button.
     */
    public void showEmpty() {
        if ( this.emptyView.getVisibility()==View.VISIBLE) {
            this.emptyText.setText("暂无数据！");
            this.reloadButton.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.GONE);
            this.emptyIcon.setBackgroundResource(R.drawable.icon_empty);
        }
    }
    /**
     * Restores the state attachEmptyView built, so a retry after showError hides the reload button
     * and shows the spinner again.
     */
    public void showLoading() {
        if ( this.emptyView.getVisibility()==View.VISIBLE) {
            this.emptyIcon.setBackgroundResource(R.drawable.icon_loading);
            this.emptyText.setText("正在加载...");
            this.loadingBar.setVisibility(View.VISIBLE);
            this.reloadButton.setVisibility(View.GONE);
        }
    }
    /**
     * Does nothing while headerLayout is null.
     */
    public void setHeaderVisible(boolean visible) {
        if (this.headerLayout != null) {
            if (visible == true) {
                this.headerLayout.setVisibility(View.VISIBLE);
            } else {
                this.headerLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void setTitleColor(int color) {
        if (this.headerLayout != null) {
            this.headerLayout.setBackgroundColor(color);
        }
    }

    LinearLayout headerLayout;
    private SwipeBackHelper swipeHelper;
    /**
     * Valid only after onCreate has created swipeHelper.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }
    public void setSwipeEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    @Override
    public View findViewById(int id) {
        // Views inside the swipe-back container are not always reachable through the normal
        // lookup, so a miss falls back to the helper.
        View v = super.findViewById(id);
        if (v == null && swipeHelper != null)
            return swipeHelper.findViewById(id);
        return v;
    }
    /**
     * Order matters: the helper is created here and told the activity exists, and onPostCreate
     * completes its setup once the content view is in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.a_to_b_of_in, R.anim.a_to_b_of_out);
        context = this;
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();

    }
    @Override
    public void finish() {
        super.finish();

        // Applied after finish so the closing screen uses the back animations instead of the
        // default transition.
        overridePendingTransition(R.anim.a_back_b_of_in,
                R.anim.a_back_b_of_out);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }
    Animation refreshAnimation;
    MenuItem refreshMenuItem;
    ImageView refreshIcon;
    int screenHeight;

    /**
     * Wraps v in a black vertical container as tall as the screen. When the header is visible it
     * goes on top at titleBarHeight, and v shrinks to fill the rest. Example: screen height 1920
     * and titleBarHeight 144 give v a height of 1776. headerLayout and titleButton must both be
     * non-null.
     */
    public void setCoontentView(View v) {
        screenHeight = DeviceUtil.getScreenHeight(this);
        LinearLayout super_content = new LinearLayout(this);
        super_content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));
        super_content.setOrientation(LinearLayout.VERTICAL);

        if (headerLayout.getVisibility() == View.VISIBLE) {
            super_content.addView(headerLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, BaseApplication.titleBarHeight));
        }
        // Added as MATCH_PARENT first; the height is then replaced below when a header takes
        // space.
        super_content.addView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (headerLayout.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = screenHeight - BaseApplication.titleBarHeight;
            v.setLayoutParams(params);
        }
        super_content.setBackgroundColor(0xFF000000);
        v.setBackgroundColor(0xffffffff);
        super.setContentView(super_content);

        // The listener receives both the container and the content so it can react to layout
        // changes such as the soft keyboard opening.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new CommonKeyboardLayoutListener(this,super_content,v));

        // Concatenating with an empty string turns the CharSequence title, or a null one, into a
        // String.
        setTitleText(getTitle() + "");
    }

    /**
     * Flipped on each stopRefreshAnimation call; subclasses read it when rebuilding their menu.
     */
    boolean refreshing = true;
    @Override
    public void onResume() {
        super.onResume();
        // Any exception while tinting the up arrow, including a missing support action bar, is
        // printed and ignored so the analytics call below still runs.
        try {
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            upArrow.setColorFilter(getResources().getColor(R.color.actionbar_text_color), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paired with the onPause call so the analytics library can measure time on this screen.
        MobclickAgent.onResume(this);

    }
    /**
     * Hook for subclasses, called when the button_right view is clicked.
     */
    public void onRightClick(){

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 105:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(defaultMessage);
                builder.setTitle(defaultTitle);
                builder.setPositiveButton("确定", new CommonOkDismissListener(this));
                AlertDialog alert = builder.create();
                return alert;
            case 3002:
                AlertDialog.Builder abuilder = new AlertDialog.Builder(this);
                abuilder.setMessage(defaultMessage);
                abuilder.setTitle("会话超时ʾ");
                abuilder.setPositiveButton("确定", new CommonCancelDismissListener(this));
                AlertDialog aalert = abuilder.create();
                return aalert;
            case 100003:
                ProgressDialog pd = new ProgressDialog(this);
                // Back dismisses the progress dialog, but a touch outside it does not.
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(true);
                pd.setMessage(defaultMessage);
                return pd;

            default:
                break;
        }
        return super.onCreateDialog(id);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up button hides the keyboard and closes the screen; returning true
            // marks the item as handled.
            case android.R.id.home:
                hideKeyboardAndFinish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //回退键
            case KeyEvent.KEYCODE_BACK:
                // Returns false for every key, including back after the screen has been finished.
                hideKeyboardAndFinish();
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Loops the refresh animation on refreshIcon and puts that icon in place of the menu item;
     * refreshIcon must be set first.
     */
    void startRefreshAnimation(MenuItem item) {
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshIcon.startAnimation(refreshAnimation);
        item.setActionView(refreshIcon);
    }
    @SuppressLint("NewApi")
    protected void stopRefreshAnimation() {
        refreshIcon.clearAnimation();
        refreshing = !refreshing;
        // Invalidating the menu makes the framework rebuild it, so subclass menu code can read the
        // new refreshing value.
        invalidateOptionsMenu();
    }
    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    public Handler uiHandler = new CommonHandler(this);
    public void sendWhat(Handler h, int _what) {
        // obtainMessage takes a message from the shared pool instead of allocating one, and the
        // message carries no object.
        Message msg = h.obtainMessage(_what, null);
        h.sendMessage(msg);
    }
    public void showBannerToast(String message) {
        ViewGroup parentView=(ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content);
        b.a.a.a_2 action=new b.a.a.a_2(this,parentView)
                .a(message)
                .b(Color.BLACK)
                .c(Color.argb(177, 255,212,0))
                .a(parentView.getHeight() / 2).a();

        // The built object goes to CommonRunnableTask, which runs 1000 ms later on a Handler for
        // the calling thread's looper.
        Handler loadTypesHandler = new Handler();
        loadTypesHandler.postDelayed(new CommonRunnableTask(this,action), 1000);
    }

    /**
     * Inflates toast_z for a centred toast with white text and the default short duration, using
     * the application context.
     */
    public void showToast(String message) {
        LayoutInflater inflater1 = getLayoutInflater();
        View layout = inflater1.inflate(R.layout.toast_z, null);
        Toast toast1 = new Toast(getApplicationContext());
        toast1.setView(layout);
        TextView tv = (TextView) layout.findViewById(R.id.TextViewInfo);
        tv.setTextColor(Color.WHITE);
        tv.setText(message);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
    }
    /**
     * Same as showToast except the toast is built with the caller's context.
     */
    public void showToastWithContext(Context _ctx,String message) {
        LayoutInflater inflater1 = getLayoutInflater();
        View layout = inflater1.inflate(R.layout.toast_z, null);
        Toast toast1 = new Toast(_ctx);
        toast1.setView(layout);
        TextView tv = (TextView) layout.findViewById(R.id.TextViewInfo);
        tv.setTextColor(Color.WHITE);
        tv.setText(message);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
    }
    public void showSimpleToast(String message) {
        showToast(message);
    }
    /**
     * Long-duration variant; no gravity or text colour is set, so the toast uses the default
     * position and the layout's colour.
     */
    private void showLongToast(String message) {
        LayoutInflater inflater1 = getLayoutInflater();
        View layout = inflater1.inflate(R.layout.toast_z, null);
        Toast toast1 = new Toast(getApplicationContext());
        toast1.setView(layout);
        TextView tv = (TextView) layout.findViewById(R.id.TextViewInfo);
        tv.setText(message);
        toast1.setDuration(Toast.LENGTH_LONG);
        toast1.show();
    }
    protected void onBackClick(){

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.home:
                hideKeyboardAndFinish();
                break;
            case R.id.button_right:
                onRightClick();
                break;
            case R.id.button_back_icon:
                hideKeyboardAndFinish();
                break;
            case R.id.button_back:
                hideKeyboardAndFinish();
                onBackClick();
                break;
            default:
                break;
        }
    }

    /**
     * finish only schedules closing, so the window still exists for hiding the keyboard.
     * peekDecorView returns null if the window has no decor yet, and then the keyboard step is
     * skipped.
     */
    protected void hideKeyboardAndFinish(){

        finish();
        View view=getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager im=((InputMethodManager) getSystemService
                    (INPUT_METHOD_SERVICE));
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }
    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
    }
    public void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new CommonDismissListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
    protected Button titleButton;

    protected void setTitleText(String title) {
        // titleButton must be assigned before this runs, and setCoontentView calls it.
        this.titleButton.setText(title);
    }
    /**
     * Reuses one dialog instance; the show listener and fixed message are applied again on every
     * call.
     */
    protected void showLoadingDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog
                .setOnShowListener(new CommonSpinnerColorListener(this));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMessage("正在加载");
        this.progressDialog.show();
    }
    /**
     * Any exception while configuring or showing the dialog is printed and swallowed, so callers
     * continue.
     */
    protected void showLoadingDialogWithMessage(String msg) {
        try {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
            }
            this.progressDialog
                    .setOnShowListener(new CommonSpinnerColorListener2(this));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setMessage(msg);
            this.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Does nothing when no loading dialog was ever created.
     */
    protected void dismissLoadingDialog() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    protected void dismissLoading() {
        dismissLoadingDialog();
    }
    public void sendReloadOrderBroadcast() {
        // Each sender's action string is the contract with its receivers. Only the login-ok sender
        // limits delivery to this package with setPackage; the others set no package.
        Intent mIntent = new Intent("com.melravik.broadcast");
        Bundle b = new Bundle();
        b.putString("reloadOrderList", "true");
        mIntent.putExtras(b);
        this.sendBroadcast(mIntent);
    }
    public void sendLoginOkBroadcast(VOUser mUser) {
        Intent mIntent = new Intent("com.melravik.broadcast.login.ok");
        Bundle b = new Bundle();
        // The user is stored under the VOUser class name, so receivers must use the same key.
        b.putSerializable(VOUser.class.getName(), mUser);
        mIntent.putExtras(b);
        mIntent.setPackage(getPackageName());
        this.sendBroadcast(mIntent);
    }

    public void sendLoginOutBroadcast() {
        Intent mIntent = new Intent("com.melravik.broadcast.login.out");
        Bundle b = new Bundle();
        b.putString("loginout", "true");
        mIntent.putExtras(b);
        this.sendBroadcast(mIntent);
    }
    public void showAlertInContext(Context _ctx, String title, String message) {
        // A null context skips the alert; the button listener is bound to this activity, not to
        // _ctx.
        if (_ctx != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton("确定",
                    new CommonDialogDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }

    }
    public void sendCartCountBroadcast(String count) {
        Intent mIntent = new Intent("com.melravik.broadcast.cart.count");
        Bundle b = new Bundle();
        b.putString("count", count);
        mIntent.putExtras(b);
        this.sendBroadcast(mIntent);
    }
    public void sendNeedLoginBroadcast() {
        Intent mIntent = new Intent("com.melravik.broadcast.login.needlogin");
        this.sendBroadcast(mIntent);
    }
    public void sendRegisterOkBroadcast() {
        Intent mIntent = new Intent("com.melravik.broadcast.login.registok");
        this.sendBroadcast(mIntent);
    }
    public void sendZhongjiangRecordReloadBroadcast(){
        Intent mIntent = new Intent("com.melravik.broadcast.zhongjiang_record.reload");
        this.sendBroadcast(mIntent);
    }
    public void sendLoadAlbumBroadcast(){
        Intent mIntent = new Intent("com.melravik.broadcast.shandan.loadalbum");
        this.sendBroadcast(mIntent);
    }
    public void sendCloseBroadcast(){
        Intent mIntent = new Intent("com.melravik.broadcast.close");
        this.sendBroadcast(mIntent);
    }
    public void sendReflushBroadcast(){
        Intent mIntent = new Intent("com.melravik.broadcast.reflush");
        this.sendBroadcast(mIntent);
    }
    public void sendLikeCommentRefreshBroadcast(){
        Intent mIntent = new Intent("com.melravik.broadcast.dianzan_pinglun_refresh");
        this.sendBroadcast(mIntent);
    }
    public void sendAppStartRefreshBroadcast(){
        Intent mIntent = new Intent("com.melravik.broadcast.appstart.refresh");
        this.sendBroadcast(mIntent);
    }
    public void sendRefreshPendingReceiptBroadcast(){
        Intent mIntent = new Intent("com.melravik.broadcast.refresh_daishouhuo");
        this.sendBroadcast(mIntent);
    }
    protected void centerToolbarTitle(final Toolbar toolbar) {
        // Finds toolbar children whose text matches the title at call time. The first match is
        // cast to TextView and stretched to full width with centred text. Nothing changes when no
        // view matches.
        final CharSequence title = toolbar.getTitle();
        final ArrayList<View> outViews = new ArrayList<View>(1);
        toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
        if (!outViews.isEmpty()) {
            final TextView titleTextView = (TextView) outViews.get(0);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setTextSize(16);
            final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
            layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
            toolbar.requestLayout();
        }
    }
    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
    protected void setupToolbar(String _title){
        // The layout must contain a Toolbar with id toolbar, or the cast and the action-bar calls
        // fail.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        centerToolbarTitle(toolbar);
        getSupportActionBar().setTitle(_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs only when the activity is really finishing, not when it is destroyed and recreated,
        // for example on rotation.
        if (isFinishing()) {
            fixInputMethodManagerLeak(this);
        }
    }
    /**
     * Returns early on a null context or a missing service.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String [] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0;i < arr.length;i ++) {
            String param = arr[i];
            try{
                // Each field is looked up by name on the manager's runtime class. A field that is
                // missing or inaccessible throws, and the exception is caught below so the next
                // name is still tried.
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Fields holding null or a non-View are left alone.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        Log.e(TAG, "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext()+" dest_context=" + destContext);
                        // Stops the loop at the first view owned by another context.
                        break;
                    }
                }
            }catch(Throwable t){
                t.printStackTrace();
            }
        }
    }
}
