package app.sdk.download;

/**
 * 广告组件应用信息提供者
 *
 */
public interface ApkInfoProvider {
    /**
     * 获取应用信息描述链接
     *
     * @return 应用信息描述链接
     */
    String getApkInfoUrl();

    /**
     * 注册下载安装确认框结果回调监听器
     *
     * @param listener 下载安装确认框结果回调监听器
     */
    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
