package app.config.settings;

// SDK settings, made through Builder.
public class Settings2 {
    private final boolean debug;

    private Settings2(Builder builder) {
        debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        // Nothing in the program shows a banner or tracks clicks by these settings: only debug is read.
        public Builder disableShowBanner() {
            return this;
        }

        public Builder disableTrackClicks() {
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
