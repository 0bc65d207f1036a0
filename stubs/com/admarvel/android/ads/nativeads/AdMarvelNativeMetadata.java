package com.admarvel.android.ads.nativeads;

/**
 * Stand-in for one typed value of a native ad.
 */
public class AdMarvelNativeMetadata {

    private String type;
    private String value;

    public void setType(String metadataType) {
        type = metadataType;
    }

    public void setValue(String metadataValue) {
        value = metadataValue;
    }
}
