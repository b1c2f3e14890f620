package app.ads.manager;

import android.app.Activity;
import android.view.View;

/**
 * 接口：原生广告显示容器
 * <p>
 * 定义了添加广告视图的方法。
 * </p>
 */
public interface NativeAdHost {
    /**
     * 添加广告视图。
     *
     * @param view 要添加的广告视图
     * @param tag  广告标签
     */
    void addADView(View view, String tag);

    /**
     * 获取Activity。
     *
     * @return Activity
     */
    Activity getActivity();


}
