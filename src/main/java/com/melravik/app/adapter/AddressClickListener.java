/*
 * Handles the confirm button on a prize row by starting one of two screens from the adapter's
 * activity, chosen by product.virtual_type.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_CardUse;
import com.melravik.app.Activity_UsualAddress;
import com.melravik.app.model.VOProduct;

	class AddressClickListener implements View.OnClickListener{
		final ProductListAdapter adapter;
		final VOProduct product;
		
		AddressClickListener(ProductListAdapter adapter,VOProduct product){
			this.adapter = adapter;
			this.product = product;
		}

		@Override
		public void onClick(View v) {
			// virtual_type 为 0 时确认地址，否则确认使用方式
			Intent i = null;
			
			// "0" opens Activity_UsualAddress with a new VOProduct that carries only pid, plus the
			// type and state extras. Any other value opens Activity_CardUse with the full product
			// and its virtual_type. A null virtual_type throws NullPointerException.
			if(product.virtual_type.equals("0")){
				i = new Intent(adapter.activity, Activity_UsualAddress.class);
				Bundle b = new Bundle();
				VOProduct p = new VOProduct();
				p.pid = product.pid;
				b.putSerializable(VOProduct.class.getName(), p);
				i.putExtras(b);
				i.putExtra("type", "queren_address");
				i.putExtra("state", "1");
				adapter.activity.startActivity(i);
			} else {
				i = new Intent(adapter.activity, Activity_CardUse.class);
				Bundle b = new Bundle();
				b.putSerializable(VOProduct.class.getName(), product);
				i.putExtra("virtual_type", product.virtual_type);
				i.putExtras(b);
				adapter.activity.startActivity(i);
			}
		
			
		}};
