package config;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the media settings the track selector reads.
 */
public class MediaItemConfig {
    private final String autoQualityLabel;
    private final String defaultLanguage;

    public MediaItemConfig(String autoQualityLabel, String defaultLanguage) {
        this.autoQualityLabel = autoQualityLabel;
        this.defaultLanguage = defaultLanguage;
    }

    public String getAutoQualityLabel() {
        return autoQualityLabel;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }
}
