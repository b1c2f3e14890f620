// Stand-in for the game-center SDK's counter event: a number, an event type and a step.
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    public final int num;
    public final String eventType;
    public final String step;

    private OneTrackNumBean(Builder builder) {
        num = builder.num;
        eventType = builder.eventType;
        step = builder.step;
    }

    @Override
    public String toString() {
        return "OneTrackNumBean{num=" + num + ", eventType=" + eventType + ", step=" + step + "}";
    }

    public static class Builder {
        private int num;
        private String eventType;
        private String step;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
