// Stand-in for the crash SDK's client interface (the crash SDK inside Umeng's crash
// reporting): the callbacks an app registers to hear about crash logs.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onLogGenerated(File dir, String filePath);

    void onAddCrashStats(String identifier, int count, int type);

    File onBeforeUploadLog(File dir);

    void onCrashRestarting(boolean restarting);

    void onClientProcessLogGenerated(String processName, File dir, String filePath);

    String onGetCallbackInfo(String type, boolean isJavaCrash);
}
