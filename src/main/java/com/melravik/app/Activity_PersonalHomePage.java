/*
 * Shows a member's profile header and paged record lists in a pull-to-refresh list. onCreate reads
 * the target uid from either a VIEW intent's "uid" query parameter or a "uid" extra, binds the
 * views, and requests member info through UserInfoResponseHandler, which receives this activity.
 * updateUserView copies targetUser onto the header views. Each tab button calls setupTab, which
 * resets paging and installs new load-more, refresh and item-click listeners bound to the tab type
 * before calling loadData. currentPage, maxPage and loading are shared between loadData and the
 * listener and handler objects, each of which is built with this activity.
 */
package com.melravik.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.adapter.ObtainCommodityAdapter;
import com.melravik.app.adapter.ProductListAdapter2;
import com.melravik.app.adapter.ShaiDanAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.UserUtils;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class Activity_PersonalHomePage extends CommonActivity {
    
    
    /**
     * Uid of the profile shown. It is null when the VIEW URI has no uid parameter or the extra is
     * absent, and loadUserInfo then sends the signed-in user's credentials instead. updateUserView
     * overwrites it with the uid from the loaded user.
     */
    String targetUid = "";
    /**
     * Signed-in user's uid, read from the "user.uid" preference in initViews.
     */
    String currentUid= "";
   
    /**
     * Starts as an empty VOUser, so updateUserView always has an object whose fields it can read.
     */
    VOUser targetUser = new VOUser();
    // for listview
    List<VOProduct> productList = new ArrayList<VOProduct>();
    List<VOShaiDanRecord> shaiDanList = new ArrayList<VOShaiDanRecord>();

    /**
     * One-based page index. loadData resets it to 1 for pull mode 0 and increments it for pull
     * mode 1.
     */
    int currentPage = 1;
    /**
     * 0 means the page count is not known yet, so the end-of-list check in loadData lets the first
     * load-more through. Example: maxPage 3 with currentPage 3 makes a load-more return without a
     * request.
     */
    int maxPage = 0;
    /**
     * Set true whenever setupTab or loadData starts. Within this class, loadData clears it only at
     * the end of the list or after an encoding failure.
     */
    boolean loading = false;

    private ImageView headImageView;
    private TextView uidView;
    private TextView usernameView;
    private TextView groupNameView;

    private ImageView gradeImageView;
    private RelativeLayout gradeLayout;

    private Button allButton;
    private Button inProgressButton;
    private Button overButton;

    PullToRefreshListView refreshListView;
    ListView listView;

    ProductListAdapter2 allRecordAdapter;
    ObtainCommodityAdapter inProgressAdapter;
    ShaiDanAdapter shaiDanAdapter;

    /**
     * Recreated on every setupTab call with the tab type, so a load-more uses the tab that was
     * active when its listener was built.
     */
    ProductListAdapter2.OnLoadMoreListener allRecordListener;
    ObtainCommodityAdapter.LoadMoreListener inProgressListener;
    ShaiDanAdapter.ShaiDanLoadMoreListener shaiDanListener;
    
    Handler handler = new PersonalPageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisible(false);
        setContentView(R.layout.activity__personal_home_page);
        setupToolbar("个人主页");
        Intent intent = getIntent();
        // A deep-link launch carries the uid as a query parameter on the data URI. Any other
        // launch passes it as the "uid" extra.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                this.targetUid = uri.getQueryParameter("uid");
            }
        }
        else {
            this.targetUid = this.getIntent().getStringExtra("uid");
        }
        
        // The views are bound first, so they exist before user info is requested.
        initViews();
        // No tab is loaded here. List data is requested only after a tab button click runs
        // setupTab.
        loadUserInfo();
       


    }

    private void initViews() {
        currentUid = PrefsUtil.getPrefString(Activity_PersonalHomePage.this, "user.uid");

        usernameView = (TextView)findViewById(R.id.username);
        groupNameView = (TextView)findViewById(R.id.group_id$name);
        uidView = (TextView)findViewById(R.id.uid);
        headImageView = (ImageView)findViewById(R.id.head_portraits);
        gradeImageView = (ImageView)findViewById(R.id.iv_grade);
        
        gradeLayout = (RelativeLayout)findViewById(R.id.grade_rl);

        allButton = (Button)findViewById(R.id.button_all);
        allButton.setOnClickListener(this);
        inProgressButton = (Button)findViewById(R.id.button_inprogress);
        inProgressButton.setOnClickListener(this);
        overButton = (Button)findViewById(R.id.button_over);
        overButton.setOnClickListener(this);

        // 设置下拉刷新列表
        this.refreshListView = (PullToRefreshListView)this.findViewById(R.id.pull_refresh_grid);//grid
        // The refresh widget wraps a plain ListView. The shaidan tab attaches its item listener to
        // this inner view rather than to the wrapper.
        this.listView = this.refreshListView.getRefreshableView();//得到listview
        // 设置刷新模式为下拉刷新
        this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Inflated without a parent. The refresh list shows it while its adapter has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        this.refreshListView.setEmptyView(emptyView);

        View centerLine = findViewById(R.id.center_left_line);
        View centerLine2 = findViewById(R.id.center_right_line);
        // Only the all and in-progress tabs are reachable. The over button and both divider lines
        // are hidden, and the in-progress button starts in its unselected style.
        overButton.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        centerLine2.setVisibility(View.GONE);
        inProgressButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
    }

    /**
     * Type 0 is all records, 1 is in-progress records and 2 is the shaidan list. Paging is reset
     * to page 1 with an unknown maxPage before any listener is installed, so a new tab never
     * continues the previous tab's page count. Any other type still gets refresh and load-more
     * listeners, but loadData sends no request for it.
     */
    void setupTab(final int type) {
        this.loading = true;
        currentPage = 1;
        maxPage = 0;


        this.allRecordListener = new ProductListLoadMoreListener(this, type);

        this.inProgressListener = new ObtainCommodityLoadMoreListener(this, type);

        this.shaiDanListener = new ShaiDanListLoadMoreListener(this, type);

        this.refreshListView.setOnRefreshListener(new PullRefreshListener2(this, type));
        // Types 0 and 1 put the item listener on the refresh wrapper, and type 2 puts it on the
        // inner ListView.
        switch (type) {
        case 0:
            this.refreshListView.setOnItemClickListener(new ProductItemClickListener2(this));
            break;
        case 1:
            this.refreshListView.setOnItemClickListener(new ProductJieXiaoClickListener(this));
            break;
        case 2:
            this.listView.setOnItemClickListener(new ShaiDanRecordClickListener(this));
            break;
        default:
            break;
        }

        // Pull mode 0 loads the first page fresh.
        this.loadData(0, type);
    }

    final void updateUserView() {
        if (!TextUtils.isEmpty(this.targetUser.grade_img)) {
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(AppConfig.getFullImageUrl(this.targetUser.grade_img))//
                    .crossFade().into(this.gradeImageView);
        }
        // A missing preference defaults to "0", which hides the grade row. Any other value shows
        // it.
        String isGradeShow = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "voApplication.is_grade_show", "0");
        this.gradeLayout.setVisibility(isGradeShow.equals("0") ? View.GONE : View.VISIBLE);


        this.usernameView.setText(this.targetUser.username);
        // Groupids "1" through "6" each select their own badge background and text color. Any
        // other groupid keeps the view's current style, but its text is still set below.
        if ("1".equals(this.targetUser.groupid)) {
            this.groupNameView.setBackgroundResource(R.drawable.personal_level_bg_white);
            this.groupNameView.setTextColor(Color.parseColor("#ffaa00"));
        }
        else if ("2".equals(this.targetUser.groupid)) {
            this.groupNameView.setBackgroundResource(R.drawable.personal_level_bg_green);
            this.groupNameView.setTextColor(Color.parseColor("#ffffff"));
        }
        else if ("3".equals(this.targetUser.groupid)) {
            this.groupNameView.setBackgroundResource(R.drawable.personal_level_bg_blue);
            this.groupNameView.setTextColor(Color.parseColor("#ffffff"));
        }
        else if ("4".equals(this.targetUser.groupid)) {
            this.groupNameView.setBackgroundResource(R.drawable.personal_level_bg_purple);
            this.groupNameView.setTextColor(Color.parseColor("#ffffff"));
        }
        else if ("5".equals(this.targetUser.groupid)) {
            this.groupNameView.setBackgroundResource(R.drawable.personal_level_bg_orange);
            this.groupNameView.setTextColor(Color.parseColor("#ffffff"));
        }
        else if ("6".equals(this.targetUser.groupid)) {
            this.groupNameView.setBackgroundResource(R.drawable.personal_level_bg_yellow);
            this.groupNameView.setTextColor(Color.parseColor("#ffffff"));
        }

        // Example: groupid "3" with groupName "Gold" displays "lv3 Gold".
        this.groupNameView.setText("lv" + targetUser.groupid + " " + targetUser.groupName);
        this.loadAvatar(targetUser.img, this.headImageView);

        uidView.setText("ID：" + this.targetUser.uid);
        // Adopting the server's uid means later tab requests name this member even when the launch
        // supplied no uid.
        targetUid = this.targetUser.uid;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // setupTab starts the load first, and then the button backgrounds are swapped so the
        // chosen tab shows the selected drawable.
        switch (view.getId()) {
        case R.id.button_all:
            setupTab(0);
            inProgressButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
            allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left);
            overButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
            break;
        case R.id.button_inprogress:
            setupTab(1);
            inProgressButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
            allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
            overButton.setBackgroundResource(R.drawable.duobaorecord_btn_right_unselect);
            break;
        case R.id.button_over:
            setupTab(2);
            allButton.setBackgroundResource(R.drawable.duobaorecord_btn_left_unselect);
            inProgressButton.setBackgroundResource(R.drawable.lxc_btn_center_unselect);
            overButton.setBackgroundResource(R.drawable.duobaorecord_btn_right);
            break;

        default:
            break;
        }
    }

    /**
     * A non-null target uid, including an empty one, sends only other_uid. A null target sends a
     * token signed from the timestamp, the timestamp itself, the stored auth_key and the stored
     * uid, which defaults to "".
     */
    public void loadUserInfo() {
        String params = null;
        if (this.targetUid != null) {
            params = ViewUtils.buildJson(Pair.create("other_uid", this.targetUid));
        }
        else {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            params = ViewUtils.buildJson(Pair.create("token", ViewUtils.getAuthSign(timeStamp)), //
                    Pair.create("timestamp", timeStamp), //
                    Pair.create("auth_key", PrefsUtil.getPrefString(Activity_PersonalHomePage.this, "user.auth_key")), //
                    Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", "")));
        }

        // The response goes to UserInfoResponseHandler. An encoding failure is only printed.
        try {
            ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())//
                    .sendRequest(HttpRequest.GET_MEMBERINFO_BYID, params, new UserInfoResponseHandler(this));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull mode 1 is load-more: it returns with loading cleared once the last known page is
     * reached, and otherwise advances currentPage before building the request. Pull mode 0
     * restarts at page 1, and any other mode keeps currentPage unchanged. Example: maxPage 0 and
     * currentPage 1 with mode 1 requests page 2, while maxPage 2 and currentPage 2 stops.
     */
    void loadData(final int pullMode, final int type) {
        this.loading = true;
        if (pullMode == 1) {// 上拉刷新
            if (this.maxPage != 0 && this.currentPage >= this.maxPage) {// 不是第一次请求，且已经到达页尾
                this.loading = false;
                return;
            }
            else {// 没有到达页尾
                currentPage++;
            }
        }
        else if (pullMode == 0) {// 切换选项/初次加载/刷新 currentPage=1;
            currentPage = 1;
        }

        String params;
        // Every tab asks for 20 rows per page. Each token is derived from the same timestamp
        // string that is sent beside it.
        switch (type) {// 0:all 1:inprogress 2:over

        case 0:// 获得夺宝记录
            this.showLoadingDialogWithMessage("正在加载数据...");
            String allRecord_timeStamp = String.valueOf(System.currentTimeMillis());
            params = ViewUtils.buildJson(Pair.create("auth_key", PrefsUtil.getPrefString(BaseApplication.getInstance().getApplicationContext(),
                    "user.auth_key")),//
                    Pair.create("currentPage", "" + this.currentPage), //
                    Pair.create("maxShowPage", "20"),//
                    Pair.create("other_uid", this.targetUid),
                    Pair.create("type", "0"),
                    Pair.create("timestamp", allRecord_timeStamp), //
                    Pair.create("token", ViewUtils.getAuthSign(allRecord_timeStamp)), //
                    Pair.create("uid", "0"));

            try {
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())//
                        .sendRequest(HttpRequest.GET_MEMBER_GORECORD, params, new ProductPageResponseHandler2(this, pullMode));
            }
            catch (UnsupportedEncodingException e) {
                // On an encoding failure the loading flag and the dialog are reset here, so the
                // screen can accept another load.
                this.loading = false;
                e.printStackTrace();
                this.dismissLoadingDialog();
            }
            break;
        // Sends the same parameters as tab 0, including type "0", but to the shop-info endpoint.
        // FilteredProductPageHandler parses the response.
        case 1:// 获得夺宝记录 进行中
            this.showLoadingDialogWithMessage("正在加载数据...");
            this.loading = true;
            String inProgressRecord_timeStamp = String.valueOf(System.currentTimeMillis());
            params = ViewUtils.buildJson(Pair.create("auth_key", PrefsUtil.getPrefString(BaseApplication.getInstance().getApplicationContext(),
                    "user.auth_key")),//
                    Pair.create("currentPage", "" + this.currentPage), //
                    Pair.create("maxShowPage", "20"),//
                    Pair.create("other_uid", this.targetUid),
                    Pair.create("type", "0"),
                    Pair.create("timestamp", inProgressRecord_timeStamp), //
                    Pair.create("token", ViewUtils.getAuthSign(inProgressRecord_timeStamp)), //
                    Pair.create("uid", "0"));
            try {
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())//
                        .sendRequest(HttpRequest.GET_MEMBER_SHOPINFO, params, new FilteredProductPageHandler(this, pullMode));
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.loading = false;
                this.dismissLoadingDialog();
            }
            break;
        case 2:// 获得晒单列表
            this.showLoadingDialogWithMessage("正在加载数据...");
            this.loading = true;
            // When UserUtils.isCurrentUser reports the target as the signed-in user, the uid goes
            // in "uid" and other_uid is "0". For someone else's page the two are swapped. Example:
            // target "42" viewed by user 42 sends uid "42" and other_uid "0".
            boolean isCurrent = UserUtils.isCurrentUser(Activity_PersonalHomePage.this, this.targetUid);//
            // 如果是true 就传uid
            String shaidan_timeStamp = String.valueOf(System.currentTimeMillis());
            params = ViewUtils.buildJson(Pair.create("auth_key", PrefsUtil.getPrefString(BaseApplication.getInstance().getApplicationContext(),
                    "user.auth_key")),//
                    Pair.create("currentPage", "" + this.currentPage), //
                    Pair.create("maxShowPage", "20"),//
                    Pair.create("sid", "0"), Pair.create("other_uid", isCurrent ? "0" : this.targetUid),//
                    Pair.create("timestamp", shaidan_timeStamp), //
                    Pair.create("token", ViewUtils.getAuthSign(shaidan_timeStamp)), //
                    Pair.create("uid", isCurrent ? this.targetUid : "0"));
            try {
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())//
                        .sendRequest(HttpRequest.GET_SHAIDAN_LIST, params, new ShaiDanPageResponseHandler(this, pullMode));
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.loading = false;
                this.dismissLoadingDialog();
            }
            break;
        default:
            break;
        }
    }

    private void loadAvatar(String url, ImageView view) {
        String realUrl;
        if (url != null && !url.contains("http://") && !url.contains("https://")) {
            realUrl = AppConfig.IMAGE_BASE_URL + url;
        }
        else {
            realUrl = url;
        }
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(realUrl).fitCenter().placeholder(R.drawable.loading)//
                .error(R.drawable.icon_loading).dontAnimate()//
                .transform(new CircleCropTransform(this))//
                .into(view);
    }

}
