package app.ads.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad controller: the game activity asks it to check its ads when it comes back; it keeps
 * the ad slots that are in use and the ads that have been shown.
 */
public class AdController {
    private static AdController instance;
    private final List<AdHolder> adSlots = new ArrayList<>();
    private final List<Integer> shownAds = new ArrayList<>();

    public static AdController getInstance() {
        if (instance == null) instance = new AdController();
        return instance;
    }

    // back in the foreground: every position that has no ad loaded loads one
    public void checkAdOnResume() {
        AdManager.getInstance().preloadAll();
    }

    public void markAdShown(int adId) {
        if (!shownAds.contains(adId)) {
            shownAds.add(adId);
        }
    }

    public void removeAdSlot(AdHolder holder) {
        adSlots.remove(holder);
    }
}
