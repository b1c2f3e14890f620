// Stand-in for the Umeng crash SDK's callback: extra text to attach to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
