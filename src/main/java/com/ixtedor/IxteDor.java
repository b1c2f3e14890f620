/*
 * Non-instantiable holder for a single native method that returns a String.
 */
package com.ixtedor;

public final class IxteDor {
    private IxteDor() {
    }

    public static native String lRKw();
}
