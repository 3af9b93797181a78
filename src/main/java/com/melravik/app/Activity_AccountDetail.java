/*
 * Shows a member's account history as a pull-to-refresh list with two tabs, recharge (type 1) and
 * consumption (type -1). onCreate fetches member totals for the header and puts the list into its
 * refreshing state; a pull-down or a tab click goes through switchType, which resets paging and
 * calls loadPage for page 1. loadPage shares currentPage, totalPages, type and the loading flag
 * with the response handlers, which get the type and load mode with each request.
 */
package com.melravik.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.adapter.ChargeRecordAdapter;
import com.melravik.app.adapter.ChargeRecordAdapter.OnPositionListener;
import com.melravik.app.model.VOAccountDetail;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.PrefsUtil;
import com.bravoza.lib.utils.VersionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_AccountDetail extends CommonActivity implements View.OnClickListener{

	private Button rechargeButton;
	private Button consumeButton;
	private LinearLayout rechargeLayout,consumeLayout;
	TextView moneyText;
	private TextView timeText,channelText,numberText;

	PullToRefreshListView refreshList;
	ListView listView;
	OnPositionListener itemListener;
	List<VOAccountDetail> accountDetails = new ArrayList<VOAccountDetail>();
	ChargeRecordAdapter adapter;
	/**
	 * currentPage is the page last requested; totalPages of 0 means the total is not yet known, so
	 * paging forward is not limited.
	 */
	int currentPage=1,totalPages=0;
	
	private View rechargeEmptyView,consumeEmptyView;
	
	/**
	 * Record type sent to the server: 1 for recharge, -1 for consumption, as set by the tab
	 * buttons.
	 */
	int type=1;
	private final String TAG2="Activity_Tab4_MyShowBill";

	/**
	 * Set while a page request is being built or sent; cleared here only on an early return or an
	 * encoding failure.
	 */
	boolean loading=false;
	Handler handler=new AccountDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__account_detail);
		setupToolbar("账户明细");
		
		rechargeButton=(Button)findViewById(R.id.button_chongzhi);
		rechargeButton.setOnClickListener(this);
		consumeButton=(Button)findViewById(R.id.button_xiaofei);
		consumeButton.setOnClickListener(this);
		
		rechargeLayout=(LinearLayout)findViewById(R.id.linearLayout1);
		consumeLayout=(LinearLayout)findViewById(R.id.linearLayout2);
		
		moneyText=(TextView)findViewById(R.id.textview_money);
		timeText=(TextView)findViewById(R.id.textview_chongzhi_time);
		channelText=(TextView)findViewById(R.id.textview_chongzhi_qudao);
		numberText=(TextView)findViewById(R.id.textview_chongzhi_number);
		
		loadMemberInfo();
		
		// Reads the totals held in user at this moment, so the header shows whatever values
		// loadMemberInfo has put there by then.
		moneyText.setText(Html.fromHtml("总充值数量："+"<font color = '#ff0000'>"+user.totalChongzhi+"夺宝币</font>"));
		
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
        listView = refreshList.getRefreshableView();
        // Only pull-down is enabled, so the list refreshes from the top.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        itemListener = new AccountDetailCallback(this);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header check limits reloads to gestures that actually show the top header.
                if (refreshList.isHeaderShown()) {
                    pull();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshList.isFooterShown()) {
                    pullMore();
                }
            }
        });
        
        //列表为空时显示的视图
        View v= LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        
        refreshList.setEmptyView(v);
        
        rechargeEmptyView=LayoutInflater.from(this).inflate(R.layout.chongzhi_item, null);
        consumeEmptyView=LayoutInflater.from(this).inflate(R.layout.xiaofei_item, null);
       
        
        
        // Puts the list into its refreshing state as soon as the screen opens.
        refreshList.setRefreshing(true);
	}

	private void pull(){
		// A pull-down reloads page 1 of the tab that is currently selected.
		switchType(type);
    }

    private void pullMore(){
    	// Mode 1 asks loadPage for the page after currentPage.
    	loadPage(1, type);
    }
    
    /**
     * Resets paging before the load so a tab change never continues from the other tab's page
     * count.
     */
    private void switchType(int type2) {
    	currentPage=1;
        totalPages=0;
        type=type2;
        loadPage(0,type);
	}
    
    VOUser user=new VOUser();
  //获取会员信息
  	public void loadMemberInfo() {
  		// The same timestamp is sent as a field and used to build the token, so both describe one
  		// request.
  		String timestamp = String.valueOf(System.currentTimeMillis());
  		String json = ViewUtils.buildJson(
  			    new Pair<>("token", ViewUtils.getAuthSign(timestamp)),
  			    new Pair<>("timestamp", timestamp),
  			    new Pair<>("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
  			    new Pair<>("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", ""))
  			);
  		try {
  			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_MEMBERINFO_BYID, json, new AccountDetailResponseHandler(Activity_AccountDetail.this));
  		} catch (UnsupportedEncodingException e) {
  			e.printStackTrace();
  		}
  	}
  	
  	
  	
    /**
     * Mode i is 0 for a refresh from page 1 and 1 for the next page; type2 is sent as the record
     * type and passed on to the response handler.
     */
    void loadPage(int i, int type2) {
    	loading=true;
        int page;
        if (i == 0) {
            //刷新
        	page=1;
        	currentPage=page;
        } else if (i == 1) {
			
			// Example: currentPage 2 and totalPages 5 give page 3; at currentPage 5 of 5, nothing
			// is sent.
			if(totalPages!=0){
				
				if(currentPage<totalPages){
					page=currentPage+1;
				}else{
					// Nothing more to fetch, so the flag is cleared and no request is made.
					loading=false;
					return;
				}
			} else{
				// With the total unknown, the next page is always tried.
				page=currentPage+1;
				
			}
			currentPage=page;
		}else{
			// Any other mode leaves currentPage as it is, and currentPage is the value put in the
			// request.
			page=1;
		}
        
        String timestamp = String.valueOf(System.currentTimeMillis());
		
		// Each request asks for up to 20 records of the given type for the page in currentPage,
		// signed with a fresh timestamp and token.
		String json = ViewUtils.buildJson(
			    new Pair<>("auth_key", PrefsUtil.getPrefString(BaseApplication.getInstance().getApplicationContext(), "user.auth_key")),
			    new Pair<>("currentPage", "" + currentPage),
			    new Pair<>("maxShowPage", "" + 20+""),
			    new Pair<>("pay", "账户"),
			    new Pair<>("platform", "android"),
			    new Pair<>("timestamp",timestamp),
			    new Pair<>("token", ViewUtils.getAuthSign(timestamp)),
			    new Pair<>("type", "" + type2+""),
				new Pair<>("version",VersionInfo.getVersionName(Activity_AccountDetail.this)),
				new Pair<>("uid", PrefsUtil.getPrefString(this,"user.uid"))
		);
        try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_MEMBERINFO_ACCOUNT_DETAIL, json, new AccountDetailResponseHandler2(Activity_AccountDetail.this,type2,i));
		} catch (UnsupportedEncodingException e) {
			// The request never went out, so the flag is cleared here to allow later loads.
			loading=false;
			e.printStackTrace();
		}
	}
    
  	
	@Override
	public void onClick(View view) {
		// The base click handling runs first, then the tab switch.
		super.onClick(view);
		
		switch (view.getId()) {
		case R.id.button_chongzhi:

			timeText.setText("充值时间");
			// Only the recharge list has a channel column, so the consumption tab hides it.
			channelText.setVisibility(View.VISIBLE);
			numberText.setText("充值数量");
			// Reloads page 1 of recharge records before the header text and colours are updated.
			switchType(1);
			
			moneyText.setText(Html.fromHtml("总充值数量:&nbsp;"+"<font color = '#ff0000'>"+user.totalChongzhi+"&nbsp;夺宝币</font>"));
			rechargeButton.setTextColor(Color.parseColor("#ffd400"));
			consumeButton.setTextColor(Color.parseColor("#666666"));
			rechargeLayout.setBackgroundColor(Color.parseColor("#ffd400"));
			consumeLayout.setBackgroundColor(Color.parseColor("#F1F1F0"));
			
			break;
		case R.id.button_xiaofei:
			
			timeText.setText("夺宝时间");
			channelText.setVisibility(View.GONE);
			numberText.setText("夺宝数量");
			// Switches to consumption records (type -1) and reloads from page 1.
			switchType(-1);
			
			moneyText.setText(Html.fromHtml("总夺宝数量:&nbsp;"+"<font color = '#ff0000'>"+user.totalXiaofei+"&nbsp;夺宝币</font>"));
			rechargeButton.setTextColor(Color.parseColor("#666666"));
			consumeButton.setTextColor(Color.parseColor("#ffd400"));
			rechargeLayout.setBackgroundColor(Color.parseColor("#F1F1F0"));
			consumeLayout.setBackgroundColor(Color.parseColor("#ffd400"));
			
			break;
		default:
			break;
		}
	}
	

		
}
