package app.net.request;

import com.app.events.EventDispatcher;

import app.config.settings.SdkCore;

/** Hands the event names that the native side reports (com.velvovik.EventBridge) to the analytics dispatcher's queue. */
public final class ReportClient {
    private static final ReportClient sharedInstance = new ReportClient();

    public static ReportClient sharedInstance() {
        return sharedInstance;
    }

    public void enqueue(String eventName) {
        EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), eventName);
    }
}
