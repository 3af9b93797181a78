/*
 * Holds two public strings, a code and a target URL, on top of VOBase.
 */
package com.melravik.app.model;

public class VOWebPay extends VOBase {

    public String code;
    public String target_url;
}
