/*
 * Hosts the app's five bottom tabs in a TabHost kept in step with a swipeable pager, and owns the
 * toolbar above them with its logo or title, search field, message icon and category button.
 * onCreate builds the toolbar, handles an incoming view link, wires TabsAdapter to the tab host
 * and pager, and creates the tabs from built-in menus that a five-entry config can override. It
 * then registers three broadcast receivers and schedules delayed and background work. Tab changes
 * from either the tab bar or a swipe pass through TabsAdapter, which moves the other widget to the
 * same index. Incoming intents, saved state and broadcasts can pick the current tab, and static
 * flags are shared with other screens.
 */
package com.melravik.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.config.AppConfig;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.fragment.Activity_Discovery;
import com.melravik.app.fragment.Activity_Tab1;
import com.melravik.app.fragment.Activity_Tab2;
import com.melravik.app.fragment.Activity_Tab4;
import com.melravik.app.model.VOTabConfig;
import com.melravik.app.model.VOTabMenu;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.net.ImageUploader;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.util.ExiugeUtil;
import com.melravik.app.util.FileUtils;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.view.NoPreLoadViewPager;
import com.melravik.app.widget.MyViewPager;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/** 切换子功能底部Tab *
 *
 */

@SuppressLint("ResourceAsColor")
public class Activity_Tab extends HomeCommonActivity{

    /**
     * tabIcon0 to tabIcon4 are the icon views of the five tab indicators, looked up by position in
     * setupTabs; fabView is the separate image that shows the middle tab's icon.
     */
    ImageView tabIcon0,tabIcon1,tabIcon3,tabIcon4,fabView,floatButton;
    private ImageView tabIcon2;
    /**
     * Built anew on each onCreateOptionsMenu call and null until the menu exists, so the methods
     * that touch it need the menu first.
     */
    ImageView messageIcon;
    /**
     * Registered in onCreate and released in onDestroy; each stays null until registerReceivers
     * runs.
     */
    BroadcastReceiver tabGoReceiver;
    BroadcastReceiver messageGoReceiver;
    BroadcastReceiver cartCountReceiver;
    /**
     * The five built-in tab definitions in display order; position i here is tab index i in both
     * the host and the pager.
     */
    List<VOTabMenu> tabMenus;
    TabHost tabHost;
    MyViewPager viewPager;
    TabsAdapter tabsAdapter;
    /**
     * Indicator layouts in creation order, appended by createTabView, so setupTabs can read tab
     * i's icon at position i.
     */
    List<LinearLayout> tabViews;
    /**
     * Tab overrides loaded from file; they are used only when exactly five entries are present,
     * one per tab in the same order.
     */
    private List<VOTabConfig> tabConfigs;
    /**
     * Process-wide flags shared with other screens through static fields; returnToHome is raised
     * when a clear-top intent brings this activity back to the home tab.
     */
    public static String defaultTab = "0";
    public static boolean returnToHome = false;
    public static boolean cartChanged = false;
    /**
     * Created with the field initialisers, so it already exists before onCreate runs.
     */
    final TitleBar titleBar = new TitleBar(this);
    private MenuItem settingMenuItem;
    TextView titleView;

    int pendingTab = 0;
    /**
     * startTime is taken when the instance is built; backPressCount drives the press-twice-to-exit
     * rule in onKeyDown and retryCount is reset by restartWorker.
     */
    long startTime = System.currentTimeMillis();
    int backPressCount = 0;
    int retryCount = 0;
    /**
     * Bottom margin for the message icon; it is read only in onCreateOptionsMenu, so a change
     * shows up the next time the menu is built.
     */
    int bottomMargin;

    /**
     * Reapplies the tab named by the current intent each time the activity comes to the front,
     * including after onNewIntent has replaced that intent.
     */
    @Override
    public void onResume(){
        super.onResume();
        selectTabFromIntent();
    }


