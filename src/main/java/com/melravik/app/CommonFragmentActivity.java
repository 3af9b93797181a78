/*
 * Base FragmentActivity that wraps each content view under a shared title bar and routes back
 * actions to finish(). onCreate builds the fade animation, the loading overlay, the title bar and
 * the refresh action view, and it wires the back buttons to this activity's onClick.
 * setContentView then stacks that title bar above the content. onCreate must therefore run before
 * setContentView, or a null titleBar is added. Umeng session tracking is paired in onResume and
 * onPause. onCreateDialog supplies the alert and progress dialogs used with showDialog ids.
 */
package com.melravik.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melravik.app.util.DeviceUtil;
import com.melravik.app.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

public abstract class CommonFragmentActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Inflated in onCreate and placed at the top of every layout passed to setContentView.
     */
    public LinearLayout titleBar;
    protected String title = "提示";
    protected String loadingText = "loading";
    /**
     * Toggled by each stopRefreshAnimation, not set to a fixed value.
     */
    boolean refreshing = true;
	/**
	 * Handed this activity at construction, before onCreate has run.
	 */
	public Handler handler = new CommonFragmentActivityHandler(this);

    public ImageView backButton;
    public Button rightButton;
    protected Button titleText;
    private ImageView backIconButton;

    Animation refreshAnimation;
    ImageView refreshView;
    MenuItem menuItem;

    Context context;
    Animation alphaAnimation;
    LayoutAnimationController layoutAnimation;
    ActionBar.LayoutParams titleLayoutParams;
    LoadingView LoadingOverlay;
    /**
     * Despite its name, setContentView stores the full screen height here, not the bar's height.
     */
    int titleBarHeight;

    /**
     * 设置顶部状态栏颜色。默认颜色为颜色背景。
     * @param colorId int
     */
    @Override
    public void setTitleColor(int colorId) {
        // The argument goes to setBackgroundColor, so it is a color value, not a resource id.
        // Calls made before onCreate has inflated titleBar are ignored.
        if(titleBar!=null){
            titleBar.setBackgroundColor(colorId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade goes from transparent to opaque over 500 ms. With a delay of 1,
        // LayoutAnimationController starts each child one full duration (500 ms) after the
        // previous one.
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        layoutAnimation = new LayoutAnimationController(animationSet, 1);

        // The animation objects need no window, so they can be built before super.onCreate.
        super.onCreate(savedInstanceState);
        this.context = this;
        // android.R.id.content is the window's content container; the overlay attaches to it
        // rather than to the wrapper built in setContentView.
        ViewGroup contentView = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
        if(LoadingOverlay == null) {
            LoadingOverlay = new LoadingView(this, contentView);
        }
        //デバッグモードON/OFF
        MobclickAgent.setDebugMode(true);
        // Inflated with a null parent because setContentView adds it to its own wrapper later.
        titleBar=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
        titleText = (Button) titleBar.findViewById(R.id.title);

        backButton = (ImageView) titleBar.findViewById(R.id.button_back);
        backButton.setOnClickListener((android.view.View.OnClickListener) this);
        
        rightButton = (Button) titleBar.findViewById(R.id.button_right);
        rightButton.setOnClickListener((android.view.View.OnClickListener) this);

        backIconButton = (ImageView) titleBar.findViewById(R.id.button_back_icon);
        backIconButton.setOnClickListener((android.view.View.OnClickListener) this);

        titleLayoutParams= new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated once here and reused by every startRefreshAnimation call.
        refreshView = (ImageView)inflater.inflate(R.layout.refresh_action_view, null);

        MobclickAgent.setDebugMode(true);
        // Turns off Umeng's automatic per-activity page tracking; the onResume and onPause calls
        // still report sessions.
        MobclickAgent.openActivityDurationTrack(false);
        // Appending "" turns the CharSequence into a String; a null title becomes the text "null".
        this.setTitleText(this.getTitle()+"");
    }

    protected void setTitleText(String title){
        // titleText exists only after onCreate, so subclasses must not call this earlier.
        titleText.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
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
        // Builds dialogs for showDialog(id). Id 105 is an alert titled with title, 100003 a
        // progress dialog, and 3002 an alert with its own title. All three show loadingText as
        // their message. Other ids fall through to super.
        Dialog dialog = null;
        switch(id){
            case 105:{
                AlertDialog.Builder builder=new AlertDialog.Builder(this);

                builder.setMessage(loadingText);
                builder.setTitle(title);
                builder.setPositiveButton("确定", new CommonFragmentActivityDialogListener(this));
                dialog=builder.create();
            }break;
            case 100003 : {
                ProgressDialog progressDialog = new ProgressDialog(this);
                dialog=progressDialog;
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.setMessage(loadingText);
            }break;
            case 3002 : {
                AlertDialog.Builder builder=new AlertDialog.Builder(this);

                builder.setMessage(loadingText);
                builder.setTitle("会话超时ʾ");
                builder.setPositiveButton("确定", new CommonFragmentActivityDismissListener(this));
                dialog=builder.create();
            }break;
            default:{
                dialog=super.onCreateDialog(id);
            }
        }
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returning true marks the home item as handled, so super never sees it.
                closeActivity();
                return true;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:{
                // The activity is finished here, and the key still goes to super for its default
                // handling.
                closeActivity();
            } break;
            default:break;
        }
        return super.onKeyDown(keyCode, event);
    }

    void startRefreshAnimation(MenuItem item) {
        // The animation is reloaded on each call and repeats until stopRefreshAnimation clears it.
        // The spinning view then replaces the item's normal icon.
        refreshAnimation= AnimationUtils.loadAnimation(this, R.anim.refresh);
        refreshAnimation.setRepeatCount(Animation.INFINITE);

        refreshView.startAnimation(refreshAnimation);
        item.setActionView(refreshView);
    }

    @SuppressLint("NewApi")
    protected void stopRefreshAnimation() {
        refreshView.clearAnimation();
        // Flipping means two stops in a row return refreshing to its first value.
        // invalidateOptionsMenu makes the menu be rebuilt so it can read the new value.
        refreshing = !refreshing;
        invalidateOptionsMenu();
    }

    /**
     * Long duration, with the layout's own text color and the default position, unlike the
     * fragment's centered white toast.
     */
    final void showToast(String str){
        LayoutInflater inflater=this.getLayoutInflater();

        View view =inflater.inflate(R.layout.toast_z, null);//此处为自定义Toast布局文件
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        TextView tv= (TextView)view.findViewById(R.id.TextViewInfo);
        tv.setText(str);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        // The home id and both back views finish the activity. Other ids, including rightButton,
        // are ignored.
        switch(v.getId()){
            case android.R.id.home:{
                closeActivity();
            }break;

            case R.id.button_back_icon:
            case R.id.button_back:{
                closeActivity();

            }break;
        }
    }

    private void closeActivity(){
        this.finish();
    }

    @Override
    public void setContentView(int layoutResID){
        // The layout root is cast to ViewGroup, so a layout whose root is a plain View throws
        // ClassCastException.
        ViewGroup view = (ViewGroup) View.inflate(this, layoutResID, null);

        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        int h = DeviceUtil.getScreenHeight(this);
        titleBarHeight = h ;
        LinearLayout linearLayout = new LinearLayout(this);
        // The wrapper is one screen height tall.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, h));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The bar height comes from BaseApplication.titleBarHeight, not from the titleBarHeight
        // field.
        linearLayout.addView(titleBar,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, BaseApplication.titleBarHeight));
        linearLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // addView has already converted the params, so they are non-null. The height is
        // overwritten so the content takes exactly the rest of the screen, for example 1920 - 144
        // = 1776 pixels.
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        viewLayoutParams.height = h - BaseApplication.titleBarHeight;
        view.setLayoutParams(viewLayoutParams);

        linearLayout.setBackgroundColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        // Calls super so the wrapper does not pass back through this override and get wrapped
        // again.
        super.setContentView(linearLayout);

        // Registered on the content view and never removed, so it runs after every layout pass for
        // the life of the view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new CommonFragmentKeyboardLayoutListener(this, linearLayout, view));
    }


    @Override
	public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
	public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

};
