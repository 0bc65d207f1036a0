package com.sylerel.medical.app.data.unzip;

/**
 * Told the percent written, 0 to 100, as an unpack goes.
 */
public interface UnzipProgressListener {

    void onProgress(int progress);
}
