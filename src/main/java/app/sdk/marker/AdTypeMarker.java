package app.sdk.marker;

/**
 * 广告组件类型标识
 *
 */
public interface AdTypeMarker {
}
