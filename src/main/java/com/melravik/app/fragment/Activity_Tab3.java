/*
 * Hosts one IndexFragment that inflates tab_buycar, tints its title background and listens for the
 * select_tab broadcast. The activity copies a user and a device from its intent into static
 * fields. It adds the fragment only when the fragment manager has not already restored one. The
 * fragment caches its root view, so its views and receiver are set up once and the receiver stays
 * registered until onDestroy.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melravik.app.Activity_Tab;
import com.melravik.app.CommonFragment;
import com.melravik.app.CommonFragmentActivity;
import com.melravik.app.R;
import com.melravik.app.model.VODevice;
import com.melravik.app.model.VOUser2;
import com.bravoza.lib.utils.LogUtil;

public class Activity_Tab3 extends CommonFragmentActivity {
	
	/**
	 * Each onCreate overwrites these from the intent extras, which must be present.
	 */
	static VOUser2 user = null;
	static VODevice device;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FragmentManager fm = getSupportFragmentManager();
		
		user = (VOUser2) this.getIntent().getExtras().getParcelable(VOUser2.class.getName());
		device = (VODevice) this.getIntent().getExtras().getParcelable(VODevice.class.getName());
		
		// A restored fragment is reused, so recreation never adds a second copy.
		Fragment fg = fm.findFragmentById(android.R.id.content);
		
		if (fg == null) {
			fg = new IndexFragment();
			fm.beginTransaction().add(android.R.id.content, fg).commit();
		}
		
		this.setProgress(10000);
		this.setProgressBarIndeterminateVisibility(true);
	}
	
	public static class IndexFragment extends CommonFragment implements View.OnClickListener {
		
		View rootView;

		BroadcastReceiver receiver;
		
		Handler handler3 = new Tab3ForwardHandler(this);
		
		@Override
		public void onHiddenChanged(boolean hidden) {
			LogUtil.error("Activity_Tab3", "tab3.hidden= " + hidden);
			super.onHiddenChanged(hidden);
		}

		/**
		 * Requires the host to be an Activity_Tab. It hides the action bar view and shows the
		 * action bar menu in its place.
		 */
		public void updateActionBar() {
			((Activity_Tab) getActivity()).getTitleBar().setTitle("kwkwk哈哈");
			((Activity_Tab) getActivity()).setRightVisible(false);
			((Activity_Tab) getActivity()).getActionBarView().setVisibility(View.GONE);
			((Activity_Tab) getActivity()).getActionBarMenu().setVisibility(View.VISIBLE);
		}
		
		public IndexFragment() {
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			// The view is inflated and wired once. On reuse, the old parent's children are removed
			// so the cached view can be attached again.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.tab_buycar, container, false);
				initViewsAndReceiver();
			} else {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
			}
			
			return rootView;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}
		
		private void initViewsAndReceiver() {
			
			((ImageView)rootView.findViewById(R.id.title_bg)).setBackgroundColor(this.getResources().getColor(R.color.actionbar_bg_white_color));
			
			receiver = new Tab3RefreshReceiver(this);
			// Paired with unregisterReceiver in onDestroy, which runs only when the receiver was
			// created here.
			getActivity().registerReceiver(receiver, new IntentFilter("com.melravik.broadcast.select_tab"));  
		}
		
		@Override
		public void onDestroy() {
			if(receiver!=null)
			 getActivity().unregisterReceiver(receiver);
			super.onDestroy();
		}
		
		@Override
		public void onClick(View v) {
			
		}

	}
}
