package app.deeplink;

/** The callback types that {@link ActivityView} names. */
public interface Callbacks {
    interface ResultListener {
    }

    interface TaskCallback {
    }

    interface StateListener {
    }
}
