/*
 * Evaluates the key/value script for a PairEvalTask. It is posted to the GL thread when that task
 * runs.
 */
package app.cocos.jsbridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.loader.Base64Codec;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Runnable to send pair data to JavaScript bridge
 */
public class PairEvalRunnable implements Runnable {

    public PairEvalRunnable(PairEvalTask task) {
        this.task = task;
    }

    public final PairEvalTask task;

    @Override
    public void run() {
        // The value, which holds the receipt from sendPairToJs, is Base64-encoded, while the key
        // goes in raw.
        String message = Base64Codec.encode(task.value.getBytes());
        String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 148) + Base64DecryptUtils.decrypt(new byte[]{}, 142) + task.key + HexDecryptUtils.decrypt(new byte[]{}, 89) + message + HexDecryptUtils.decrypt(new byte[]{}, 188) + HexDecryptUtils.decrypt(new byte[]{}, 192);
        Cocos2dxJavascriptJavaBridge.evalString(finalStr);
    }
}
