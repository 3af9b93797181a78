/*
 * Lists code strings and highlights the one that matches the given lucky code. The constructor
 * marks at most one entry red. getView then colors each row's text from that flag, with one color
 * for the marked row and another for the rest.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOLuckyNumber;

import java.util.ArrayList;
import java.util.List;

public class LuckyNumberAdapter extends BaseAdapter
{
	private List<VOLuckyNumber> vos;
	/**
	 * Shared holder that getView reassigns on each call.
	 */
	private LuckyNumberHolder holder;
	private Context context;
	private String luckycode = "";
			
	public LuckyNumberAdapter( Context context, List<VOLuckyNumber> vos,String luckycode )
	{
		this.vos = vos;
		this.context = context;
		this.luckycode = luckycode;
		this.vos = vos == null ? new ArrayList<VOLuckyNumber>() : vos;

		// The loop changes the passed-in objects and stops at the first match, so a duplicate code
		// later in the list stays unmarked. Existing red flags are not cleared. A null luckycode
		// matches nothing, while a null codes in an entry the loop reaches throws.
		for(VOLuckyNumber temp:this.vos)
		{
			if(temp.codes.equals(luckycode))
			{
				temp.red = true;
				break;
			}
		}
	}

	@Override
	public int getCount()
	{
		return vos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return vos.get(position);
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup arg2 )
	{
		if( convertView == null )
		{
			holder = new LuckyNumberHolder();
			convertView = LayoutInflater.from( context ).inflate(R.layout.lucky_number_listview_item, null);
			holder.text   = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (LuckyNumberHolder) convertView.getTag();
		}
		holder.text.setText(vos.get(position).codes);  
		
		// Both branches set a color, so a reused row does not keep the highlight of its previous
		// item.
		if(vos.get(position).red)
		{
			holder.text.setTextColor( Color.parseColor("#ff4e49") );
		}
		else
		{
			holder.text.setTextColor( Color.parseColor("#333333") );
		}

		return convertView;
	}

	private static class LuckyNumberHolder
	{
		TextView text;
	}
}
