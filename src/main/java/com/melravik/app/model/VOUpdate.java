package com.melravik.app.model;

/**
 * 升级VO
 * 
 */
public class VOUpdate extends VOBase {
    private static final long serialVersionUID = -1359013017781236375L;

    public String version_name = ""; // 版本名 对应VersionName
    public String info_url = ""; // 信息
    public String info_html = "";   // 富文本信息
    public String download_url = ""; //  下载URL
    /**
     * Title and text start with placeholder text rather than empty, so an empty check does not
     * show they were unset.
     */
    public String update_title = "暂无内容"; //更新标题
    public String update_text = "暂无内容"; //更新内容
    /**
     * This defaults to "0", so an update is optional unless the server sends "1".
     */
    public String update_force = "0"; //强制更新 1需要强制更新 0不需要强制更新
    /**
     * This starts with a fixed download address, so it is never empty unless overwritten.
     */
    public String apk = "http://m.shop.example/appDownload";//安卓APK下载URL
}
