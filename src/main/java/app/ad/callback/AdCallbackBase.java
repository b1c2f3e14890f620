package app.ad.callback;

/**
 * 广告回调基类
 */
public class AdCallbackBase {
    /**
     * 错误回调方法，基类实现不做处理。
     *
     * @param errorCode 错误码
     */
    public void onError(int errorCode) {
    }
}
