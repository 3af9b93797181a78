/*
 * Builds the "me" tab: a host activity places one IndexFragment in its content area, and that
 * fragment shows the signed-in user's profile, balances, order shortcuts and an optional function
 * list. Account data lives in default shared preferences under "user.*" keys, and the UI is drawn
 * from those preferences. The fragment reads them in showUserInfo, clears them in logout and
 * refreshes them through several signed API requests whose results go to separate response
 * handlers. Eight broadcast receivers are registered on the host activity when the view is first
 * built and unregistered in onDestroy. Every click that needs an account checks the cached userId
 * field first and sends users who are not signed in to the registration screen.
 */
package com.melravik.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.Activity_Member;
import com.melravik.app.Activity_MyCloudPayRecond;
import com.melravik.app.Activity_MyDuoBaoBi;
import com.melravik.app.Activity_MyRedpackage;
import com.melravik.app.Activity_MyShowBill_new;
import com.melravik.app.Activity_ObtainCommodity;
import com.melravik.app.Activity_ObtainCommodity_new;
import com.melravik.app.Activity_PersonalInformation;
import com.melravik.app.Activity_Recharge;
import com.melravik.app.Activity_Regist;
import com.melravik.app.Activity_UsualAddress;
import com.melravik.app.BaseApplication;
import com.melravik.app.CommonFragment;
import com.melravik.app.CommonFragmentActivity;
import com.melravik.app.R;
import com.melravik.app.adapter.FunctionAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;
import com.bravoza.lib.utils.VersionInfo;

import java.io.UnsupportedEncodingException;

/**
 * Host activity whose only job is to attach IndexFragment to the window content area and set the
 * window progress state.
 */
