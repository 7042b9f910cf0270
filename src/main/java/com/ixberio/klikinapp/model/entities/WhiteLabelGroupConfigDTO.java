/*
 * White-label config from the server; only its Android part is read, which holds the published
 * version and the store URL.
 */
package com.ixberio.klikinapp.model.entities;

public class WhiteLabelGroupConfigDTO {

    /**
     * This is null when the JSON has no androidConfig, as in the {} reply used by the tests.
     */
    private AndroidConfig androidConfig;

    public AndroidConfig getAndroidConfig() {
        return androidConfig;
    }

    public static class AndroidConfig {

        private String publishedVersion;
        private String storeUrl;

        public String getPublishedVersion() {
            return publishedVersion;
        }

        public String getStoreUrl() {
            return storeUrl;
        }
    }
}
