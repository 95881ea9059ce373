// Stand-in for Google Mobile Ads' LoadAdError (ad SDK, not served): passed to AdListener.onAdFailedToLoad; the
// stand-in never fails a load.
package com.google.android.gms.ads;

public class LoadAdError {
}
