// Stand-in for the ad mediation SDK's load listener type handed to an adapter (no member
// of it is called).
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

public interface AdLoadAndShowListener {
}
