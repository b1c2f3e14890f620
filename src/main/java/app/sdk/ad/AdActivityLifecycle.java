/*
 * Declares callbacks that mirror an Android Activity's lifecycle, result, back-press and
 * configuration events, so an ad component bound to a host activity can receive them.
 */
package app.sdk.ad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期回调
 *
 */
public interface AdActivityLifecycle {
    /**
     * 当activity生命周期触发
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onPause();

    void onResume();

    void onStop();

    void onSaveInstanceState(Bundle bundle);

    /**
     * The host activity's onCreate runs before its other lifecycle callbacks, even though it is
     * declared last here.
     */
    void onCreate(Bundle bundle);
}
