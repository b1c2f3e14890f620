// Stand-in for the hot-patch runtime bundled with the game-center SDK. No patch is ever
// installed, so every guarded method is answered "not supported" and runs its own body.
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object receiver, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
