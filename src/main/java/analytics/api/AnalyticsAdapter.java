/*
 * Defines the contract of an analytics plug-in. It has abstract callbacks for the application and
 * activity lifecycle, custom events, virtual currency and items, levels, payments, page views,
 * sign-in, first-launch events, the GL context and debug mode, and it has optional reports at the
 * end. A concrete plug-in has to implement every abstract method, even those its service ignores,
 * before it can be instantiated.
 */
package analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics plug-in of {@link com.app.events.EventDispatcher}: the dispatcher loads each one by
 * class name and hands it the app's lifecycle and every analytics call. The calls at the end have
 * bodies: a plug-in whose service has no such report leaves them as they are.
 */
public abstract class AnalyticsAdapter {

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    /**
     * The boolean result is left to each implementation; this class gives it no meaning.
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    /**
     * Unlike the three event overloads, this one carries an int value alongside the parameter map.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    public abstract void bonus(double coin, int trigger);

    public abstract void bonus(String item, int number, double price, int trigger);

    public abstract void buy(String item, int number, double price);

    public abstract void use(String item, int number, double price);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String result);

    public abstract void failLevel(String level, String reason);

    public abstract void setPlayerLevel(int level);

    public abstract void pay(double money, double coin, int payType);

    public abstract void pay(double money, String item, int number, double price, int payType);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    public abstract void setFirstLaunchEvent(Context context, List<String> eventIds);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean debug);

    /**
     * The five methods from here down have empty bodies, so calling one on a plug-in that does not
     * override it has no effect.
     */
    public void setAccountId(String accountId) {
    }

    public void crashUpload(String reason, HashMap<String, Object> extra) {
    }

    public void realTimeUpload(String key, HashMap<String, Object> extra) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String key) {
    }
}
