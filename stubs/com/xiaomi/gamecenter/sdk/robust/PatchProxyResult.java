// Stand-in for the hot-patch runtime bundled with the game-center SDK: the answer of
// PatchProxy.proxy, telling whether a patch handled the call and what it returned.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
