// Stand-in for the ad mediation SDK's base type of the ad interaction listeners.
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

public interface AdLoadAndShowInteractionListener {
}
