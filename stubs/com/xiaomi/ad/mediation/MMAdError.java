// Stand-in for the ad mediation SDK's error: a code, the ad network's own code and a message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = "";
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
