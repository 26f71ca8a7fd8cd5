/*
 * Stand-in for zxing-android-embedded's BarcodeCallback (com.journeyapps.barcodescanner): told the
 * decoded code by the stand-in DecoratedBarcodeView.
 */
package com.journeyapps.barcodescanner;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);
}
