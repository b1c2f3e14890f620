/*
 * Declares the contract a pluggable channel implements: init with a context and a completion
 * Runnable, the host Activity's lifecycle and result callbacks (each forwarded with its activity),
 * and sign-in, user-info, share, invite and launch requests whose outcomes come back through
 * AdActions callbacks. State queries such as isInited, isSupport and isLogined return plain
 * booleans, while getLoginResult and getUserInfo return AdInfo directly.
 */
package com.pay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.core.callback.AdActions;
import sdk.core.callback.AdInfo;

/**
 * A social agent (sign-in, share, invite ...) that {@link com.o.oOo.social.SocialManager} loads by class
 * name: a public no-argument constructor, then init; the agent calls done once it is ready.
 */
public interface PayChannel {
    void init(Context context, Runnable done);

    int getType();

    boolean isInited();

    boolean isSupport();

    boolean isLogined();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent data);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void login(AdActions callback);

    void login(int loginType, AdActions callback);

    void logout();

    void updateUserInfo(AdActions callback);

    void updateUserInfo(AdActions callback, int friendType);

    AdInfo getLoginResult();

    AdInfo getUserInfo();

    /**
     * setUserInfo, share, shareWithDialog and invite all take String-to-String maps, so any
     * structured value must be flattened into text keys and values.
     */
    void setUserInfo(HashMap<String, String> map);

    void share(HashMap<String, String> map, AdActions callback);

    void shareWithDialog(HashMap<String, String> map, AdActions callback);

    void invite(HashMap<String, String> map, AdActions callback);

    boolean inviteEnable();

    void openApplication();

    /**
     * requestCode and permissions follow the shape of an Android runtime permission request;
     * explain and force are plain text, and the outcome arrives on callback.
     */
    void askPeopleForSomething(int requestCode, String[] permissions, String explain, String force, AdActions callback);

    void launchMiniProgram(String miniProgramId, String miniProgramPath);

    void openWxCustomer(String corp, String kfurl, AdActions callback);
}
