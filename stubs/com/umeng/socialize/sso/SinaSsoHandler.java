// Stand-in for the Umeng social SDK (com.umeng.socialize): its Sina Weibo handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
