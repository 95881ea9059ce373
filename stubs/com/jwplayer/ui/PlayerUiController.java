package com.jwplayer.ui;

import com.jwplayer.pub.api.UiGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the player UI: its view models by group and whether it shows.
 */
public class PlayerUiController {
    public final Map<UiGroup, Object> viewModels = new HashMap<>();
    public final Visibility visibility = new Visibility();

    public void refresh() {
    }

    public static class Visibility {
        private boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
