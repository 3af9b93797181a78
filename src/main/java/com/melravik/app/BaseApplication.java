/*
 * Holds app-wide state on the single Application object. onCreate stores the object in a static
 * field that getInstance returns, so getInstance gives null before that. Pages share the config,
 * product lists, menu grid and current user through public fields.
 */
package com.melravik.app;

import android.app.Application;
import android.content.Context;

import com.melravik.app.model.VOIndexMenuGrid;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用对象：保存启动配置、首页商品、最新揭晓与当前用户，供各页面共用。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** 标题栏高度，由页面在布局完成后写入。 */
    public static int titleBarHeight;

    public JSONObject jsonConfig;
    public List<VOProduct> products = new ArrayList<VOProduct>();
    /** 就地填充：首页揭晓列表的适配器持有同一个列表。 */
    public List<VOProduct> hotProducts = new ArrayList<VOProduct>();
    /**
     * A raw List, so the compiler does not check what is added.
     */
    public List menuGrids = new ArrayList<VOIndexMenuGrid>();
    public VOUser currentUser;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}
