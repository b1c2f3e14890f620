package app.ui.dialog;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import app.request.config.LabeledValue;

/** Sends a pay channel's status messages (key and code) out over EventBus. */
public class ResultBroadcaster {
    private static final ResultBroadcaster INSTANCE = new ResultBroadcaster();

    public static ResultBroadcaster getInstance() {
        return INSTANCE;
    }

    public void onBeforeDispatch(LabeledValue value) {
        Log.d("ResultBroadcaster", "status " + value);
    }

    public void dispatch(LabeledValue value) {
        EventBus.getDefault().post(value);
    }
}
