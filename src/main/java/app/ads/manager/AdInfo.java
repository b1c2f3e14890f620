package app.ads.manager;

/** An ad's description. Minimal for now: the stage constant that AnalyticsEvent compares with. */
public class AdInfo {
    public static final int STAGE_PRIMARY = 1;
}
