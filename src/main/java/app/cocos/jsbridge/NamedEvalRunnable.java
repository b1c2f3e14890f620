/*
 * Evaluates the script for a NamedEvalTask. NamedEvalTask posts it through runOnGLThread, so it
 * runs on the GL thread.
 */
package app.cocos.jsbridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.loader.Base64Codec;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NamedEvalRunnable implements Runnable {

    public NamedEvalRunnable(NamedEvalTask task) {
        this.task = task;
    }

    public final NamedEvalTask task;

    @Override
    public void run() {
        // The value is Base64-encoded, while the name is inserted raw.
        String message = Base64Codec.encode(task.value.getBytes());
        String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 253) + Base64DecryptUtils.decrypt(new byte[]{}, 104) + task.name + HexDecryptUtils.decrypt(new byte[]{}, 85) + message + HexDecryptUtils.decrypt(new byte[]{}, 236) + HexDecryptUtils.decrypt(new byte[]{}, 66);
        Cocos2dxJavascriptJavaBridge.evalString(finalStr);
    }
}
