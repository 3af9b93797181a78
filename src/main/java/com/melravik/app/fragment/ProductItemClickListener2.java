/*
 * Opens the product detail activity for a tapped grid item of the tab-two fragment. The product is
 * taken from fragment.productList at the tapped position and passed as a Serializable extra. The
 * activity is started for a result, so its return reaches the fragment.
 */
package com.melravik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;

import java.io.Serializable;

/* ===== Handler for grid item click ===== */
class ProductItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final Activity_Tab2.IndexFragment fragment;
    ProductItemClickListener2(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent uses fragment.getActivity() as its context, so this runs only while the
        // fragment is attached.
        Intent i = new Intent(fragment.getActivity(), Activity_ProductJieXiao.class);
        Bundle bd = new Bundle();
        // The item comes from productList, not from parent.getItemAtPosition, so the position must
        // index productList directly; the extra is stored under VOProduct's class name.
        bd.putSerializable(VOProduct.class.getName(), (Serializable) fragment.productList.get(position));
        i.putExtras(bd);
        // Started from the fragment, so coming back reaches its onActivityResult (1000: refresh).
        fragment.startActivityForResult(i, 1000);
    }
}
