/*
 * Declares no methods; SdkBridge.requestInfo takes one with an integer request code.
 */
package app.callback;

public interface ExtraCallback {
}
