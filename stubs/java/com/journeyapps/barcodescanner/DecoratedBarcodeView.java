/*
 * Stand-in for zxing-android-embedded's DecoratedBarcodeView (com.journeyapps.barcodescanner): a
 * camera preview that decodes QR codes, i.e. a device. While resumed, the callback given to
 * decodeSingle receives once, on the main looper, the code in the system property "scan.code"
 * (unset: the camera sees no code).
 */
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout {
    private BarcodeCallback callback;
    private boolean resumed;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decodeSingle(BarcodeCallback callback) {
        this.callback = callback;
        scan();
    }

    public void resume() {
        resumed = true;
        scan();
    }

    public void pause() {
        resumed = false;
    }

    private void scan() {
        final String code = System.getProperty("scan.code");
        final BarcodeCallback target = callback;
        if (resumed && target != null && code != null) {
            callback = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.barcodeResult(new BarcodeResult(code));
                }
            });
        }
    }
}
