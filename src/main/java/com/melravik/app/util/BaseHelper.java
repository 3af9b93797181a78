package com.melravik.app.util;

/**
 * Description: Helper基类
 * 
 */
public abstract class BaseHelper {

}
