/*
 * Hosts a Google Mobile Ads ad view in this layout's parent. The ad is sized to full width with
 * horizontal padding that centres it, and this layout's height grows from zero to the ad's height
 * in an animation. onLayout captures this view's parent and layout params on the first layout
 * pass. setAd then adds the ad to that parent, and animateHeight resizes this view frame by frame
 * while keeping the ad's Y aligned with it. The expected order is first layout, then setAd, then
 * animateHeight.
 */
package nz.co.valralor.newshub.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import nz.co.threenews.R;

public class AnimatingAdvert extends RelativeLayout {
    /**
     * Extra bottom spacing in pixels, also added to the ad's height so the padding and the height
     * stay consistent.
     */
    private int padding;
    private RelativeLayout.LayoutParams layoutParams;
    private AdManagerAdView adView;
    private ViewGroup parent;

    public AnimatingAdvert(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadPadding();
    }

    private void loadPadding() {
        padding = getResources().getDimensionPixelSize(R.dimen.layoutPadding);
    }

    private void updateHeight(ValueAnimator animation) {
        // The animated value is a Float from ofFloat, and rounding turns, for example, 249.6 into
        // 250 pixels. Writing into the captured params and then calling requestLayout applies the
        // new height.
        layoutParams.height = Math.round((Float) animation.getAnimatedValue());
        requestLayout();

        // update adView position.
        adView.setY(getY());
        adView.requestLayout();
    }

    /**
     * Animates from 0 up to the height setAd gave the ad (the ad height plus padding) over 800 ms;
     * adView must already be set.
     */
    public void animateHeight() {                                                               // Animate to the expected length.
        ValueAnimator valueAnimator =
            ValueAnimator.ofFloat(0f, adView.getLayoutParams().height);
        valueAnimator.addUpdateListener(this::updateHeight);
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }

    @SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
    public boolean hasAd() {
        return adView != null;
    }

    @SuppressWarnings("WeakerAccess")
    public void setAd(AdManagerAdView adView) {                                                 // Load the ad height to the layout.

        this.adView = adView;

        AdSize adSize = adView.getAdSize();
        if (adSize != null) {                                                               // If the ad has a size, size and center it.
            int width = getWidth();
            // Splits the leftover width evenly: a 1080 px wide layout and a 960 px ad give 60 px
            // on each side. The ad is MATCH_PARENT, so this padding centres its content.
            int xMargin = (width - adSize.getWidthInPixels(getContext())) / 2;              // Use the ad width and the parent width to center the ad.

            adView.setY(getY());
            adView.setLayoutParams(
                new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    adSize.getHeightInPixels(getContext()) + padding
                ));
            adView.setPadding(xMargin, 0, xMargin, padding);
        }
        // parent is captured by the first onLayout, so this call needs that layout pass to have
        // happened. The ad is added even when it has no size.
        parent.addView(adView);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override // Capture the parent and layout params on the first layout.
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The null check makes this capture run once; later layout passes keep the first params
        // and parent.
        if (layoutParams == null) {
            layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            parent = (ViewGroup) getParent();
        }
    }
}
