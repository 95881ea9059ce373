// Stands in for the Brightcove SSAI SDK (not served): told when an ad pod starts and ends.
package com.brightcove.ssai.ad;

public interface AdPodListener {

    void onAdPodStarted(AdPod adPod);

    void onAdPodEnded(AdPod adPod);
}
