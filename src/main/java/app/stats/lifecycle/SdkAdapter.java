/*
 * Sets out what every analytics SDK wrapper must provide: init with a Context that reports success
 * as a boolean, activity lifecycle callbacks, three event overloads, two payment reports and
 * activity-result forwarding.
 */
package app.stats.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class SdkAdapter {
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity ac);

    public abstract void onResume(Activity ac);

    public abstract void onPause(Activity ac);

    public abstract void onDestroy(Activity ac);

    public abstract void event(Context context, String event);
    public abstract void event(Context context, String event, String label);
    public abstract void event(Context context, String event, HashMap<String, String> params);

    public abstract void pay(double money, double price, int num);
    public abstract void pay(double money, String currency, int type, double price, int num);

    /**
     * Has an empty default body, so a subclass only overrides it when its SDK supports this kind
     * of tracking; calling it otherwise does nothing.
     */
    public void trackEvent(Context context, String event, HashMap<String, String> params) { }

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