@SuppressLint("NewApi")
public class Activity_Tab4 extends CommonFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载fragment
        FragmentManager fm = getSupportFragmentManager();
        // A fragment restored after a configuration change is found here, so a new IndexFragment
        // is added only when none exists; adding one every time would stack copies over the same
        // container.
        Fragment f = fm.findFragmentById(android.R.id.content);
        if (f == null) {
            f = new IndexFragment();
            fm.beginTransaction().add(android.R.id.content, f).commit();
        }
        // 10000 is the top of the window progress range, which the platform treats as complete,
        // while the indeterminate spinner is switched on separately.
        setProgress(10000);
        setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Profile screen fragment. It caches its root view across view re-creation, fills it from
     * preferences, and handles clicks for every registered tile through one onClick switch.
     */
    public static class IndexFragment extends CommonFragment implements
            View.OnClickListener {
        private RelativeLayout headLayout;
        private RelativeLayout scoreLayout;
        private RelativeLayout duobaoRecordLayout;
        private LinearLayout duobaobiLayout;
        private LinearLayout uploadHeadGiftLayout;
        private LinearLayout toShipLayout;
        private LinearLayout toReceiveLayout;
        private LinearLayout toShowLayout;
        private LinearLayout redPacketLayout;
        private RelativeLayout gradeLayout;
        LinearLayout loginLayout;
        LinearLayout shaidanRewardLayout;
        Button toShipButton;
        Button toConfirmButton;
        Button toShowButton;
        private LinearLayout addressManageLayout;
        private LinearLayout onlineServiceLayout;

        private ImageView headImage;
        private ImageView gradeIcon;
        private ImageView titleBgImage;
        private ImageView gradeUpdateIcon;
        ImageView scoreRedDot;
        private TextView nameText;
        private TextView scoreText;
        private TextView duobaobiText;
        private TextView titleText;
        private TextView chargeText;
        TextView noLoginText;
        TextView unfinishedCountText;
        TextView redPacketText;
        TextView shaidanRewardText;

        /**
         * Cached account id that the onClick branches test. It is re-read from preferences in
         * onCreateView, refreshView and showUserInfo; an empty string means nobody is signed in.
         */
        private String userId;
        /**
         * Empty user objects attached as serializable extras when the recharge screen and the
         * balance screen are opened; no code in this class fills them.
         */
        VOUser rechargeUser = new VOUser();
        VOUser duobaobiUser = new VOUser();
        private View rootView;
        private View titleBar;
        private View marginView;

        /**
         * Receivers are created in registerReceivers and kept in fields only so that onDestroy can
         * unregister the same instances from the activity.
         */
        private BroadcastReceiver selectTabReceiver;
        private BroadcastReceiver needLoginReceiver;
        private BroadcastReceiver loginOkReceiver;
        private BroadcastReceiver logoutReceiver;
        private BroadcastReceiver refreshFollowReceiver;
        private BroadcastReceiver winRecordReloadReceiver;
        private BroadcastReceiver payOkReceiver;
        private BroadcastReceiver refreshToReceiveReceiver;
        private ListView functionListView;

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            // userId is refreshed on every view creation, even when the cached root view is
            // reused, so click checks follow the latest sign-in state.
            userId = PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid");
            // The view is inflated and wired only once, so initViews and registerReceivers run a
            // single time per fragment instance. A reused root view must first leave its old
            // parent, because adding a view that still has a parent throws; removeAllViews clears
            // every child of that parent, not only this view.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.me_layout, container,
                        false);
                initViews();
            } else if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
            return rootView;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            // Member info is fetched on each resume only when a uid is stored, so a signed-out
            // screen sends no request.
            if (!TextUtils.isEmpty(PrefsUtil.getPrefString(getActivity(), "user.uid"))) {
                requestMemberInfo();
            }

            super.onResume();
        }

        @Override
        public void onDestroy() {
            // Each receiver was registered on the activity, so each must be unregistered there
            // before the fragment goes away, or the activity leaks them.
            unregisterReceiverIfSet(selectTabReceiver);
            unregisterReceiverIfSet(needLoginReceiver);
            unregisterReceiverIfSet(loginOkReceiver);
            unregisterReceiverIfSet(logoutReceiver);
            unregisterReceiverIfSet(refreshFollowReceiver);
            unregisterReceiverIfSet(winRecordReloadReceiver);
            unregisterReceiverIfSet(payOkReceiver);
            unregisterReceiverIfSet(refreshToReceiveReceiver);
            super.onDestroy();
        }

        /**
         * Skips receivers that were never created (view never inflated) and the case where the
         * fragment is already detached, where getActivity() returns null.
         */
        private void unregisterReceiverIfSet(BroadcastReceiver receiver) {
            if (receiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
            }
        }

        /**
         * Looks up every widget, styles the title bar, attaches this fragment as the click
         * listener, renders the initial signed-in or signed-out state and finally registers the
         * broadcast receivers.
         */
        private void initViews() {
            titleBar = rootView.findViewById(R.id.main_title);
            // The title bar height comes from the application-wide titleBarHeight value rather
            // than from the layout XML.
            ViewGroup.LayoutParams titleLayoutParams = titleBar.getLayoutParams();
            titleLayoutParams.height = BaseApplication.titleBarHeight;
            titleBar.setLayoutParams(titleLayoutParams);
            titleBar.setBackgroundResource(R.color.daka_stroke_orange);
            titleText = (TextView)rootView.findViewById(R.id.title);
            titleText.setTextColor(getResources().getColor(R.color.daka_text_cofe));
            titleText.setText(R.string.person_pannl);
            titleBgImage = (ImageView)rootView.findViewById(R.id.title_bg);
            titleBgImage.setVisibility(View.VISIBLE);
            titleBgImage.setBackgroundColor(getResources().getColor(R.color.daka_stroke_orange));
            rootView.findViewById(R.id.actionbar_line).setVisibility(View.INVISIBLE);

            loginLayout = (LinearLayout) rootView.findViewById(R.id.layout_login);
            noLoginText = (TextView) rootView.findViewById(R.id.layout_nologin);
            gradeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_grade);
            gradeUpdateIcon = (ImageView) rootView.findViewById(R.id.ic_grade_update);
            gradeIcon = (ImageView) rootView.findViewById(R.id.iv_grade);
            headImage = (ImageView) rootView.findViewById(R.id.image_head);
            headLayout = (RelativeLayout) rootView.findViewById(R.id.layout_head);
            uploadHeadGiftLayout = (LinearLayout) rootView.findViewById(R.id.layout_upload_head_gift);
            nameText = (TextView) rootView.findViewById(R.id.name);
            chargeText = (TextView) rootView.findViewById(R.id.charge);
            shaidanRewardLayout = (LinearLayout)rootView.findViewById(R.id.layout_shaidan_jiangli);
            shaidanRewardText = (TextView)rootView.findViewById(R.id.shaidan_jiangli);
            scoreRedDot = (ImageView)rootView.findViewById(R.id.jifen_redview);

            duobaobiLayout = (LinearLayout) rootView
                    .findViewById(R.id.layout_duobaobi);
            redPacketLayout = (LinearLayout) rootView.findViewById(R.id.layout_hongbao);
            scoreLayout = (RelativeLayout) rootView
                    .findViewById(R.id.layout_jifen);
            duobaobiText = (TextView) rootView.findViewById(R.id.duobaobi);
            scoreText = (TextView) rootView.findViewById(R.id.jifen);
            redPacketText = (TextView) rootView.findViewById(R.id.hongbao);
            duobaobiText.getPaint().setFakeBoldText(true);
            scoreText.getPaint().setFakeBoldText(true);
            redPacketText.getPaint().setFakeBoldText(true);
            duobaoRecordLayout = (RelativeLayout) rootView
                    .findViewById(R.id.layout_duobaojilu);
            unfinishedCountText = (TextView) rootView.findViewById(R.id.number_weijiexiao);
            toConfirmButton = (Button) rootView.findViewById(R.id.text_daiqueren);
            toShipButton = (Button) rootView.findViewById(R.id.text_daifahuo);
            toShowButton = (Button) rootView.findViewById(R.id.text_daishaidan);
            toShipLayout = (LinearLayout) rootView.findViewById(R.id.layout_daifahuo);
            toReceiveLayout = (LinearLayout) rootView.findViewById(R.id.layout_daishouhuo);
            toShowLayout = (LinearLayout) rootView.findViewById(R.id.layout_daishaidan);
            functionListView = (ListView) rootView.findViewById(R.id.function_listview);
            marginView = rootView.findViewById(R.id.margin);
            addressManageLayout = (LinearLayout) rootView.findViewById(R.id.address_manage);
            onlineServiceLayout = (LinearLayout) rootView.findViewById(R.id.zaixian_kefu);

            String test = AppConfig.configValue;
            // Only the views given a listener here can reach onClick, so a new tile needs both a
            // line here and a case in the switch.
            loginLayout.setOnClickListener(this);
            noLoginText.setOnClickListener(this);
            headLayout.setOnClickListener(this);
            chargeText.setOnClickListener(this);
            duobaobiLayout.setOnClickListener(this);
            scoreLayout.setOnClickListener(this);
            redPacketLayout.setOnClickListener(this);
            duobaoRecordLayout.setOnClickListener(this);
            toShipLayout.setOnClickListener(this);
            toReceiveLayout.setOnClickListener(this);
            toShowLayout.setOnClickListener(this);
            addressManageLayout.setOnClickListener(this);
            onlineServiceLayout.setOnClickListener(this);


            // An empty uid takes the logout path, which blanks the stored profile keys and draws
            // the signed-out layout; otherwise the stored profile is shown as is.
            if (userId.equals("")) {
                logout();
            } else {
                showUserInfo();
            }


            // Runs after the widgets exist, because the receivers are built with a reference to
            // this fragment.
            registerReceivers();

        }


        /**
         * Clears eight stored profile keys to empty strings, hides the signed-in widgets and order
         * buttons, then redraws through showUserInfo so the balances fall back to "0".
         */
        final void logout() {
            // Each write goes to the default preferences file, the same store that the
            // getPrefString reads elsewhere in this class use.
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.uid", "");
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.username", "");
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.mobile", "");
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.grade_img", "");
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.money", "");
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.score", "");
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.img", "");
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(getActivity()), "user.hongbao_money_sum", "");
            // Only the login header and order badges are toggled here; the balance texts and name
            // are reset by the showUserInfo call that follows.
            noLoginText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            toShipButton.setVisibility(View.GONE);
            toConfirmButton.setVisibility(View.GONE);
            toShowButton.setVisibility(View.GONE);
            unfinishedCountText.setVisibility(View.GONE);
            shaidanRewardLayout.setVisibility(View.GONE);
            scoreRedDot.setVisibility(View.GONE);
            // Must come after the preference writes, because showUserInfo rebuilds the screen from
            // preferences and would otherwise show the old account.
            showUserInfo();
        }

        /**
         * Re-syncs the header with the stored uid. When signed in it also fires five server
         * requests whose handlers fill in the counts and member data.
         */
        final void refreshView() {
            userId = PrefsUtil.getPrefString(getActivity(), "user.uid");
            // Signed-out state always shows the upload-avatar prompt, whatever image URL is
            // stored.
            if (userId.isEmpty()){
                uploadHeadGiftLayout.setVisibility(View.VISIBLE);
                noLoginText.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
            } else {
                noLoginText.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                String headUrl = PrefsUtil.getPrefString(getActivity(), "user.img");
                // The prompt shows only when the stored image path contains "member"; for example
                // a path "/upload/member/a.jpg" shows it and "/upload/user/a.jpg" hides it.
                uploadHeadGiftLayout.setVisibility(headUrl.contains("member") ? View.VISIBLE:View.GONE);
                loadHeadImage(headUrl, headImage);
                // These requests are sent one after another without waiting, so their responses
                // can arrive and update the screen in any order.
                requestFollowShaidanNums();
                requestDuobaoRecordNums();
                requestWinRecordNums();
                requestShaidanNums();
                requestMemberInfo();
            }
        }

        /**
         * Fills the header straight from a user object instead of preferences. user.img must be
         * non-null because contains is called on it.
         */
        void bindUser(VOUser user){
            noLoginText.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // Uses the same "member" substring rule as refreshView and showUserInfo.
            uploadHeadGiftLayout.setVisibility(user.img.contains("member") ? View.VISIBLE:View.GONE);
            loadHeadImage(user.img, headImage);
            duobaobiText.setText(user.money);
            scoreText.setText(user.score);
        }

        /**
         * Draws the whole header and balances from preferences, so it reflects whatever logout or
         * a response handler last stored.
         */
        final void showUserInfo() {

            userId = PrefsUtil.getPrefString(getActivity(), "user.uid");
            String name=PrefsUtil.getPrefString(getActivity(), "user.username");
            String mobile=PrefsUtil.getPrefString(getActivity(), "user.mobile");
            String money=PrefsUtil.getPrefString(getActivity(), "user.money");
            String score = PrefsUtil.getPrefString(getActivity(), "user.score");
            String hongbao_money_sum = PrefsUtil.getPrefString(getActivity(), "user.hongbao_money_sum");
            String gradeImg=PrefsUtil.getPrefString(getActivity(), "user.grade_img");
            String headImg=PrefsUtil.getPrefString(getActivity(), "user.img");
            String isUpFlag = PrefsUtil.getPrefString(getActivity(), "user.is_up_flag");

            loadHeadImage(headImg, headImage);
            // Signed-out users always see the upload prompt; signed-in users see it only when the
            // image path contains "member".
            if (TextUtils.isEmpty(userId))
                uploadHeadGiftLayout.setVisibility(View.VISIBLE);
            else
                uploadHeadGiftLayout.setVisibility(headImg.contains("member") ? View.VISIBLE:View.GONE);

            // The grade badge is loaded with Picasso only when a grade image path is stored;
            // otherwise the icon keeps its previous image.
            if (!TextUtils.isEmpty(gradeImg)) {
                Picasso.with(getActivity())
                        .load(AppConfig.getFullImageUrl(gradeImg))
                        .into(gradeIcon);
            }
            // Falls back to the mobile number when no username is stored.
            nameText.setText(TextUtils.isEmpty(name)?mobile:name);
            // The grade flag defaults to "0" when absent. Any other value shows the grade icon and
            // row, and only the exact value "1" combined with an "is_up_flag" of "1" shows the
            // upgrade marker.
            String isGradeShow = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(getContext()), "voApplication.is_grade_show", "0");
            gradeIcon.setVisibility(isGradeShow.equals("0")?View.GONE:View.VISIBLE);
            gradeLayout.setVisibility(isGradeShow.equals("0")?View.GONE:View.VISIBLE);
            // For example, is_grade_show "2" with is_up_flag "1" shows the grade row but hides the
            // marker, because the marker needs is_grade_show to equal "1".
            gradeUpdateIcon.setVisibility(isGradeShow.equals("1") && isUpFlag.equals("1")? View.VISIBLE:View.GONE);

            // Empty stored balances display as "0" rather than as blank text.
            duobaobiText.setText(TextUtils.isEmpty(money)?"0":money);
            scoreText.setText(TextUtils.isEmpty(score)?"0":score);
            redPacketText.setText(TextUtils.isEmpty(hongbao_money_sum)?"0":hongbao_money_sum);

            // The function list appears only when AppConfig.functionList has been set; the spacer
            // view is shown or hidden to match.
            if (AppConfig.functionList != null) {
                FunctionAdapter functionAdapter = new FunctionAdapter(getContext(), AppConfig.functionList);
                functionListView.setAdapter(functionAdapter);
                marginView.setVisibility(View.VISIBLE);
                // Sizing has to happen after setAdapter, because fitListViewHeight reads the item
                // count and views from the adapter.
                this.fitListViewHeight(functionListView);
            } else {
                marginView.setVisibility(View.GONE);
            }

        }

        /**
         * Sets the ListView height to the full height of all its rows so that every row is visible
         * without the list scrolling its own content. It returns without change when no adapter is
         * set.
         */
        public void fitListViewHeight(ListView lv){
            //拿到整一个listview控件的adapter,adapter里存了一个列表项 的总个数(count)
            ListAdapter adapter = lv.getAdapter();
            if (adapter == null){
                return;
            }
            int allItemsHeight = 0;
            // Builds every row through the adapter, so its cost grows with the item count.
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null forces a fresh row view. measure(0, 0) passes an unspecified spec
                // of size 0 in both directions, so each row reports its natural height.
                View view = adapter.getView(i, null, lv);
                //对子控件进行测量
                view.measure(0, 0);
                //拿到子控件的高度的总和
                allItemsHeight += view.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = lv.getLayoutParams();

            // Adds one divider between each pair of rows; for example 3 rows of 120 px with a 2 px
            // divider give 360 + 2 × 2 = 364 px.
            params.height = allItemsHeight + (lv.getDividerHeight() * (adapter.getCount() -1));
            lv.setLayoutParams(params);
        }

        /**
         * 加载头像图片
         */
        private void loadHeadImage(String headImage, ImageView imageView){
            String url = headImage;
            // Stored image paths go through AppConfig.getFullImageUrl before loading, the same
            // conversion used for the grade icon.
            url = AppConfig.getFullImageUrl(url);
            // Glide is bound to the application context, so the load is not tied to this
            // fragment's lifecycle. The placeholder shows while loading, the error icon shows on
            // failure, and the circle transform crops the result.
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.icon_error)
                    .dontAnimate()
                    .transform(new CircleCropTransform(getActivity()))
                    .into(imageView);
        }

        /**
         * Each receiver listens for exactly one action string and is given this fragment so it can
         * call back into it. Calling this again without unregistering would register a second set.
         */
        private void registerReceivers(){
            selectTabReceiver = new Tab4TitleReceiver(this);
            // Registered on the host activity instead of the application, which is why
            // unregisterReceiverIfSet also goes through getActivity().
            getActivity().registerReceiver(selectTabReceiver, new IntentFilter("com.melravik.broadcast.select_tab"));
            needLoginReceiver = new Tab4ReloadReceiver(this);
            getActivity().registerReceiver(needLoginReceiver, new IntentFilter("com.melravik.broadcast.login.needlogin"));
            loginOkReceiver = new UserUpdateReceiver(this);
            getActivity().registerReceiver(loginOkReceiver, new IntentFilter("com.melravik.broadcast.login.ok"));
            logoutReceiver = new LogoutReceiver(this);
            getActivity().registerReceiver(logoutReceiver, new IntentFilter("com.melravik.broadcast.login.out"));
            refreshFollowReceiver = new Tab4InfoRefreshReceiver(this);
            getActivity().registerReceiver(refreshFollowReceiver, new IntentFilter("com.melravik.broadcast.reflush_guanzhu_shaidan"));
            winRecordReloadReceiver = new Tab4StatusRefreshReceiver(this);
            getActivity().registerReceiver(winRecordReloadReceiver, new IntentFilter("com.melravik.broadcast.zhongjiang_record.reload"));
            payOkReceiver = new Tab4ListRefreshReceiver(this);
            getActivity().registerReceiver(payOkReceiver, new IntentFilter("com.melravik.broadcast.prodcut_payOk"));
            refreshToReceiveReceiver = new Tab4FullRefreshReceiver(this);
            getActivity().registerReceiver(refreshToReceiveReceiver, new IntentFilter("com.melravik.broadcast.refresh_daishouhuo"));
        }

        /**
         * 跳转QQ在线客服
         */
        public void openQQChat(){
            try {
                // The deep-link URI carries AppConfig.customerQq as the target account.
                String url = "mqqwpa://im/chat?chat_type=crm&version=1&uin=" + AppConfig.customerQq;
                // When no installed app handles the URI, startActivity throws; the catch turns
                // that into a toast instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                // 提示用户是否已安装QQ
                showToast("你的设备尚未安装手机QQ，\n请下载手机QQ或者拨打客服热线电话");
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            Bundle params;
            // The signed-in check in each case uses the cached userId field, so it is only as
            // current as the last onCreateView, refreshView or showUserInfo call.
            switch (v.getId()) {
                case R.id.linearlayout_menu1:
                    // Each guarded case follows the same rule: an empty userId opens registration,
                    // otherwise the case's own screen opens.
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        startActivity(new Intent(getActivity(),
                                Activity_MyCloudPayRecond.class));
                    }
                    break;
                case R.id.linearlayout_menu2:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        startActivity(new Intent(getActivity(),
                                Activity_ObtainCommodity.class));
                    }
                    break;
                case R.id.layout_head:
                    //修改会员信息
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(),
                                Activity_Regist.class));
                    } else {
                        startActivity(new Intent(getActivity(),
                                Activity_PersonalInformation.class));
                    }
                    break;
                case R.id.layout_nologin:
                    //注册登陆会员
                    startActivity(new Intent(getActivity(), Activity_Regist.class));
                    break;
                case R.id.layout_login:
                    // The member screen opens only when grading is enabled; it is started for
                    // result with code 101, which onActivityResult matches to reload member info.
                    String isGradeShow = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(getContext()), "voApplication.is_grade_show", "0");
                    if(!isGradeShow.equals("0"))
                        startActivityForResult(new Intent(getActivity(), Activity_Member.class), 101);
                    break;
                case R.id.charge:
                    // The analytics event is sent before the sign-in check, so taps by signed-out
                    // users are counted too.
                    MobclickAgent.onEvent(getActivity(), OrderStatusUtil.UmengEvent.ME_BUY_CLICK.englishName);
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        intent = new Intent(getActivity(), Activity_Recharge.class);
                        params = new Bundle();
                        // Both the recharge and balance screens receive their user object under
                        // the VOUser class name as the extras key.
                        params.putSerializable(VOUser.class.getName(), rechargeUser);
                        intent.putExtras(params);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_duobaobi:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        intent = new Intent(getActivity(), Activity_MyDuoBaoBi.class);
                        params = new Bundle();
                        params.putSerializable(VOUser.class.getName(),
                                duobaobiUser);
                        intent.putExtras(params);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_jifen:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        // The score tile opens a URL stored in preferences and does nothing when
                        // that value is empty.
                        String url = PrefsUtil.getPrefString(getActivity(), "voApplication.home_score_target");
                        if (!TextUtils.isEmpty(url)){
                            UrlOpener.open(getActivity(), url);
                        }
                    }
                    break;
                case R.id.layout_hongbao:
                    // Taps that ViewUtils.isRapidClick reports as too quick are ignored before the
                    // sign-in check, so a double tap does not open two screens.
                    if(!ViewUtils.isRapidClick()){
                        // 所有红包
                        if (userId.equals("")) {
                            startActivity(new Intent(getActivity(), Activity_Regist.class));
                        } else {
                            startActivity(new Intent(getActivity(), Activity_MyRedpackage.class));
                        }
                    }
                    break;
                case R.id.layout_duobaojilu:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        intent = new Intent(getActivity(), Activity_MyCloudPayRecond.class);
                        // Each order shortcut passes an "index" extra: 0 for the records tile, 2
                        // and 3 for the two shipping tiles on the same screen, and 1 for the show
                        // tile.
                        intent.putExtra("index", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_daifahuo:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        intent = new Intent(getActivity(), Activity_ObtainCommodity_new.class);
                        intent.putExtra("index", 2);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_daishouhuo:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        intent = new Intent(getActivity(), Activity_ObtainCommodity_new.class);
                        intent.putExtra("index", 3);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_daishaidan:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        intent = new Intent(getActivity(), Activity_MyShowBill_new.class);
                        intent.putExtra("index", 1);
                        startActivity(intent);
                    }
                    break;

                case R.id.address_manage:
                    if (userId.equals("")) {
                        startActivity(new Intent(getActivity(), Activity_Regist.class));
                    } else {
                        Intent i = new Intent(getActivity(), Activity_UsualAddress.class);
                        startActivity(i);
                    }
                    break;

                // The support tile needs no sign-in and goes straight to the chat deep link.
                case R.id.zaixian_kefu:
                    this.openQQChat();
                    break;

                default:
                    break;
            }

        }

        /**
         * Sends the signed member-info request and hands the response to UserInfoHandler. Unlike
         * the count requests it does not check getActivity() first, so it is called only from
         * onResume, onActivityResult and refreshView.
         */
        public void requestMemberInfo() {
            long timestamp = System.currentTimeMillis();
            String timstampStr = String.valueOf(timestamp);
            // The signature is computed from the same timestamp string that is sent, so both
            // values must come from this one call.
            String sign = ViewUtils.getAuthSign(timstampStr);

            String auth_key = PrefsUtil.getPrefString(getActivity(), "user.auth_key");
            // p_flag is sent as the constant "1" on every call.
            String p_flag = "1";
            String uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(getActivity()), "user.uid", "");

            // The body is assembled from key/value pairs by ViewUtils.buildJson and passed to the
            // client as a string.
            String jsonParam = ViewUtils.buildJson(
                    Pair.create("p_flag", p_flag),
                    Pair.create("token", sign),
                    Pair.create("timestamp", timstampStr),
                    Pair.create("auth_key", auth_key),
                    Pair.create("uid", uid));
            try {
                // The encoding exception is only logged, so on that failure no request is sent and
                // the screen keeps its current values.
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(
                        HttpRequest.GET_MEMBERINFO_BYID, jsonParam,
                        new UserInfoHandler(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests the follow and show counts for the stored uid; the response goes to
         * HongbaoSumResponseHandler.
         */
        public void requestFollowShaidanNums() {
            // Returns early once the fragment is detached, so a late refresh creates no request
            // for a screen that no longer exists.
            if (getActivity() == null){
                return;
            }

            long timestamp = System.currentTimeMillis();

            String timestampStr = String.valueOf(timestamp);
            String sign = ViewUtils.getAuthSign(timestampStr);
            // Unlike the other count requests, this one reads preferences through the application
            // context, so it does not need the activity beyond the guard above.
            String auth_key = PrefsUtil.getPrefString(
                    BaseApplication.getInstance().getApplicationContext(), "user.auth_key");
            String os = "android";
            String version = VersionInfo.getVersionName(BaseApplication
                    .getInstance().getApplicationContext());
            String uid = PrefsUtil.getPrefString(BaseApplication
                    .getInstance().getApplicationContext(), "user.uid");

            // The key order differs from the other requests, but the same six fields are sent:
            // auth key, platform, timestamp, token, version and uid.
            String jsonParam = ViewUtils.buildJson(
                    Pair.create("auth_key", auth_key),
                    Pair.create("platform", os),
                    Pair.create("timestamp", timestampStr),
                    Pair.create("token", sign),
                    Pair.create("version", version),
                    Pair.create("uid", uid));
            try {
                // The shared ApiClient instance is fetched with the application context, so the
                // request does not hold a reference to the activity.
                ApiClient
                        .getInstance(
                                BaseApplication.getInstance()
                                        .getApplicationContext()).sendRequest(
                        HttpRequest.GUANZHUAND_SHAIDAN_NUMS, jsonParam,
                        new HongbaoSumResponseHandler(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests the count of records still waiting for a result; UnrevealedCountResponseHandler
         * receives the reply.
         */
        public void requestDuobaoRecordNums() {
            // Needed here because the lines below read preferences and the version name through
            // getActivity().
            if (getActivity() == null){
                return;
            }

            long timestamp = System.currentTimeMillis();

            String timestampStr = String.valueOf(timestamp);
            String sign = ViewUtils.getAuthSign(timestampStr);
            String auth_key = PrefsUtil.getPrefString(getActivity(), "user.auth_key");
            String os = "android";
            String version = VersionInfo.getVersionName(getActivity());
            // The uid is read with an explicit empty default, so a missing key sends an empty uid
            // rather than failing.
            String uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(getActivity()), "user.uid", "");

            String jsonParam = ViewUtils.buildJson(
                    Pair.create("platform", os),
                    Pair.create("token", sign),
                    Pair.create("timestamp", timestampStr),
                    Pair.create("version", version),
                    Pair.create("auth_key", auth_key),
                    Pair.create("uid", uid));
            try {
                // Same signing and parameter set as requestWinRecordNums and requestShaidanNums;
                // only the endpoint and handler differ.
                ApiClient
                        .getInstance(
                                BaseApplication.getInstance()
                                        .getApplicationContext()).sendRequest(
                        HttpRequest.GET_DUOBAORECORD_NUMS, jsonParam,
                        new UnrevealedCountResponseHandler(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests the winning-record counts for the order shortcuts; OrderCountResponseHandler
         * receives the reply.
         */
        public void requestWinRecordNums() {
            if (getActivity() == null){
                return;
            }

            long timestamp = System.currentTimeMillis();

            String timestampStr = String.valueOf(timestamp);
            String sign = ViewUtils.getAuthSign(timestampStr);
            String auth_key = PrefsUtil.getPrefString(getActivity(), "user.auth_key");
            String os = "android";
            String version = VersionInfo.getVersionName(getActivity());
            String uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(getActivity()), "user.uid", "");

            String jsonParam = ViewUtils.buildJson(
                    Pair.create("platform", os),
                    Pair.create("token", sign),
                    Pair.create("timestamp", timestampStr),
                    Pair.create("version", version),
                    Pair.create("auth_key", auth_key),
                    Pair.create("uid", uid));
            try {
                // An encoding failure is only printed, so the counts stay as they were.
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(
                        HttpRequest.GET_ZJRECORD_NUMS, jsonParam,
                        new OrderCountResponseHandler(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests the pending show count; ShaidanCountResponseHandler receives the reply.
         */
        public void requestShaidanNums() {
            if (getActivity() == null){
                return;
            }

            long timestamp = System.currentTimeMillis();

            String timestampStr = String.valueOf(timestamp);
            String sign = ViewUtils.getAuthSign(timestampStr);
            String auth_key = PrefsUtil.getPrefString(getActivity(), "user.auth_key");
            String os = "android";
            String version = VersionInfo.getVersionName(getActivity());
            String uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(getActivity()), "user.uid", "");

            String jsonParam = ViewUtils.buildJson(
                    Pair.create("platform", os),
                    Pair.create("token", sign),
                    Pair.create("timestamp", timestampStr),
                    Pair.create("version", version),
                    Pair.create("auth_key", auth_key),
                    Pair.create("uid", uid));
            try {
                // Uses the GET_SHAIDAN_NUMS endpoint with the same six fields as the other count
                // requests.
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(
                        HttpRequest.GET_SHAIDAN_NUMS, jsonParam,
                        new ShaidanCountResponseHandler(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only a successful return from the member screen (request code 101) triggers a reload;
         * cancelled results and other codes go straight to the superclass.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A non-OK result skips the switch entirely, so a member screen closed with back does
            // not trigger a request.
            if (resultCode == Activity.RESULT_OK){
                switch (requestCode){
                    case 101:
                        requestMemberInfo();
                        break;
                }
            }

            // Called for every result so the superclass can handle codes this switch ignores.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
