// Stand-in for Google Mobile Ads' BaseAdView (ad SDK, not served): a plain view group. Loading an ad puts one
// placeholder view (a grey box saying "Ad", of the first requested size) in it and reports the load to the
// listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private AdListener adListener;
    private AdSize[] adSizes = new AdSize[0];
    private boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    protected void setSizes(AdSize... sizes) {
        adSizes = sizes;
    }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    protected void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (getChildCount() == 0) {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.DKGRAY);
                placeholder.setBackgroundColor(Color.LTGRAY);
                AdSize size = getAdSize();
                addView(placeholder, size == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        : new LayoutParams(size.getWidthInPixels(getContext()), size.getHeightInPixels(getContext()), Gravity.CENTER));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
