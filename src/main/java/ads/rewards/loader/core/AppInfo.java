/*
 * String getters describing an app, returned by NativeAdData.getAppInfo.
 */
package ads.rewards.loader.core;

/**
 * 应用信息
 */
public interface AppInfo {

    String getDeveloperName();

    String getAppName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyUrl();

    String getFunctionDescUrl();
}
