/*
 * Scans QR codes with the camera and reports back to the activity that started it which of three
 * expected codes was read; the three codes arrive as the intent extras qrCode, masterQrCode and
 * oneTimeQrCode. handleResult compares the scanned text with each extra in that order, after
 * collapsing every run of whitespace to one space. A match on the regular code also stores the
 * current time in shared preferences. Each match sets its own result code (1, 2 or 3) and
 * finishes, while the camera runs only between onResume and onPause.
 */
package com.calrario.freshstamp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeScanner extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Programmatically initialize the scanner view
        List<BarcodeFormat> mFormats = new ArrayList<>();
        // Only QR codes are decoded, so other barcode types in view are ignored.
        mFormats.add(BarcodeFormat.QR_CODE);
        scannerView = new ZXingScannerView(this);
        scannerView.setFocusableInTouchMode(true);
        scannerView.setFormats(mFormats);
        setContentView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered again on every resume, before the camera starts, so that
        // decoded frames reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground.
        scannerView.stopCamera();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void handleResult(Result rawResult) {
        String key = getIntent().getStringExtra("qrCode");
        String masterKey = getIntent().getStringExtra("masterQrCode");
        String extraKey = getIntent().getStringExtra("oneTimeQrCode");

        Date now = new Date();
        // Normalising both sides lets line breaks and repeated spaces differ: "A  B\nC" and "A B
        // C" both become "A B C". If one text equals several extras, the first branch wins.
        if (rawResult.getText().replaceAll("\\s+", " ").equals(key.replaceAll("\\s+", " "))) {
            // Save last stamp time
            String lastStampTimePref = getString(R.string.str_shared_pref_lastTimeStamp);
            SharedPreferences sharedPrefLastTimeStamp = getSharedPreferences(
                    lastStampTimePref, Context.MODE_PRIVATE);
            SharedPreferences.Editor editorStampTime = sharedPrefLastTimeStamp.edit();
            // Stored with minute precision under the same string used as both file name and key,
            // e.g. "2020-03-05 14:07".
            editorStampTime.putString(lastStampTimePref, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            editorStampTime.commit();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("qrCode", rawResult.getText());
            // Result code 1 marks a regular stamp; 2 and 3 below mark the master and one-time
            // codes, each returning the raw scanned text.
            setResult(1, returnIntent);
            finish();
        } else if (rawResult.getText().replaceAll("\\s+", " ").equals(masterKey.replaceAll("\\s+", " "))) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("masterQrCode", rawResult.getText());
            setResult(2, returnIntent);
            finish();
        } else if (rawResult.getText().replaceAll("\\s+", " ").equals(extraKey.replaceAll("\\s+", " "))) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("oneTimeQrCode", rawResult.getText());
            setResult(3, returnIntent);
            finish();
        }
        // Resume scanning
        scannerView.resumeCameraPreview(this);
    }
}
