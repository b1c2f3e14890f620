package sdk.core.callback;

/** Hears the WeChat app id once it is known. */
public interface DisplayUtil {
    void onConfigLoaded(String wxAppid);
}