    /**
     * Switches to the zero-based tab index in the "flag" extra, e.g. "2" selects the third tab. A
     * missing or empty flag, or a call before tabHost exists, changes nothing, and a non-numeric
     * value throws inside the try and is swallowed.
     */
    private void selectTabFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String flag = intent.getStringExtra("flag");
                if (!TextUtils.isEmpty(flag) && tabHost != null) {
                    tabHost.setCurrentTab(Integer.parseInt(flag));
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Handles a relaunch of the already running activity; setIntent makes the new intent the one
     * that getIntent, and so selectTabFromIntent in the following onResume, will read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        int flags = intent.getFlags();
        // A clear-top relaunch returns to the home tab and raises returnToHome; when its extras
        // also carry MYRECORD_FLAG set to true, the record screen is opened on top.
        if ((Intent.FLAG_ACTIVITY_CLEAR_TOP & flags) != 0) {
            tabHost.setCurrentTab(0);
            returnToHome = true;
            boolean isFinishAll = false;
            if (intent.getExtras() != null)
                isFinishAll = intent.getExtras().getBoolean(
                        "MYRECORD_FLAG", false);

            Intent intent1 = null;
            if (Boolean.valueOf(isFinishAll)) {
                intent1 = new Intent(Activity_Tab.this,
                        Activity_MyCloudPayRecond.class);
                startActivity(intent1);
            }
        }else if (intent.getFlags() == 444) {
            tabHost.setCurrentTab(4);
        }

        // The "index" extra is one-based, so "3" selects tab 2. When the key is missing, getString
        // gives null and Integer.parseInt(null) throws the NumberFormatException caught below,
        // leaving the tab unchanged.
        try
        {
            if (getIntent().getExtras() != null) {
                int arg0 = Integer.parseInt(getIntent().getExtras().getString("index"));
                tabHost.setCurrentTab(arg0-1);
            }

        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between VISIBLE and INVISIBLE, so a hidden search view still takes its space in the
     * toolbar.
     */
    public void setSearchVisible(boolean visible)
    {
        SearchView searchView=(SearchView)toolbar.findViewById(R.id.search_view);
        searchView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Never shows the view: true makes it INVISIBLE and keeps its space, false makes it GONE and
     * frees it. setSearchVisible is the way to show it again.
     */
    public void setSearchHidden(boolean hidden)
    {
        SearchView searchView=(SearchView)toolbar.findViewById(R.id.search_view);
        searchView.setVisibility(hidden?View.INVISIBLE:View.GONE);
    }


    /**
     * Builds the settings item's action view by hand: the message icon is added to the item's
     * FrameLayout, and the whole layout gets TabMineClickListener, so a tap anywhere on it is
     * handled there. The icon is hidden only for a guest (empty user.uid) on tab 0. A stored
     * message count above zero shows the has-message image; zero, negative, missing or non-numeric
     * counts fall back to the plain icon through the else branch or the catch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activitry_setting, menu);
        FrameLayout layout = (FrameLayout) menu.findItem(R.id.action_setting)
                .getActionView();
        layout.setPadding(0, 0, 12, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin=bottomMargin;
        messageIcon = new ImageView(this);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.gravity = Gravity.CENTER;
        String messageCount = PrefsUtil.getPrefString(this, "voApplication.messageCount");
        String uid = PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid");
        int index = tabHost.getCurrentTab();
        messageIcon.setVisibility(index == 0 && uid.equals("") ? View.GONE : View.VISIBLE);
        try {
            if (Integer.parseInt(messageCount) > 0)
                messageIcon.setImageResource(R.drawable.iv_has_message);
            else
                messageIcon.setImageResource(R.drawable.bg_message_icon);
        } catch (Exception e) {
            messageIcon.setImageResource(R.drawable.bg_message_icon);
        }
        messageIcon.setLayoutParams(params);
        layout.addView(messageIcon, params);
        layout.setOnClickListener(new TabMineClickListener(this));
        // Kept so visibility can be changed later; until this line runs, setSettingVisible leaves
        // the item alone and getActionBarMenu has no item to read.
        settingMenuItem=menu.findItem(R.id.action_setting);
        return true;
    }

    public void setSettingVisible(boolean visible)
    {
        if (settingMenuItem!=null)
        {
            settingMenuItem.setVisible(visible);
        }
        // The icon was hidden for a guest on the home tab; the bar shows it on the tabs that show the item.
        if (visible && messageIcon != null) messageIcon.setVisibility(View.VISIBLE);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void showBackButton(boolean visible) {
        titleBar.setBackVisible(visible);
    }

    /** The tab host's bar has no share button. */
    public void showShareButton(boolean visible) {
    }

    public void showCategoryButton(boolean visible) {
        titleBar.setHeaderVisible(visible);
    }

    /**
     * Only the visibility is applied; the hint argument is not used here.
     */
    public void showSearchButton(boolean visible, String hint) {
        setSearchVisible(visible);
    }

    /**
     * Left and right are aliases: left maps to the title bar's header, right to the settings item
     * together with its message icon.
     */
    public void setLeftVisible(boolean visible) {
        showCategoryButton(visible);
    }

    public void setRightVisible(boolean visible) {
        setSettingVisible(visible);
    }

    public void setupActionBar(boolean isLogo, String title) {
        setTitleOrLogo(isLogo, title);
    }

    /**
     * Returns the toolbar field of the base class, assigned in onCreate.
     */
    public View getActionBarView() {
        return toolbar;
    }

    /**
     * Needs onCreateOptionsMenu to have run first, since settingMenuItem is only assigned there.
     */
    public View getActionBarMenu() {
        return settingMenuItem.getActionView();
    }

    /** 设置标题还是logo
     *
     *
     */
    public void setTitleOrLogo(boolean isLogo,String title)
    {

        AppCompatTextView titleView=(AppCompatTextView)toolbar.findViewById(R.id.textview_index_title);
        AppCompatImageView logoView=(AppCompatImageView)toolbar.findViewById(R.id.imageview_logo);

        // Logo mode hides the title text and ignores the title argument; Picasso loads the bundled
        // logo with the same drawable as placeholder and error image, so the view shows the logo
        // whether or not the load succeeds.
        if (isLogo)
        {
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(logoView);
        }else
        {
            // Text mode shows the given title and hides the logo view.
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters here: the toolbar must become the support action bar before its title,
     * icon and children are touched, tabHost.setup must come before TabsAdapter and setupTabs, and
     * the tabs must exist before a saved tag can be restored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        setGestureEnabled(false);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutSizeListener(this));
        setSupportActionBar(toolbar);
        styleToolbarTitle(toolbar);
        getSupportActionBar().setTitle("夺宝大咖");
        // Hides the base class title view; the toolbar's own title or logo, set just below, takes
        // its place.
        getTitleTextView().setVisibility(View.GONE);
        // Starts in logo mode, where the title string passed is ignored.
        setTitleOrLogo(true,"不需要值");
        // The search view starts INVISIBLE, keeping its space, until a tab asks for it.
        setSearchHidden(true);
        ((SearchView) toolbar.findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String word) {
                // Submitting a query opens the search screen with the text in the "searchText"
                // extra; returning true marks the submit as handled.
                startActivity(new Intent(Activity_Tab.this, Activity_Search.class).putExtra("searchText", word));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String word) {
                // Returning false leaves text changes to the search view's default handling.
                return false;
            }
        });
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The category icon becomes the action bar icon; the view that shows it is then picked by
        // position.
        getSupportActionBar().setIcon(R.drawable.icon_category);
        setSettingVisible(false);
        // Takes the toolbar's fifth child by index, so this depends on the number and order of
        // views the toolbar holds at this point. That child gets extra padding and, further down,
        // the category click listener.
        View nagavationItem=(View)toolbar.getChildAt(4);
        nagavationItem.setPadding(0,20,30,20);

        for (int index=0;index<toolbar.getChildCount();index++) {
        }

        nagavationItem.setOnClickListener(new CategoryClickListener(this));

        floatButton = (ImageView) findViewById(R.id.floatactionbutton);
        floatButton.setOnClickListener(new SuspensionClickListener(this));

        // Marks the main tab screen as started for code that reads AppConfig, then starts the
        // download service with network_type set to wifi in its extras.
        AppConfig.mainTabStarted = true;
        Intent intent = new Intent(this, ServiceDownloadManager.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("network_type", "wifi");
        intent.putExtras(mBundle);
        startService(intent);

        Intent indexIntent = this.getIntent();
        String indexIntentAction = indexIntent.getAction();

        // Deep links arrive as ACTION_VIEW intents whose data URI carries the target in its query
        // string, e.g. type=web with an _url parameter opens that page in the in-app web view on
        // top of the tabs.
        if (Intent.ACTION_VIEW.equals(indexIntentAction)) {
            Uri indexIntentUri = indexIntent.getData();
            if (indexIntentUri != null) {
                String type = indexIntentUri.getQueryParameter("type");
                // only "web" links open a page; "activity" links are ignored
                if (type != null && !type.equals("activity") && type.equals("web")) {
                    String url = indexIntentUri.getQueryParameter("_url");
                    Intent activityIntent = new Intent(this,
                            Activity_WebView.class);
                    Bundle activityBundle = new Bundle();
                    activityBundle.putString("url", url);
                    activityIntent.putExtras(activityBundle);
                    startActivity(activityIntent);

                }
            }
        }
        // Must exist before setupTabs, because createTabView appends each indicator to it.
        tabViews = new ArrayList<LinearLayout>();
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id needs setup before any tab can be added to it.
        tabHost.setup();
        viewPager = (MyViewPager) findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(0);
        // The adapter's constructor sets itself as the tab host's change listener and as the
        // pager's adapter and page listener, so from here on the tab bar and the pager follow each
        // other.
        tabsAdapter = new TabsAdapter(this, tabHost, viewPager);


        setupTabs();
        // Restores the tab saved by onSaveInstanceState; tags are the tab labels, so this only
        // works once setupTabs has created them.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        // Both delayed tasks run on the base class handler: the update check 5 s after creation,
        // the activity refresh 1 s after. Channel setup runs on its own background thread.
        handler.postDelayed(new UpdateCheckRunnable(this), 5000);

        registerReceivers();



        new Thread(new ChannelInitRunnable(this)).start();
        // Device info is sent only for a guest, that is when the default prefs hold no user.uid.
        if (PrefsUtil.getStringWithDefault(
                PrefsUtil.getDefaultPrefs(Activity_Tab.this),
                "user.uid", "").equals("")) {
            sendDeviceInfo();
        }
        handler.postDelayed(new ActivityRefreshRunnable(this), 1000);

    }


    /**
     * Registers the given uid with the push library and starts its service, both through the
     * application context rather than the calling activity.
     */
    public static void registerPush(Context context,String uid)
    {

        final Context context_ = context.getApplicationContext();
        XGPushManager.registerPush(context_, uid);
        Intent service=new Intent(context_, XGPushService.class);
        context.getApplicationContext().startService(service);

    }

    /** 发送基本信息 */
    private void sendDeviceInfo() {
        // Builds a JSON body with the device uuid and the channel name read from the app's
        // manifest meta-data, then sends it as the device-info request with TabHttpResponseHandler
        // handling the reply. An encoding failure from sendRequest is only logged.
        String jsonString = ViewUtils.buildJson(Pair.create("uuid",
                        DeviceUtil.getUuid(this)),
                Pair.create("register_channel", ExiugeUtil.getMetaData(this,
                        "UMENG_CHANNEL")));
        try {
            ApiClient.getInstance(
                    BaseApplication.getInstance().getApplicationContext())
                    .sendRequest(HttpRequest.SENDDEVICEINFO,
                            jsonString, new TabHttpResponseHandler(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * Registers three actions for the activity's lifetime: tab switching, cart count updates (also
     * sent by broadcastCartCount) and message icon updates. Each must be unregistered in
     * onDestroy, which unregisterReceivers does.
     */
    private void registerReceivers() {

        tabGoReceiver = new TabIndexReceiver(this);
        registerReceiver(tabGoReceiver, new IntentFilter("com.melravik.broadcast.tab.go"));


        cartCountReceiver = new MessageCountReceiver(this);
        registerReceiver(cartCountReceiver, new IntentFilter("com.melravik.broadcast.cart.count"));


        messageGoReceiver = new MessageIconReceiver(this);
        registerReceiver(messageGoReceiver, new IntentFilter("com.melravik.broadcast.message.go"));

    }


    /**
     * Each receiver is unregistered only if it was created, so onDestroy does not try to release a
     * receiver that registerReceivers never made.
     */
    private void unregisterReceivers() {

        if (tabGoReceiver != null)
            unregisterReceiver(tabGoReceiver);
        if (cartCountReceiver != null)
            unregisterReceiver(cartCountReceiver);
        if (messageGoReceiver != null)
            unregisterReceiver(messageGoReceiver);
    }


    /**
     * 刷新消息图标
     */
    public void refreshMessageIcon() {

        // Acts only while tab 0 is current; on other tabs the icon keeps its last state. It
        // repeats the rule from onCreateOptionsMenu and needs messageIcon, which exists only after
        // the menu is built.
        int index = tabHost.getCurrentTab();
        if (index == 0) {
            String messageCount = PrefsUtil.getPrefString(this, "voApplication.messageCount");
            String uid = PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid");
            int indexz = tabHost.getCurrentTab();
            // Since the current tab is 0 here, the icon is hidden exactly when user.uid is empty.
            messageIcon.setVisibility(indexz == 0 && uid.equals("") ? View.GONE : View.VISIBLE);
            try {
                if (Integer.parseInt(messageCount) > 0)
                    messageIcon.setImageResource(R.drawable.iv_has_message);
                else
                    messageIcon.setImageResource(R.drawable.bg_message_icon);
            } catch (Exception e) {
                messageIcon.setImageResource(R.drawable.bg_message_icon);
            }
        }
    }


    /**
     * 刷新悬浮
     */
    public void refreshFloatButton() {

        // Stops any running animation on the button before deciding its visibility.
        floatButton.clearAnimation();
        int index = tabHost.getCurrentTab();
        String iconUrl = PrefsUtil.getPrefString(this, "voSuspension.icon");

        boolean isSaveImage = !TextUtils.isEmpty(iconUrl);
        // Visible only on tab 0 with a stored icon URL; e.g. tab 0 with an empty voSuspension.icon
        // gives GONE, and tab 3 gives GONE whatever is stored.
        floatButton.setVisibility(index == 0 ? (isSaveImage ? View.VISIBLE : View.GONE) : View.GONE);
        // The image is loaded whenever a URL is stored, even while the button is hidden, with the
        // bundled float_button drawable as placeholder and error image.
        if (isSaveImage) {
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(AppConfig.getFullImageUrl(iconUrl))
                    .fitCenter()
                    .placeholder(R.drawable.float_button)
                    .error(R.drawable.float_button)
                    .dontAnimate()
                    .into(floatButton);
        }

    }

    /**
     * Posts FloatOutAnimationTask after 150 ms; nothing is posted when handler is null.
     */
    public void scheduleShortRefresh() {
        if (handler != null) {
            handler.postDelayed(new FloatOutAnimationTask(this),
                    150);
        }
    }

    /**
     * Posts FloatInAnimationTask after 800 ms, under the same null check on handler.
     */
    public void scheduleLongRefresh() {
        if (handler != null) {
            handler.postDelayed(new FloatInAnimationTask(this),
                    800);
        }
    }

    /**
     * Receivers are released before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * Defines the five tabs in fixed order and adds each to the adapter, which adds it to both the
     * tab host and the pager. The launch intent's extras Bundle is passed as arguments to every
     * tab fragment.
     */
    private void setupTabs() {
        tabConfigs = FileUtils.loadTabConfigs(this);
        Bundle bundle = getIntent().getExtras();
        tabMenus = new ArrayList<VOTabMenu>();
        fabView=(ImageView) findViewById(R.id.fab);
        tabMenus.add(new VOTabMenu("首页", R.drawable.tab_1_selector,
                Activity_Tab1.IndexFragment.class));
        tabMenus.add(new VOTabMenu("揭晓", R.drawable.tab_2_selector,
                Activity_Tab2.IndexFragment.class));
        // An instance is created only to take its class; the adapter later creates its own
        // fragment from the class name.
        Activity_Discovery.CustomBrowserFragment customBrowserFragment = new Activity_Discovery.CustomBrowserFragment();
        tabMenus.add(new VOTabMenu("发现", R.drawable.tab_shandan_selector,
                customBrowserFragment.getClass()));
        tabMenus.add(new VOTabMenu("清单", R.drawable.tab_3_selector,
                Activity_Cart.IndexFragment.class));
        tabMenus.add(new VOTabMenu("个人中心", R.drawable.tab_4_selector,
                Activity_Tab4.IndexFragment.class));

        for (int i = 0; i < tabMenus.size(); i++) {
            // Label and tag are the same text: the config name when there are exactly five configs
            // and entry i has a non-empty name, else the built-in title. With four configs, for
            // example, every tab uses the built-in titles.
            TabHost.TabSpec spec2 = tabHost.newTabSpec(tabConfigs.size() == 5 ? ((!TextUtils.isEmpty(tabConfigs.get(i).name) ? tabConfigs.get(i).name : tabMenus.get(i).title)) : tabMenus.get(i).title);
            spec2.setIndicator(createTabView(
                    i,
                    tabMenus.get(i).resInt,
                    tabConfigs.size() == 5 ? ((!TextUtils.isEmpty(tabConfigs.get(i).name) ?
                            tabConfigs.get(i).name : tabMenus.get(i).title)) : tabMenus.get(i).title));
            tabsAdapter.addTab(
                    spec2,
                    tabMenus.get(i).FragmentClass,
                    bundle);
        }

        // These lookups by position rely on tabViews holding exactly the five indicators just
        // created, in order.
        tabIcon0 = (ImageView) tabViews.get(0).findViewById(R.id.icon);
        tabIcon1 = (ImageView) tabViews.get(1).findViewById(R.id.icon);
        tabIcon2 = (ImageView) tabViews.get(2).findViewById(R.id.icon);
        tabIcon3 = (ImageView) tabViews.get(3).findViewById(R.id.icon);
        tabIcon4 = (ImageView) tabViews.get(4).findViewById(R.id.icon);

        // This page listener is set after the one TabsAdapter registered in its constructor.
        viewPager.setScroll(true);
        viewPager
                .setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Inflates one indicator and appends it to tabViews, so it should run once per tab, in order.
     * With five configs, the icon comes from the config URL through Glide, with the built-in
     * selector as placeholder and error image. Tab 0 starts with its selected icon, the others
     * with the plain one. The middle tab, index 2, hides its own icon slot and draws into fabView
     * instead. Without five configs the given drawable id is used directly.
     */
    public View createTabView(final int index, final int id, String text) {

        LinearLayout view_linearlayout = (LinearLayout) LayoutInflater.from(
                this).inflate(R.layout.tab_item, null);
        ImageView img = (ImageView) view_linearlayout.findViewById(R.id.icon);
        TextView txt = (TextView) view_linearlayout.findViewById(R.id.name);
        if (tabConfigs.size() == 5) {
            switch (index) {
                case 0:
                    img.setVisibility(View.VISIBLE);
                    txt.setVisibility(View.VISIBLE);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(0).selected_icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_1_selector)
                            .error(R.drawable.tab_1_selector)
                            .dontAnimate()
                            .into(img);
                    break;
                case 1:
                    img.setVisibility(View.VISIBLE);
                    txt.setVisibility(View.VISIBLE);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(1).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_2_selector)
                            .error(R.drawable.tab_2_selector)
                            .dontAnimate()
                            .into(img);

                    break;
                // The middle tab keeps its icon slot INVISIBLE, so it still takes space, and its
                // image goes to fabView.
                case 2:
                    img.setVisibility(View.INVISIBLE);
                    txt.setVisibility(View.VISIBLE);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(2).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_shandan_selector)
                            .error(R.drawable.tab_shandan_selector)
                            .dontAnimate()
                            .into(fabView);

                    break;
                case 3:
                    img.setVisibility(View.VISIBLE);
                    txt.setVisibility(View.VISIBLE);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(3).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_3_selector)
                            .error(R.drawable.tab_3_selector)
                            .dontAnimate()
                            .into(img);
                    break;
                case 4:
                    img.setVisibility(View.VISIBLE);
                    txt.setVisibility(View.VISIBLE);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(4).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_4_selector)
                            .error(R.drawable.tab_4_selector)
                            .dontAnimate()
                            .into(img);
                    break;
                default:
                    break;
            }
        } else {
            // The same split without configs: the middle tab's drawable goes to fabView, the
            // others to their own icon view.
            if (index == 2) {
                img.setVisibility(View.INVISIBLE);
                txt.setVisibility(View.VISIBLE);
                fabView.setImageResource(id);
            } else {
                img.setVisibility(View.VISIBLE);
                txt.setVisibility(View.VISIBLE);
                img.setImageResource(id);
            }
        }
        txt.setText(text);
        tabViews.add(view_linearlayout);
        return view_linearlayout;
    }

    /**
     * Redraws the five icons so that the tab at index shows its selected_icon and the rest their
     * plain icon; e.g. index 3 loads selected_icon into tabIcon3 and icon into tabIcon0, 1, 2 and
     * 4. It does nothing unless exactly five configs are loaded, or when index is outside 0 to 4.
     */
    public void refreshTabIcons(int index) {

        if (tabConfigs.size() == 5) {
            switch (index) {
                case 0:
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(0).selected_icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_1_selector)
                            .error(R.drawable.tab_1_selector)
                            .dontAnimate()
                            .into(tabIcon0);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(1).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_2_selector)
                            .error(R.drawable.tab_2_selector)
                            .dontAnimate()
                            .into(tabIcon1);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(2).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_shandan_selector)
                            .error(R.drawable.tab_shandan_selector)
                            .dontAnimate()
                            .into(tabIcon2);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(3).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_3_selector)
                            .error(R.drawable.tab_3_selector)
                            .dontAnimate()
                            .into(tabIcon3);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(4).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_4_selector)
                            .error(R.drawable.tab_4_selector)
                            .dontAnimate()
                            .into(tabIcon4);
                    break;
                case 1:
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(0).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_1_selector)
                            .error(R.drawable.tab_1_selector)
                            .dontAnimate()
                            .into(tabIcon0);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(1).selected_icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_2_selector)
                            .error(R.drawable.tab_2_selector)
                            .dontAnimate()
                            .into(tabIcon1);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(2).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_shandan_selector)
                            .error(R.drawable.tab_shandan_selector)
                            .dontAnimate()
                            .into(tabIcon2);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(3).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_3_selector)
                            .error(R.drawable.tab_3_selector)
                            .dontAnimate()
                            .into(tabIcon3);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(4).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_4_selector)
                            .error(R.drawable.tab_4_selector)
                            .dontAnimate()
                            .into(tabIcon4);
                    break;
                case 2:
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(0).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_1_selector)
                            .error(R.drawable.tab_1_selector)
                            .dontAnimate()
                            .into(tabIcon0);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(1).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_2_selector)
                            .error(R.drawable.tab_2_selector)
                            .dontAnimate()
                            .into(tabIcon1);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(2).selected_icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_shandan_selector)
                            .error(R.drawable.tab_shandan_selector)
                            .dontAnimate()
                            .into(tabIcon2);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(3).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_3_selector)
                            .error(R.drawable.tab_3_selector)
                            .dontAnimate()
                            .into(tabIcon3);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(4).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_4_selector)
                            .error(R.drawable.tab_4_selector)
                            .dontAnimate()
                            .into(tabIcon4);

                    break;
                case 3:
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(0).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_1_selector)
                            .error(R.drawable.tab_1_selector)
                            .dontAnimate()
                            .into(tabIcon0);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(1).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_2_selector)
                            .error(R.drawable.tab_2_selector)
                            .dontAnimate()
                            .into(tabIcon1);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(2).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_shandan_selector)
                            .error(R.drawable.tab_shandan_selector)
                            .dontAnimate()
                            .into(tabIcon2);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(3).selected_icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_3_selector)
                            .error(R.drawable.tab_3_selector)
                            .dontAnimate()
                            .into(tabIcon3);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(4).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_4_selector)
                            .error(R.drawable.tab_4_selector)
                            .dontAnimate()
                            .into(tabIcon4);

                    break;
                case 4:
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(0).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_1_selector)
                            .error(R.drawable.tab_1_selector)
                            .dontAnimate()
                            .into(tabIcon0);
                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(1).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_2_selector)
                            .error(R.drawable.tab_2_selector)
                            .dontAnimate()
                            .into(tabIcon1);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(2).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_shandan_selector)
                            .error(R.drawable.tab_shandan_selector)
                            .dontAnimate()
                            .into(tabIcon2);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(3).icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_3_selector)
                            .error(R.drawable.tab_3_selector)
                            .dontAnimate()
                            .into(tabIcon3);

                    Glide.with(BaseApplication.getInstance().getApplicationContext())
                            .load(AppConfig.getFullImageUrl(tabConfigs.get(4).selected_icon))
                            .fitCenter()
                            .placeholder(R.drawable.tab_4_selector)
                            .error(R.drawable.tab_4_selector)
                            .dontAnimate()
                            .into(tabIcon4);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Saves the current tab's tag, which is its label, for onCreate to restore by tag.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", tabHost.getCurrentTabTag());
    }

    /**
     * Keeps a TabHost and a pager on the same index. Each added tab gets an empty content view in
     * the host and a fragment page in the pager, and a change on either side moves the other.
     */
    public static class TabsAdapter extends FragmentPagerAdapter implements
            TabHost.OnTabChangeListener, NoPreLoadViewPager.PageChangeCallback {
        private final Context context;
        private final TabHost tabHost;
        private final NoPreLoadViewPager viewPager;
        private final ArrayList<TabEntry> tabEntries = new ArrayList<TabEntry>();

        public TabsAdapter(FragmentActivity activity, TabHost tabHost,
                           NoPreLoadViewPager viewPager) {
            super(activity.getSupportFragmentManager());
            // Clears the list returned by getFragments before any page is built; when it is null
            // there is nothing to clear.
            if (activity.getSupportFragmentManager().getFragments() != null) {
                activity.getSupportFragmentManager().getFragments().clear();
            }
            context = activity;
            this.tabHost = tabHost;
            this.viewPager = viewPager;
            // Registers itself on both widgets; setAdapter runs while the count is still zero, and
            // addTab calls notifyDataSetChanged as tabs are added.
            this.tabHost.setOnTabChangedListener(this);
            this.viewPager.setAdapter(this);
            this.viewPager.setOnPageChangeListener(this);
        }

        /**
         * Adds to both sides together, so position i matches in the host and the pager. The host
         * gets a zero-size placeholder as content, since the pager shows the real page, and the
         * entry keeps the fragment class and arguments for getItem.
         */
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new EmptyTabContentFactory(context));
            String tag = tabSpec.getTag();
            TabEntry tabEntry = new TabEntry(tag, clss, args);
            tabEntries.add(tabEntry);
            tabHost.addTab(tabSpec);

            // Tells the pager that its page count has grown by one.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabEntries.size();
        }

        /**
         * Builds a new fragment of the entry's class with its arguments; FragmentPagerAdapter
         * calls this only for a position that has no fragment yet.
         */
        @Override
        public Fragment getItem(int position) {
            final TabEntry tabEntry = tabEntries.get(position);
            return Fragment.instantiate(context,
                    tabEntry.fragmentClass.getName(), tabEntry.args);
        }

        /**
         * A tab tap moves the pager to the host's current index without the scroll animation.
         */
        @Override
        public void onTabChanged(String tabId) {
            int position = tabHost.getCurrentTab();
            viewPager.setCurrentItem(position, false);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * A swipe selects the matching tab in the host.
         */
        @Override
        public void onPageSelected(int position) {
            // Block descendant focus while the tab host follows the pager.
            TabWidget widget = tabHost.getTabWidget();
            // Saved so the previous setting can be put back once the tab has switched.
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tabHost.setCurrentTab(position);
            // Puts the old focus setting back, so only this one tab switch runs with descendants
            // blocked.
            widget.setDescendantFocusability(oldFocusability);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * Holds what getItem needs to build one page, with the tab's tag kept beside it.
         */
        static final class TabEntry {
            private final String tag;
            private final Class<?> fragmentClass;
            private final Bundle args;

            TabEntry(String tag, Class<?> fragmentClass, Bundle args) {
                this.tag = tag;
                this.fragmentClass = fragmentClass;
                this.args = args;
            }
        }

        /**
         * Supplies an empty zero-size view as every tab's content, since the pager displays the
         * pages.
         */
        static class EmptyTabContentFactory implements
                TabHost.TabContentFactory {
            private final Context context;

            public EmptyTabContentFactory(Context context) {
                this.context = context;
            }

            @Override
            public View createTabContent(String arg0) {
                View v = new View(context);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }
    }

    /**
     * The settings item opens the settings screen. With no break, control then falls through to
     * the home and default cases, so that item is also passed to super and super's result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_setting:
                Intent intent = new Intent(Activity_Tab.this, Activity_setting.class);
                startActivity(intent);
            case android.R.id.home:
            default:
                return super.onOptionsItemSelected(item);
        }
    }






    /**
     * Back first closes an overlay stored as a tag on the decor view, if it is shown. Otherwise
     * the first press only shows a press-again hint, and the second and later presses release the
     * image uploader and finish. Both of those paths return false without calling super.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        switch (paramInt)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                View localView = getWindow().getDecorView();
                RelativeLayout localRelativeLayout = (RelativeLayout) localView
                        .getTag(R.id.home_decorview);
                // The overlay is removed only when it is present and visible, and removing it
                // consumes the key.
                if ((localRelativeLayout != null)
                        && (localRelativeLayout.isShown()))
                {
                    ((ViewGroup) localView)
                            .removeView(localRelativeLayout);
                    return true;
                }

                backPressCount += 1;
                if (backPressCount == 1)
                {
                    showToast("再按一次返回键退出");
                } else
                {
                    ImageUploader.release();
                    finish();
                }
                return false;
            }
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * Dialog id 100 builds the exit confirmation with confirm and cancel listeners; other ids go
     * to the base class.
     */
    @Override
    protected Dialog onCreateDialog(int paramInt)
    {
        switch (paramInt)
        {


            case 100:
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
                localBuilder.setMessage("确认退出吗？");
                localBuilder.setTitle("提示");
                localBuilder.setPositiveButton("确认", new ExitConfirmListener(this));
                localBuilder.setNegativeButton("取消",new CancelDialogListener(this));
                return localBuilder.create();
        }
        return super.onCreateDialog(paramInt);
    }

    /**
     * 重启线程
     */
    final void restartWorker() {
        // Clears the retry count before starting a new ProductLoader2 thread, so the new run
        // begins from zero retries.
        retryCount = 0;
        new Thread(new ProductLoader2(this)).start();
    }


    /**
     * Broadcasts the cart count as a string extra under "count"; the cart count receiver
     * registered in onCreate receives it as well.
     */
    public void broadcastCartCount(String count) {

        Intent intent = new Intent("com.melravik.broadcast.cart.count");
        intent.putExtra("count", count);
        sendBroadcast(intent);
    }

}
