package util;

/**
 * Optional libraries the player uses when they are on the class path. Whether one is available is
 * looked up by its class name and cached in {@link #available}.
 */
public enum OptionalModule {
    IMA("com.google.ads.interactivemedia.v3.api.ImaSdkFactory"),
    CHROMECAST("com.google.android.gms.cast.framework.CastContext");

    public final String className;
    public boolean available;

    OptionalModule(String className) {
        this.className = className;
    }
}
