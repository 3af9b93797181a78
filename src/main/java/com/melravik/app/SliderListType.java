/*
 * Gson TypeToken for List<VOSlider>, letting the category handler parse img_data into banner
 * slides.
 */
package com.melravik.app;

import com.melravik.app.model.VOSlider;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SliderListType extends TypeToken<List<VOSlider>> {
    final CategoryListResponseHandler handler;

    SliderListType(CategoryListResponseHandler handler) {
        this.handler = handler;
    }
}
