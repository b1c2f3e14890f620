/*
 * Carries the receipt, transaction id and chosen result fragment from sendResultToJs. Running it
 * queues a ResultEvalRunnable on the GL thread.
 */
package app.cocos.jsbridge;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Task to send result to JavaScript bridge
 */
public class ResultEvalTask implements Runnable {

    public ResultEvalTask(CocosJsBridgeActivity activity, String receipt, String transactionId, String resultType) {
        // The receipt becomes message, transactionId becomes name and resultType becomes result;
        // the activity argument is not stored.
        this.message = receipt;
        this.name = transactionId;
        this.result = resultType;

    }

    public final String message;
    public final String name;
    public final String result;

    @Override
    public void run() {
        Cocos2dxHelper.runOnGLThread(new ResultEvalRunnable(this));
    }
}
