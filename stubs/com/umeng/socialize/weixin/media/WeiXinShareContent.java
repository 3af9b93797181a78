// Stand-in for the Umeng social SDK (com.umeng.socialize): its WeChat chat share content.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
