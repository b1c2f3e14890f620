package app.config.settings;

// SDK settings, made through Builder.
public class Settings2 {
    private final boolean showBanner;
    private final boolean trackClicks;
    private final boolean debug;

    private Settings2(Builder builder) {
        showBanner = builder.showBanner;
        trackClicks = builder.trackClicks;
        debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean showBanner = true;
        private boolean trackClicks = true;
        private boolean debug;

        public Builder disableShowBanner() {
            showBanner = false;
            return this;
        }

        public Builder disableTrackClicks() {
            trackClicks = false;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Settings2 build() {
            return new Settings2(this);
        }
    }
}
