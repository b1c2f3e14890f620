// Stand-in for the hot-patch runtime bundled with the game-center SDK: the type of the
// "changeQuickRedirect" field that a patch would fill. No patch is ever loaded here.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
