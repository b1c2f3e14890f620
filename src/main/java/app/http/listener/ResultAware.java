/*
 * LifecycleCallbacks plus one hook that takes an Activity, request code, result code and Intent
 * data.
 */
package app.http.listener;

import android.app.Activity;
import android.content.Intent;

public interface ResultAware extends LifecycleCallbacks {
    void onResultReceived(Activity activity, int requestCode, int resultCode, Intent data);
}
