package com.jwplayer.pub.api;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): the views drawn over ads that do not count against viewability.
 */
public class FriendlyAdObstructions {
    private final List<View> views = new ArrayList<>();

    public void add(View view) {
        views.add(view);
    }
}
