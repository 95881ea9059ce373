// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Identity extension. The
// Experience Cloud ID is a fixed made-up value.
package com.adobe.marketing.mobile;

public final class Identity {
    public static final String STAND_IN_ECID = "00000000000000000000000000000000000001";

    private Identity() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.record("registerExtension", "Identity");
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        callback.call(STAND_IN_ECID);
    }
}
