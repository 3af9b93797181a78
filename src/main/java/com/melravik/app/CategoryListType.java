/*
 * Gson TypeToken that captures List<VOCate> so fromJson can build a typed category list.
 */
package com.melravik.app;

import com.melravik.app.model.VOCate;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryListType extends TypeToken<List<VOCate>> {
    final CategoryListResponseHandler handler;

    CategoryListType(CategoryListResponseHandler handler) {
        this.handler = handler;
    }
}
