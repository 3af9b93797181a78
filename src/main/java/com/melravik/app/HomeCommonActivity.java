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
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melravik.app.util.DeviceUtil;
import com.melravik.app.view.swipeLayout.SwipeBackHelper;
import com.melravik.app.view.swipeLayout.SwipeBackLayout;
import com.melravik.app.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Activity基类，封装Activity公用操作
 *
 */
public abstract class HomeCommonActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as the log tag by fixInputMethodManagerLeak.
     */
    private static final String TAG = HomeCommonActivity.class.getSimpleName();
    protected Context context;
    /**
     * 提示标题
     */
    protected String title = "提示";
    /**
     * 提示内容
     */
    protected String loadingText = "loading";
    boolean refreshing = true;

    /**
     * Handed this activity at construction, before onCreate has run.
     */
    public Handler handler = new HomeCommonHandler(this);

    public Toolbar toolbar;
    ImageView refreshView;
    Animation refreshAnimation;
    MenuItem menuItem;
    /**
     * TitleBar
     */
    LinearLayout titleBar;
    /**
     * TitleBar中间文字
     */
    protected Button titleButton;

    LoadingView loadingOverlay;

    /**
     * setCoontentView stores the full screen height here.
     */
    int titleBarHeight;


    /**
     * 设置顶部状态栏颜色。默认颜色为颜色背景。
     * @param colorId int
     */
    @Override
    public void setTitleColor(int colorId) {
        if(titleBar!=null){
            titleBar.setBackgroundColor(colorId);
        }
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams layoutParams){
        super.setContentView(view,layoutParams);
    }


    @Override
    public void onCreate(Bundle savedInstanceState , PersistableBundle persistentState ) {
        super.onCreate(savedInstanceState, persistentState);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        // Must exist before onPostCreate and getSwipeBackLayout use it. findViewById checks for
        // null because it can be called before this line.
        swipeBackHelper=new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    public void finish(){
        super.finish();
    }

    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the content view is set, which is the point at which SwipeBackHelper is told
        // creation is complete.
        swipeBackHelper.onPostCreate();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        getSwipeBackLayout().setEnableGesture(gestureEnabled);
    }

    @Override
    public View findViewById(int id) {
        View v=super.findViewById(id);
        // Views that are not found in the window are then looked up through the swipe-back helper.
        if(v==null&&swipeBackHelper!=null){
            return swipeBackHelper.findViewById(id);
        }
        return v;
    }



    /**
     * Not an override of setContentView, so callers must use this exact name to get the wrapper.
     * The title bar is added only when visible. In that case the content is shrunk to the rest of
     * the screen, for example 1920 - 144 = 1776 pixels; otherwise the content fills the wrapper.
     */
    public void setCoontentView(View view){
        int h = DeviceUtil.getScreenHeight(this);
        titleBarHeight = h ;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, h));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        if(titleBar.getVisibility()== View.VISIBLE){
            linearLayout.addView(titleBar,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, BaseApplication.titleBarHeight));
        }
        linearLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        if(titleBar.getVisibility()==View.VISIBLE){
            ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
            viewLayoutParams.height = h - BaseApplication.titleBarHeight;
            view.setLayoutParams(viewLayoutParams);
        }


        linearLayout.setBackgroundColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        super.setContentView(linearLayout);

        // Registered on the content view and never removed, so it runs after every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new HomeKeyboardLayoutListener(this, linearLayout, view));
        // A null activity title becomes the text "null".
        this.setTitleText(this.getTitle()+"");

    }


    @Override
    public void onResume(){
        super.onResume();
        try {
            // SRC_ATOP keeps the arrow's shape and paints it in actionbar_text_color. The try also
            // catches getSupportActionBar() returning null when there is no action bar.
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            upArrow.setColorFilter(getResources().getColor(R.color.actionbar_text_color), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MobclickAgent.onResume(this); //统计时长
    }

    /**
     * Hook run when button_right is clicked; empty by default.
     */
    public void onRightClick(){

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause( this ); //统计时长
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 105 is an alert titled with title, 100003 a progress dialog, and 3002 an alert with
        // its own title. All three show loadingText as their message. Other ids go to super.
        Dialog dialog = null;
        switch (id) {
            case 105: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(loadingText);
                builder.setTitle(title);
                builder.setPositiveButton("确定", new HomeDialogDismissListener(this));
                dialog = builder.create();
            }
            break;
            case 100003: {
                ProgressDialog progressDialog = new ProgressDialog(this);
                dialog = progressDialog;
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.setMessage(loadingText);
            }
            break;
            case 3002: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(loadingText);
                builder.setTitle("会话超时ʾ");
                builder.setPositiveButton("确定", new HomeDismissListener(this));
                dialog = builder.create();
            }
            break;
            default: {
                dialog = super.onCreateDialog(id);
            }
        }
        return dialog;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                closeActivity();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super, so Activity's default key handling never
        // runs. For back, closeActivity and finish both end the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                closeActivity();
                finish();
            }
            break;
            default:
                break;
        }
        return false;
    }

    void startRefreshAnimation(MenuItem item) {
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh);
        refreshAnimation.setRepeatCount(Animation.INFINITE);

        refreshView.startAnimation(refreshAnimation);
        item.setActionView(refreshView);
    }

    @SuppressLint("NewApi")
    protected void stopRefreshAnimation() {
        refreshView.clearAnimation();
        // Flipped, so two stops in a row restore the first value; the menu is then rebuilt so it
        // can read it.
        refreshing = !refreshing;
        invalidateOptionsMenu();
    }

    /**
     * White text centered on screen, with the default short duration.
     */
    public void showToast(String str) {
        LayoutInflater inflater = this.getLayoutInflater();

        View view = inflater.inflate(R.layout.toast_z, null);// 此处为自定义Toast布局文件
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        TextView tv = (TextView) view.findViewById(R.id.TextViewInfo);
        tv.setTextColor(Color.WHITE);

        tv.setText(str);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Long duration, with the layout's own text color and the default toast position.
     */
    private void showLongToast(String str) {
        LayoutInflater inflater = this.getLayoutInflater();
        final View view = inflater.inflate(R.layout.toast_z, null);// 此处为自定义Toast布局文件
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        TextView textview = (TextView) view.findViewById(R.id.TextViewInfo);
        textview.setText(str);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Hook run only for button_back, after closeActivity has already requested finish.
     */
    protected void onBackClicked() {
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.home: {
                closeActivity();
            }
            break;
            // button_back_icon closes without the hook, and button_back closes and then calls
            // onBackClicked.
            case R.id.button_right: {
                onRightClick();
            }
            break;
            case R.id.button_back_icon: {
                closeActivity();
            }
            break;
            case R.id.button_back: {

                closeActivity();
                this.onBackClicked();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 关闭页面并隐藏软键盘
     */
    protected void closeActivity() {
        // finish only schedules the close, so the window and its token are still there to hide the
        // keyboard.
        this.finish();
        // peekDecorView returns null when no decor view has been created, in which case there is
        // no keyboard to hide.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Receivers for this action read the tab as an int extra named "tab_index".
     */
    public void broadcastTabSelected(int tabIndex){
        Intent intent = new Intent("com.melravik.broadcast.select_tab");
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", tabIndex);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    protected void setTitleText(String title){
        titleButton.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // cleanup only runs on a real close.
        if (isFinishing()) {
            fixInputMethodManagerLeak(this);
        }
    }

    public TextView getTitleTextView(){
        // findViewsWithText matches any view whose text contains the title, ignoring case. The
        // first match is assumed to be a TextView. It returns null when nothing matches.
        CharSequence title = toolbar.getTitle();
        ArrayList<View> textViews = new ArrayList<>(1);
        toolbar.findViewsWithText(textViews, title, View.FIND_VIEWS_WITH_TEXT);
        if(!textViews.isEmpty()) {
            TextView titleTextView = (TextView) textViews.get(0);
            return titleTextView;
        }
        return null;
    }

    public AppCompatImageView getLogoView(){

        // Returns null when the toolbar has no view with this id.
        AppCompatImageView  imageview_logo = (AppCompatImageView)toolbar.findViewById(R.id.imageview_logo);
        return imageview_logo;
    }

    protected void styleToolbarTitle(Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        ArrayList<View> textViews = new ArrayList<>(1);
        toolbar.findViewsWithText(textViews, title, View.FIND_VIEWS_WITH_TEXT);
        if(!textViews.isEmpty()) {
            TextView titleTextView = (TextView) textViews.get(0);
            titleTextView.setGravity(Gravity.CENTER);
            // The size is in sp, since setTextSize(float) uses scaled pixels.
            titleTextView.setTextSize(16);
            ViewGroup.LayoutParams lp = titleTextView.getLayoutParams();
            ((Toolbar.LayoutParams) lp).width=-1;

            toolbar.requestLayout();
        }
    }

    /**
     * Clears private InputMethodManager fields that still point at this context's views. Each
     * field is read by name through reflection and set to null when it holds a View of
     * destContext. A missing field throws, and the per-field catch lets the loop go on to the next
     * name.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = new String[] { "mCurRootView", "mServedView", "mNextServedView" };
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Compares by identity, so only views built on this exact activity context are
                    // cleared.
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        Log.e(TAG, "fixInputMethodManagerLeak break, context is not suitable, get_context="
                                + v_get.getContext() + " dest_context=" + destContext);
                        // A view from another context means a different screen owns the input
                        // method now, so the remaining fields are left untouched.
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
