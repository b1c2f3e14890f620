package app.stats.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.http.listener.SplashAd;

@ServiceImpl
public class EventFilter implements SplashAd {

    @Override
    public void onActivityCreated(Activity activity) {
        EventManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        EventManager.getInstance().init();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventManager.getInstance().activityOnResume(activity);
    }
    @Override
    public void onAppBackground() {
        EventManager.getInstance();
    }
    @Override
    public void onActivityPaused(Activity activity) {
        EventManager.getInstance().activityOnPause(activity);
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        EventManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void attachBaseContext(Application app,Context base) {
        EventManager.getInstance().applicationAttachBaseContext(app,base);
    }
    @Override
    public void onAppCreate(Application app) {
        EventManager.getInstance().applicationOnCreate(app);
    }
}
