/*
 * Carries the key and value from sendPairToJs. Running it only queues a PairEvalRunnable on the GL
 * thread.
 */
package app.cocos.jsbridge;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Task to send pair data to JavaScript bridge
 */
public class PairEvalTask implements Runnable {

    public PairEvalTask(CocosJsBridgeActivity activity, String value, String key) {
        // The first string parameter becomes value and the second becomes key, which is why
        // sendPairToJs passes the receipt first.
        this.value = value;
        this.key = key;
    }

    public final String value;
    public final String key;

    @Override
    public void run() {
        Cocos2dxHelper.runOnGLThread(new PairEvalRunnable(this));
    }
}
