package app.ads.manager;

/**
 * The ad source's answer that an ad plug-in loads from: the ad network it names.
 */
public class AdResponse {
    private final String platform;

    public AdResponse(String platform) {
        this.platform = platform;
    }

    public String getSecondaryValue() {
        return platform;
    }
}
