/*
 * Base fragment with shared UI helpers: a loading dialog, custom toasts built from the toast_z
 * layout, handler messaging and a cart-count broadcast. Both loading paths write the one
 * progressDialog field. showLoading always replaces it, while showLoadingMessage reuses whatever
 * instance is there. hideLoading and dismissLoading both close that same instance. onCreate swaps
 * the button labels for platform strings, so it must run before any dialog uses okText or
 * cancelText.
 */
package com.melravik.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Fragment基类，封装公用操作
 *
 */
public abstract class CommonFragment extends Fragment {
	
	protected static String defaultTitle = "提示";
	protected static String loadingMessage = "Loading...";
	protected String title = "提示";
	protected String okText = "确定";
	protected String cancelText = "取消";
	boolean enabled = true;
	ProgressDialog progressDialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs after the fragment is attached, so getActivity() is non-null here. The
		// platform ok/cancel strings follow the device locale and override the Chinese defaults
		// set on the fields.
		okText = getActivity().getResources().getString(android.R.string.ok);
		cancelText = getActivity().getResources().getString(android.R.string.cancel);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Built at construction time, before the fragment is attached, and handed this fragment so it
	 * can call back into it.
	 */
	public Handler handler = new CommonFragmentHandler(this);
	
    protected void showLoading(View.OnClickListener l){
    	// Each call dismisses any dialog still showing, then builds a new one, so hideLoading
    	// reaches the latest.
    	hideLoading();
    	progressDialog = new ProgressDialog(this.getActivity());
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.setMessage(loadingMessage);
    	progressDialog.setOnCancelListener(new CommonFragmentCancelListener(this));
    	progressDialog.show();
    }
    
    public void hideLoading(){
    	// Also safe before the first showLoading, when progressDialog is still null; a dialog that
    	// is not showing is left alone.
    	if(progressDialog!=null&&progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
    }

    public void sendMessage(Handler handler,int id){
		// obtainMessage takes a pooled Message with what set to id and obj null, so receivers can
		// only switch on the id.
		Message msg = handler.obtainMessage(id,null);
		handler.sendMessage(msg);
	}
    
    public void showToast(String str){
    	LayoutInflater inflater=this.getActivity().getLayoutInflater();
		
    	// Inflated with a null parent, so only the layout's inner attributes apply; the text view
    	// is then looked up inside it.
    	View view =inflater.inflate(R.layout.toast_z, null);//此处为自定义Toast布局文件
    	// Uses the application context, so the toast does not hold a reference to the activity.
    	Toast toast = new Toast(getActivity().getApplicationContext());
    	toast.setView(view);
    	TextView tv= (TextView)view.findViewById(R.id.TextViewInfo);
    	tv.setTextColor(Color.WHITE);

    	tv.setText(str);
    	
    	// Centered with zero offsets and the default short duration; the text is forced to white
    	// for the layout.
    	toast.setGravity(Gravity.CENTER,0,0);
    	toast.show();
    }
    
     final void showLongToast(String text){
    	LayoutInflater inflater=this.getActivity().getLayoutInflater();
    	final View view =inflater.inflate(R.layout.toast_z, null);//此处为自定义Toast布局文件
    	// Unlike showToast, this sets no text color or gravity, so the layout's own color and the
    	// default toast position apply.
    	Toast toast = new Toast(getActivity());
    	toast.setView(view);
    	TextView textview = (TextView) view.findViewById(R.id.TextViewInfo);
		textview.setText(text);
		//显示时长
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
    }
     /**
     *显示正在加载
     * @param message
     *显示的信息
     */
    public void showLoadingMessage(String message){
    	// Any exception, such as the null activity of a detached fragment, is printed and
    	// swallowed.
    	try{

		    // Reuses an existing dialog, including one made by showLoading, replacing its message
		    // and making it cancelable by back.
		    if(progressDialog==null){
		    	progressDialog= new ProgressDialog(this.getActivity());
		    		    	
		    }
	    	progressDialog.setCanceledOnTouchOutside(false);
	    	progressDialog.setCancelable(true);
	    	progressDialog.setMessage(message);
	    	progressDialog.show();
	    	
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    }
    
    
     /**
     * 隐藏正在加载
     */
    public void dismissLoading(){
    	// Dismisses whether or not the dialog is showing; the instance is kept for reuse by
    	// showLoadingMessage.
    	if(progressDialog!=null){
    		progressDialog.dismiss();
    	}
    }
    
    /**
     * 同步购物车数量
     * @param count
     *购物车数量
     */
    public void broadcastCartCount(String count){
		// Receivers registered for this action read the count as a String extra under the key
		// "count".
		Intent intent = new Intent("com.melravik.broadcast.cart.count");  
		Bundle bundle=new Bundle();
		bundle.putString("count",count);		
		intent.putExtras(bundle);
		// Guards against failures such as a detached fragment, where getActivity() is null.
		try{
			
			this.getActivity().sendBroadcast(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    
}
