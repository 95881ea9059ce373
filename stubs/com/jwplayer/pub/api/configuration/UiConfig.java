package com.jwplayer.pub.api.configuration;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class UiConfig {
    private final boolean castingMenuDisplayed;

    UiConfig(Builder builder) {
        this.castingMenuDisplayed = builder.castingMenuDisplayed;
    }

    public boolean isCastingMenuDisplayed() {
        return castingMenuDisplayed;
    }

    public static class Builder {
        private boolean castingMenuDisplayed;

        public Builder castingMenuDisplayed(boolean displayed) {
            this.castingMenuDisplayed = displayed;
            return this;
        }

        /** Shows none of the player's own controls. */
        public Builder hideAllControls() {
            this.castingMenuDisplayed = false;
            return this;
        }

        public UiConfig build() {
            return new UiConfig(this);
        }
    }
}
