// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Assurance extension.
package com.adobe.marketing.mobile;

public final class Assurance {
    private Assurance() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.record("registerExtension", "Assurance");
    }
}
