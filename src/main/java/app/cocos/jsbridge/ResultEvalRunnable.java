/*
 * Evaluates the transaction-result script for a ResultEvalTask. It is posted to the GL thread when
 * that task runs.
 */
package app.cocos.jsbridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.loader.Base64Codec;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Runnable to send result to JavaScript bridge
 */
public class ResultEvalRunnable implements Runnable {

    public ResultEvalRunnable(ResultEvalTask task) {
        this.task = task;
    }

    public final ResultEvalTask task;

    @Override
    public void run() {
        String message = Base64Codec.encode(task.message.getBytes());
        // The receipt message is Base64-encoded. The transaction id and the result fragment chosen
        // in sendResultToJs are inserted raw.
        String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 148) + HexDecryptUtils.decrypt(new byte[]{}, 167) + task.name + HexDecryptUtils.decrypt(new byte[]{}, 78) + task.result + Base64DecryptUtils.decrypt(new byte[]{}, 76) + message + HexDecryptUtils.decrypt(new byte[]{}, 43) + Base64DecryptUtils.decrypt(new byte[]{}, 226);
        Cocos2dxJavascriptJavaBridge.evalString(finalStr);
    }
}
