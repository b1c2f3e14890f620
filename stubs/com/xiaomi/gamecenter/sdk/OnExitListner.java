// Stand-in for the game-center SDK's exit listener (the SDK's own spelling is kept).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
