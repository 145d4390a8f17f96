/*
 * Robolectric tests that call QRCodeScanner.handleResult directly with hand-built ZXing results,
 * so no camera is involved. open supplies the three expected codes as extras. A match finishes the
 * activity with result code 1, 2 or 3 for the regular, master and one-time code, and the regular
 * code also stores the time of the stamp. Any other text leaves the scanner open.
 */
package com.calrario.freshstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The scanner tells which of the three codes it read. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScannerTest {

    private QRCodeScanner open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeScanner.class)
                .putExtra("qrCode", "FRESH STAMP  IN")
                .putExtra("masterQrCode", "MASTER")
                .putExtra("oneTimeQrCode", "ONCE");
        return Robolectric.buildActivity(QRCodeScanner.class, intent).setup().get();
    }

    private static Result qr(String text) {
        // Only the text and the format are set; the raw bytes and result points stay null.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void regularCodeStoresTheStampTimeAndReturnsOne() {
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        QRCodeScanner scanner = open();
        // The minute is read before and after the scan because the clock can cross a minute
        // boundary in between; the stored value must equal one of the two.
        String before = minutes.format(new Date());
        scanner.handleResult(qr("FRESH\nSTAMP IN"));
        String after = minutes.format(new Date());
        assertTrue(scanner.isFinishing());
        assertEquals(1, shadowOf(scanner).getResultCode());
        String key = scanner.getString(R.string.str_shared_pref_lastTimeStamp);
        String stored = scanner.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, "");
        assertTrue(stored.equals(before) || stored.equals(after));
    }

    @Test
    public void masterAndOneTimeCodesReturnTwoAndThree() {
        QRCodeScanner scanner = open();
        scanner.handleResult(qr("MASTER"));
        assertEquals(2, shadowOf(scanner).getResultCode());
        scanner = open();
        scanner.handleResult(qr("ONCE"));
        assertEquals(3, shadowOf(scanner).getResultCode());
    }

    @Test
    public void otherTextKeepsScanningAndBackCloses() {
        QRCodeScanner scanner = open();
        scanner.handleResult(qr("SOMETHING ELSE"));
        assertFalse(scanner.isFinishing());
        // Back finishes the scanner even though no code was accepted.
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
    }
}
