/*
 * Holds an ad error's code and message in public, mutable fields; the no-argument constructor
 * leaves code at 0 and message null.
 */
package app.sdk.log;

/**
 * 广告组件错误信息
 *
 */
public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 错误描述
     *
     * @return 错误描述
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * 错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return this.code;
    }

}
