package app.sdk.ad;

/**
 * 广告组件加载标识
 *
 */
public interface AdLoadMarker {
}
