package app.sdk.marker;

/**
 * 回调广告组件标识
 *
 */
public interface AdCallbackMarker {
}
