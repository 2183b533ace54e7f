/*
 * Runs the scanner SDK's call sequence of initSdk with a key, initThread, recognize on a blank
 * grey frame, then releaseThread. It checks that the licence call returns non-zero and that
 * recognize returns null.
 */
package com.eltaren.hbd.main;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.eltaren.hbd.AppTestBase;
import com.pelrofen.scanner.ScannerSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J31: the README's example of the scanner SDK, which nothing in the app calls. Its licence check
 * stays in force: the stand-in's licence server refuses the key, so nothing is recognised.
 */
public class ScannerSdkExampleTest extends AppTestBase {

    @Test
    public void licenceIsRefusedAndNothingIsRecognised() {
        // The last argument to recognize is the row stride. With one byte per pixel it equals the
        // width, so the buffer holds 64 × 40 = 2560 bytes.
        int width = 64, height = 40;
        byte[] gray = new byte[width * height];

        ScannerSDK sdk = new ScannerSDK();
        int licence = sdk.initSdk(RuntimeEnvironment.getApplication(), "YOUR_SHOP_KEY");
        int thread = sdk.initThread();
        int[] card = sdk.recognize(thread, gray, width, height, width);
        sdk.releaseThread(thread);
        System.out.println("licence check: " + licence + ", recognised: " + (card != null));

        assertNotEquals(0, licence);
        assertNull(card);
    }
}
