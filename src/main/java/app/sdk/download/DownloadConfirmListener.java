package app.sdk.download;

/**
 * 广告组件下载安装确认框结果回调监听器
 *
 */
public interface DownloadConfirmListener {
}
