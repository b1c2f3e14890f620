package app.sdk.ad;

import app.sdk.download.ApkInfoProvider;

import java.util.Map;

/**
 * 广告组件基础
 *
 */
public interface AdBase extends ApkInfoProvider, BidCallback {
    /**
     * 检测广告是否有效
     *
     * @return 广告是否有效
     */
    boolean isValid();

    /**
     * 获取当前广告组件的ecpm
     *
     * @return 当前广告组件的ecpm
     */
    int getECPM();

    /**
     * 获取当前广告组件的ecpm等级
     *
     * @return 当前广告组件的ecpm等级
     */
    String getECPMLevel();

    /**
     * 获取额外参数
     *
     * @return 获取额外参数
     */
    Map<String, Object> getExtraInfo();

}
