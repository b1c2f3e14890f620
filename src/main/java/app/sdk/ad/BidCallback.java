package app.sdk.ad;

/**
 * 广告竞价回调
 *
 */
public interface BidCallback {
    /**
     * 设置竞价ecpm
     *
     * @param ecpm 竞价ecpm
     */
    void setBidECPM(int ecpm);
}
