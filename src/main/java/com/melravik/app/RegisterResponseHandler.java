/*
 * Handles the server's JSON reply to the register request made from Activity_Regist. When
 * resultCode is "200", the data object is parsed into VOUser and stored in the default
 * preferences. The login broadcasts are then sent and the guide dialog may open. The activity
 * finishes after opening target_url if there is one, and an activity named in its launch extras is
 * started. Any other resultCode only shows the server message. Every callback path closes the
 * activity's loading dialog, and an unreadable reply also shows a fixed toast.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.UrlOpener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the registering activity so each callback can reach its dialog, toasts, fields and
 * broadcasts.
 */
class RegisterResponseHandler extends JsonResponseHandler {

    final Activity_Regist activity;

    RegisterResponseHandler(Activity_Regist activity2) {
        activity = activity2;
    }

    @Override
    public void onFailure(int i, Header aheader[], String s, Throwable throwable)
    {
        super.onFailure(i, aheader, s, throwable);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onJsonFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject)
    {
        // A reply that cannot be read as JSON closes the dialog and shows a fixed toast before the
        // base handling runs.
        activity.dismissLoadingDialog();
        activity.showToast("\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E");
        super.onJsonFailure(i, aheader, throwable, jsonobject);
    }

    @Override
    public void onJsonSuccess(int i, Header aheader[], JSONObject jsonobject)
    {
        // resultCode must be present in the reply, because equals is called on the field itself.
        VOBase vobase = (new Gson()).fromJson(jsonobject.toString(), VOBase.class);
        if(vobase.resultCode.equals("200"))
        {
            try
            {
                // get throws JSONException when the reply has no data key; the catch below then
                // skips all storing and redirecting, but the dialog is still closed after the if.
                String s = jsonobject.get("data").toString();
                VOUser vouser = (new Gson()).fromJson(s, VOUser.class);
                activity.dismissLoadingDialog();
                // Stores the returned profile under user.* keys in the default preferences; the
                // Sina and Weixin login handlers write the same keys.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.uid", vouser.uid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.groupName", vouser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.username", vouser.username);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.mobile", vouser.mobile);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.groupid", vouser.groupid);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.score", vouser.score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.img", vouser.img);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.qianming", vouser.qianming);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.auth_key", vouser.auth_key);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.groupName", vouser.groupName);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.money", vouser.money);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.get_score", vouser.get_score);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.jingyan", vouser.jingyan);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.qianming", vouser.qianming);
                // show_code is "true" here, while the Sina and Weixin handlers store "false";
                // remember_code keeps the trimmed mobile number that was just registered.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "show_code", "true");
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "remember_code", activity.mobileEdit.getText().toString().trim());
                PrefsUtil.getPrefString(activity, "user.uid");
                activity.showToast(vobase.resultMessage);
                activity.sendAppStartRefreshBroadcast();
                activity.sendRegisterOkBroadcast();
                activity.sendLoginOkBroadcast(vouser);
                activity.sendNeedLoginBroadcast();
                activity.hideKeyboard();

                // The guide dialog opens only when is_new_user is "1", the stored
                // voApplication.dynamic_guide is "0", and GUIDE_HELP_IS_SHOWED (read with a
                // default of "false") does not parse as true.
                if(!TextUtils.isEmpty(vouser.is_new_user) && vouser.is_new_user.equals("1") && PrefsUtil.getPrefString(activity,"voApplication.dynamic_guide").equals("0") &&
                        !Boolean.parseBoolean(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(activity), "GUIDE_HELP_IS_SHOWED", "false")))
                {
                    // 新用户且引导未显示过时打开引导页
                    MobclickAgent.onEvent(activity, OrderStatusUtil.UmengEvent.HOME_GIF_OPEN.englishName);
                    Intent intent5 = new Intent(activity, DialogActivity.class);
                    activity.startActivity(intent5);
                }


                // finish() does not return from this method, so the activity is marked finished
                // here and the launch-extras redirect below still runs.
                if(TextUtils.isEmpty(vouser.target_url)) {
                    activity.finish();
                }
                else
                {
                    // With a target_url, register.guide.first is set to "true", the URL is opened
                    // through UrlOpener and register.guide.url is removed before finishing.
                    PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "register.guide.first", "true");
                    UrlOpener.open(activity, vouser.target_url);
                    PrefsUtil.removePref(activity, "register.guide.url");
                    activity.finish();
                }

                // 跳转

                Bundle bundle1 = activity.getIntent().getExtras();
                // These are the extras that launched Activity_Regist; they decide which screen
                // follows the registration.
                if(bundle1 != null)
                {

                    try
                    {
                        // activityClass holds a fully qualified class name. Activity_Regist or
                        // Activity_Pay only finish and return, which skips the a_name check. Any
                        // other name goes through resolveActivityClass and is started with the
                        // same extras.
                        if(bundle1.getString("activityClass") != null)
                        {
                            String s1 = bundle1.getString("activityClass");
                            if(s1.equals(Activity_Regist.class.getName()))
                            {
                                activity.finish();
                                return;
                            }
                            else if(s1.equals(Activity_Pay.class.getName()))
                            {
                                activity.finish();
                                return;
                            }
                            else{
                                Intent intent0 = new Intent(activity, resolveActivityClass(s1));
                                intent0.putExtras(bundle1);
                                activity.startActivity(intent0);
                            }
                        }
                        // a_name holds a simple name that is prefixed with com.melravik.app.;
                        // "Activity_Pay" finishes instead. If both keys are set, two activities
                        // can be started.
                        if(bundle1.getString("a_name") != null)
                        {
                            if(!bundle1.getString("a_name").equals("Activity_Pay"))
                            {
                                // Example: a_name "Activity_Help_Login" becomes
                                // "com.melravik.app.Activity_Help_Login", which passes the prefix
                                // check in resolveActivityClass.
                                Class class3 = resolveActivityClass((new StringBuilder("com.melravik.app.")).append(bundle1.getString("a_name")).toString());
                                Intent intent1 = new Intent(activity, class3);
                                intent1.putExtras(bundle1);
                                activity.startActivity(intent1);
                            } else
                            {
                                activity.finish();
                            }
                        }
                    }
                    catch(ClassNotFoundException classnotfoundexception)
                    {
                        // A rejected or unknown class name is only printed; an activity already
                        // started from activityClass stays started.
                        classnotfoundexception.printStackTrace();
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        } else
        {
            activity.showSimpleToast(vobase.resultMessage);
        }
        // Closing the dialog again here covers the non-200 branch and the JSONException path.
        activity.dismissLoadingDialog();
        super.onJsonSuccess(i, aheader, jsonobject);
    }

    /**
     * Accepts only names under com.melravik.app. that load to an Activity subclass. Anything
     * else, null included, is reported as ClassNotFoundException. For example, "java.lang.String"
     * fails the prefix check.
     */
    private static Class<?> resolveActivityClass(String name) throws ClassNotFoundException
    {
        if(name == null || !name.startsWith("com.melravik.app."))
        {
            throw new ClassNotFoundException(name);
        }
        // Passing false loads the class without running its static initializers, so the Activity
        // check happens before any of its code runs.
        Class<?> target = Class.forName(name, false, RegisterResponseHandler.class.getClassLoader());
        if(!Activity.class.isAssignableFrom(target))
        {
            throw new ClassNotFoundException(name);
        }
        return target;
    }

    @Override
    public void onProgress(int i, int j)
    {
        super.onProgress(i, j);
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s)
    {
        super.onSuccess(i, aheader, s);
        activity.dismissLoadingDialog();
    }
}
