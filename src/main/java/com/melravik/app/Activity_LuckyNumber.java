/*
 * Shows the codes a user holds in one draw. It reads a comma-separated code string, a title, a
 * winning code and a participant name from the launching intent. Each code is wrapped in a
 * VOLuckyNumber for a grid adapter, which also gets the winning code. The title and a
 * participation count are rendered as HTML.
 */
package com.melravik.app;

import android.os.Bundle;
import android.text.Html;
import android.widget.GridView;
import android.widget.TextView;

import com.melravik.app.adapter.LuckyNumberAdapter;
import com.melravik.app.model.VOLuckyNumber;

import java.util.ArrayList;
import java.util.List;

public class Activity_LuckyNumber extends CommonActivity{
	
    private final String TAG4 = "Activity_LuckyNumber";
    
    private GridView gridView;
    
    private LuckyNumberAdapter adapter;
    private TextView titleText;
    private TextView numberText;

    VOLuckyNumber luckyNumber = new VOLuckyNumber();
    
    List<VOLuckyNumber> numberList = new ArrayList<VOLuckyNumber>();
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__lucky_number);
        setupToolbar("查看夺宝码");
        
        numberText = (TextView) findViewById(R.id.textview_lucky_number);
        titleText = (TextView) findViewById(R.id.textview_lucky_title);
        
        gridView = (GridView) findViewById(R.id.number_gridview);
        
        String zhongjiang_number = getIntent().getStringExtra("zhongjiang_number");
        String numbers = getIntent().getStringExtra("number");
        String title = getIntent().getStringExtra("title");
        // The number extra must be present because split is called on it directly. For example,
        // "12,15,20" gives three entries.
        String[] nums = numbers.split(",");
        
        for(int i=0;i<nums.length;i++){
        	String num = nums[i];
        	VOLuckyNumber voNumber = new VOLuckyNumber(num);
        	numberList.add(voNumber);
        }
        // The winning code goes to the adapter with the list; what it does with that code is
        // decided inside LuckyNumberAdapter.
        adapter = new LuckyNumberAdapter(this, numberList, zhongjiang_number);
        gridView.setAdapter(adapter);
        titleText.setText(Html.fromHtml(getIntent().getStringExtra("title")));
        String who = getIntent().getStringExtra("who");
        // The count is numberList.size(), one per split entry. String.split drops trailing empty
        // pieces, so "1,2," counts 2, but an empty middle piece counts, so "1,,2" counts 3.
        numberText.setText(Html.fromHtml(who+"在此次夺宝中共参与了: <font color=red>"+numberList.size()+"</font> 人次"));
    }

}
