package app.sdk.log;

/** Turns the loaders' error codes into the ErrorInfo that their listeners receive. */
public final class AdErrorCode {
    private AdErrorCode() {
    }

    public static ErrorInfo fromCode(int code) {
        switch (code) {
            case 2001:
                return new ErrorInfo(code, "init error");
            case 4001:
                return new ErrorInfo(code, "wrong parameter");
            default:
                return new ErrorInfo(code, "ad error " + code);
        }
    }

    public static ErrorInfo toAdError(int code) {
        return fromCode(code);
    }
}
