/*
 * Floating button with an icon and a target URL; it implements Serializable directly rather than
 * extending VOBase.
 */
package com.melravik.app.model;

import java.io.Serializable;

/**
 * 悬浮按钮实体
 */
public class VOSuspension implements Serializable {
    public String icon;
    public String target_url;
}
