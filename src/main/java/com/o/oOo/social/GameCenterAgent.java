/*
 * Signs the player in through MiCommplatform's miLogin, started from the current activity, and
 * keeps the returned account with a uid and nickname map. Sign-in must succeed before the login
 * result and user info become non-null, and logout clears both. The account field decides
 * isLogined, getLoginResult, getUserInfo and updateUserInfo. Sharing, invites, permission requests
 * and customer-service calls each answer through their callback with a NOT_SUPPORTED result. The
 * lifecycle hooks do nothing.
 */
package com.o.oOo.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pay.base.PayChannel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;

import app.config.settings.SdkCore;
import sdk.core.callback.AdActions;
import sdk.core.callback.AdInfo;

/**
 * The shell's own sign-in agent: signs the player in with the game-center account (MiCommplatform) and
 * keeps that account as its login result and user info. It shares, invites and opens nothing: those
 * calls are answered "not supported".
 */
public class GameCenterAgent implements PayChannel {
    /** SocialManager's default agent type when no config names another. */
    public static final int TYPE = 1;

    private boolean inited;
    /**
     * Null means signed out; every account-dependent answer checks it.
     */
    private MiAccountInfo account;
    /**
     * Holds uid and nickname from sign-in plus whatever setUserInfo merges in; logout empties it.
     */
    private final HashMap<String, String> userInfo = new HashMap<>();

    @Override
    public void init(Context context, Runnable done) {
        // There is nothing to wait for, so done runs before init returns; inited is never reset,
        // not even by logout.
        inited = true;
        done.run();
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isLogined() {
        return account != null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void login(final AdActions callback) {
        Activity activity = SdkCore.getDefault().getCurrentActivity();
        // Without an activity the platform is not called and the callback gets FAILED straight
        // away.
        if (activity == null) {
            callback.onResult(new AdInfo(AdInfo.FAILED, "no activity to sign in from", null));
            return;
        }
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                // Only code 0 counts as success; any other code leaves account and userInfo as
                // they were, so an earlier sign-in survives a failed retry.
                if (code == 0) {
                    account = info;
                    userInfo.put("uid", info.getUid());
                    userInfo.put("nickname", info.getNikename());
                    com.sztz.agh.xxy.wqe.xxx.Utils.setUserIdentifier(info.getUid());
                }
                // Success hands back the login result with the session; failure passes the
                // platform's code through as the AdInfo code.
                callback.onResult(code == 0 ? getLoginResult() : new AdInfo(code, "sign-in failed", null));
            }
        });
    }

    @Override
    public void login(int loginType, AdActions callback) {
        // The login type is ignored, so every type uses the same game-center sign-in.
        login(callback);
    }

    @Override
    public void logout() {
        account = null;
        userInfo.clear();
        com.sztz.agh.xxy.wqe.xxx.Utils.setUserIdentifier("");
    }

    @Override
    public void updateUserInfo(AdActions callback) {
        // A signed-out player gets FAILED rather than the null that getUserInfo returns.
        callback.onResult(account == null ? new AdInfo(AdInfo.FAILED, "not signed in", null) : getUserInfo());
    }

    @Override
    public void updateUserInfo(AdActions callback, int friendType) {
        updateUserInfo(callback);
    }

    @Override
    public AdInfo getLoginResult() {
        if (account == null) {
            return null;
        }
        // The session goes into this copy only, so user info never carries it: after a sign-in
        // with uid u1, the login result holds uid, nickname and session, while getUserInfo holds
        // just uid and nickname.
        HashMap<String, String> data = new HashMap<>(userInfo);
        data.put("session", account.getSessionId());
        return new AdInfo(AdInfo.OK, "", data);
    }

    @Override
    public AdInfo getUserInfo() {
        return account == null ? null : new AdInfo(AdInfo.OK, "", userInfo);
    }

    @Override
    public void setUserInfo(HashMap<String, String> map) {
        // The merge overwrites keys that are already present, such as uid; it works while signed
        // out, but getUserInfo stays null until a sign-in succeeds.
        userInfo.putAll(map);
    }

    @Override
    public void share(HashMap<String, String> map, AdActions callback) {
        callback.onResult(notSupported());
    }

    @Override
    public void shareWithDialog(HashMap<String, String> map, AdActions callback) {
        callback.onResult(notSupported());
    }

    @Override
    public void invite(HashMap<String, String> map, AdActions callback) {
        callback.onResult(notSupported());
    }

    @Override
    public boolean inviteEnable() {
        return false;
    }

    @Override
    public void openApplication() {
    }

    @Override
    public void askPeopleForSomething(int requestCode, String[] permissions, String explain, String force, AdActions callback) {
        callback.onResult(notSupported());
    }

    @Override
    public void launchMiniProgram(String miniProgramId, String miniProgramPath) {
    }

    @Override
    public void openWxCustomer(String corp, String kfurl, AdActions callback) {
        callback.onResult(notSupported());
    }

    private static AdInfo notSupported() {
        // Every unsupported call gets this same answer.
        return new AdInfo(AdInfo.NOT_SUPPORTED, "not supported", null);
    }
}
