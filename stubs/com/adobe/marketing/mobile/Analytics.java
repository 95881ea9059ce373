// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Analytics extension.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.record("registerExtension", "Analytics");
    }
}
