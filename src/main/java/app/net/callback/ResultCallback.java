package app.net.callback;

/** The answer of an order query: whether the server knows the order, and its answer. */
public interface ResultCallback {
    void onResult(boolean success, String data);
}
