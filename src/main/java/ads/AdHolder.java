package ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppUtilsKt;
import app.util.ObjectUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import contracts.ViewContract;

import nz.co.valralor.newshub.model.misc.Configuration;

/**
 * An ad row of a category list. The ad view comes from the screen's ViewContract, so the screen
 * pauses and destroys it with its other ads.
 */
public class AdHolder extends RecyclerView.ViewHolder {

    private final ViewContract viewContract;

    private final FrameLayout container;

    private AdManagerAdView adView;

    private Configuration configuration;

    public AdHolder(ViewGroup parent, ViewContract viewContract) {
        super(new FrameLayout(parent.getContext()));
        this.viewContract = viewContract;
        container = (FrameLayout) itemView;
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A new configuration replaces the ad view and requests an ad; binding the same one again keeps
     * the loaded ad.
     */
    public void bind(Configuration configuration) {
        if (adView != null && ObjectUtils.objectsEqual(this.configuration, configuration)) {
            return;
        }
        if (adView != null) {
            viewContract.destroyAdView(adView);
        }
        this.configuration = configuration;
        adView = viewContract.createAdView(configuration.getSlotName());
        container.addView(adView);
        adView.loadAd(AppUtilsKt.buildAdRequest(configuration.getSlotlessAdParams()));
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }
}
