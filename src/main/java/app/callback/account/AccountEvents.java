/*
 * Success and error callbacks; an error carries an integer code and a message.
 */
package app.callback.account;

public interface AccountEvents {
    void onSuccess();

    void onError(int code, String msg);
}
