/*
 * LifecycleCallbacks extended with onNewIntent and onActivityResult; each takes an Activity and an
 * Intent, and the result hook also takes request and result codes.
 */
package app.http.listener;

import android.app.Activity;
import android.content.Intent;

public interface IntentAware extends LifecycleCallbacks {
    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
