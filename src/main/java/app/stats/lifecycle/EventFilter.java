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
        ConfigLoader.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        ConfigLoader.getInstance().init();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ConfigLoader.getInstance().activityOnResume(activity);
    }
    @Override
    public void onAppBackground() {
        ConfigLoader.getInstance();
    }
    @Override
    public void onActivityPaused(Activity activity) {
        ConfigLoader.getInstance().activityOnPause(activity);
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        ConfigLoader.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void attachBaseContext(Application app,Context base) {
        ConfigLoader.getInstance().applicationAttachBaseContext(app,base);
    }
    @Override
    public void onAppCreate(Application app) {
        ConfigLoader.getInstance().applicationOnCreate(app);
    }
}
