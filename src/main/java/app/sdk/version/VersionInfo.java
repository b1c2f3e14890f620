/*
 * Exposes the SDK version name and internal version code as private constants through static
 * getters, so neither can change at runtime.
 */
package app.sdk.version;

/**
 * SDK版本信息
 *
 */
public class VersionInfo {
    /**
     * SDK 版本号
     */
    private static final String VERSION_NAME = "4.580";

    /**
     * SDK 内部版本号
     */
    private static final int VERSION_CODE = 1450;

    public static final String getVersionName() {
        return VERSION_NAME;
    }

    public static final int getVersionCode() {
        return VERSION_CODE;
    }

}
