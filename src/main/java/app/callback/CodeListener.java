/*
 * Single callback that receives one integer code; ConfigService.reportPayment takes one.
 */
package app.callback;

public interface CodeListener {
    void onCode(int code);
}
