/*
 * Generic callback receiving account info of type T and, separately, a string level.
 */
package app.callback.account;

public interface AccountCallback<T> {
    void onAccountInfo(T info);

    void onAccountLevel(String level);
}
