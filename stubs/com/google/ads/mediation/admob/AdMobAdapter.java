// Stand-in for the Google Mobile Ads AdMob mediation adapter (ad SDK, not served): only used as the key of the
// network extras bundle on an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
