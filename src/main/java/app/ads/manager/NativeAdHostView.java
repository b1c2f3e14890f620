package app.ads.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 接口：原生广告显示容器
 * <p>
 * 继承自 NativeAdHost，增加了获取父ViewGroup的方法。
 * </p>
 */
public interface NativeAdHostView extends NativeAdHost {
    /**
     * 获取父ViewGroup。
     *
     * @return 父ViewGroup
     */
    ViewGroup getParent();


    /**
     * 获取Activity。
     *
     * @return Activity
     */
    @Override
    Activity getActivity();

    /**
     * 添加广告视图。
     */
    @Override
    void addADView(View view, String tag);
}
