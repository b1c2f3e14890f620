package app.ads.manager;

/**
 * The ad controller. Minimal for now: the game activity asks it to check its ads when the
 * window gets focus back; the ad layer fills in the rest.
 */
public class AdController {
    private static AdController instance;

    public static AdController getInstance5() {
        if (instance == null) instance = new AdController();
        return instance;
    }

    public void checkAdOnResume() {
    }
}
