/*
 * Carries a name/value pair from sendNamedValueToJs. Running it only posts a NamedEvalRunnable to
 * the GL thread, and that runnable builds and evaluates the script.
 */
package app.cocos.jsbridge;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NamedEvalTask implements Runnable {

    public NamedEvalTask(CocosJsBridgeActivity activity, String requestID, String transactionID) {
        // requestID is stored as value and transactionID as name; the activity argument is not
        // kept.
        this.value = requestID;
        this.name = transactionID;
    }

    public final String value;
    public final String name;

    @Override
    public void run() {
        Cocos2dxHelper.runOnGLThread(new NamedEvalRunnable(this));
    }
}
