package sdk.core.callback;

/** Hears how launching an app or a mini program from a social agent ended. */
public interface ConfigLoader {
    void onLaunchAppResult(String openId, int state, String launchText, String action);

    void onLaunchMiniProgramResult(int state, String roomId, String launchMiniProgramText);
}
