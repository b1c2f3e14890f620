/*
 * Holds the settings for a request: a priority, an enabled flag, a label, a body and a footer. The
 * nested Builder collects these values through chained with calls, and build passes the builder to
 * the constructor, which copies each value through the builder's static accessors. After building,
 * body and footer have setters and the other three values have only getters. Every field is
 * public, so any of them can also be written directly.
 */
package app.request.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class RequestConfig {
    /**
     * These initial values are replaced in the constructor. The builder's own defaults, -1 and
     * false, are what an unset builder actually supplies.
     */
    public int priority = -1;
    public boolean enabled = false;
    public String label;
    public String body;
    public String footer;

    /**
     * The constructor copies the values without checking them, so nulls and a priority of -1 pass
     * through unchanged. A null builder fails with a NullPointerException on the first accessor
     * call.
     */
    public RequestConfig(Builder builder) {
        this.priority = Builder.getPriority(builder);
        this.label = Builder.getLabel(builder);
        this.enabled = Builder.isEnabled(builder);
        this.body = Builder.getBody(builder);
        this.footer = Builder.getFooter(builder);
    }

    public int getPriority() {
        return priority;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getBody() {
        return body;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFooter() {
        return footer;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 224) + priority + HexDecryptUtils.decrypt(new byte[]{}, 210) + label + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 39) + enabled + HexDecryptUtils.decrypt(new byte[]{}, 169) + body + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 136) + footer + '\'' + '}';
    }

    /**
     * The builder offers no method for the footer, so a built config's footer is null unless the
     * public builder field was set directly or setFooter is called after build.
     */
    public static class Builder {
        public String body;
        public String footer;
        public String label;
        public int priority = -1;
        public boolean enabled = false;

        /**
         * These static accessors read the builder's fields for the constructor. They return
         * whatever is currently stored, including unset nulls.
         */
        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getFooter(Builder builder) {
            return builder.footer;
        }

        public static String getBody(Builder builder) {
            return builder.body;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public Builder withBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * Each call returns a new config holding the builder's values at that moment. Changing the
         * builder afterwards does not alter configs already built, so one builder can produce
         * several configs.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }
    }
}
