/*
 * Shows one product as a card. The card has a title with the issue number, a Picasso-loaded
 * thumbnail, a bar of participants against the total, and a status-dependent choice of which info
 * rows appear. The product is read from the saved-state bundle in onCreate and written back under
 * the same key in onSaveInstanceState. It must be non-null by onActivityCreated, which looks up
 * views in the rootView inflated by onCreateView and then fills them through bindProduct.
 */
package com.melravik.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravik.app.CommonFragment;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOProduct;
import com.squareup.picasso.Picasso;

public final class Fragment_XianShi extends CommonFragment implements View.OnClickListener {

    ProgressBar progressBar;
	Button firstButton;
	Button secondButton;
	Button thirdButton;
	VOProduct product;
	TextView titleText;
	ImageView thumbImage;
	RelativeLayout userInfoLayout;
	LinearLayout timerLayout;
	LinearLayout timeLayout;
	View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // product is restored only when the bundle has the key. Otherwise it keeps the value it
        // already held.
        if (savedInstanceState != null && savedInstanceState.containsKey("TestFragment:Content")) {
        	product = (VOProduct)savedInstanceState.getSerializable("TestFragment:Content");
        }
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        rootView = inflater.inflate(R.layout.fragment_xianshi , container, false);
        
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        titleText = (TextView)rootView.findViewById(R.id.textView1);
        thumbImage = (ImageView)rootView.findViewById(R.id.imageView_thumb);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
    	
        firstButton = (Button)rootView.findViewById(R.id.button1);
    	secondButton = (Button)rootView.findViewById(R.id.button2);
    	thirdButton = (Button)rootView.findViewById(R.id.button3);

		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
    	
		userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.linealayout_userinfo);
        timerLayout = (LinearLayout) rootView.findViewById(R.id.linealayout_timer);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.linealayout_time);
        
    	// AppConfig turns the relative thumb path into a full URL, and Picasso loads it into the
    	// view asynchronously.
    	Picasso.with(this.getActivity()).load(AppConfig.getFullImageUrl(product.thumb)).into(thumbImage);
    	
    	bindProduct();
    }

	private void bindProduct() {
		titleText.setText("（第"+product.qishu+"期）"+product.title);
        // Participant counts arrive as strings and are parsed, and a non-numeric value throws
        // NumberFormatException. For example, zong_renshu 100 and canyu_renshu 35 fill the bar to
        // 35 of 100.
        progressBar.setMax(Integer.parseInt(product.zong_renshu));
        progressBar.setProgress(Integer.parseInt(product.canyu_renshu));
        
        // Status 0 shows only the user info row, and 1 shows only the time row. Status 2 also
        // shows only the time row and disables all three buttons. The timer row is hidden in each
        // of these cases, and any other status leaves the visibility set by the layout.
        switch (Integer.parseInt(product.status)) {
			case 0: 
				timeLayout.setVisibility(View.GONE);
				timerLayout.setVisibility(View.GONE);
	    		userInfoLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				timeLayout.setVisibility(View.VISIBLE);
				timerLayout.setVisibility(View.GONE);
	    		userInfoLayout.setVisibility(View.GONE);
				break;
			case 2: 
				timeLayout.setVisibility(View.VISIBLE);
				timerLayout.setVisibility(View.GONE);
	    		userInfoLayout.setVisibility(View.GONE);

	    		firstButton.setEnabled(false);
				secondButton.setEnabled(false);
				thirdButton.setEnabled(false);
				
        }
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the restore in onCreate, so product survives recreation.
        // putSerializable requires VOProduct to be Serializable.
        outState.putSerializable("TestFragment:Content", product);
    }
    
    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		
		}
    }
    
}
