/*
 * Robolectric tests that drive the Loyalty card on tab 1 of CoreActivity, whose stamp count lives
 * in SharedPreferences. openCard seeds the count before the activity is built, tapScan grants both
 * permissions and captures the scanner intent, and scanResult hands a result code back to the
 * activity as if the scanner had returned. Result codes 1 and 2 add one stamp each, 3 adds two
 * only once until the card is redeemed, and 0 adds none. A full card holds nine stamps and turns
 * the Scan button into Redeem.
 */
package com.calrario.freshstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The card on the Loyalty tab, collecting stamps through the scanner, redeeming. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyCoreFragmentTest {

    private Application app;
    private SharedPreferences redeem;
    /**
     * The preference file and the key inside it share one name, the str_shared_pref_redeem string.
     */
    private String redeemKey;
    private ActivityController<CoreActivity> controller;
    private CoreActivity activity;
    private Button button;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        redeemKey = app.getString(R.string.str_shared_pref_redeem);
        redeem = app.getSharedPreferences(redeemKey, Context.MODE_PRIVATE);
    }

    private void openCard(int stamps) {
        // commit writes synchronously, so the seeded count is stored before the activity reads it
        // during setup.
        redeem.edit().putInt(redeemKey, stamps).commit();
        controller = Robolectric.buildActivity(CoreActivity.class).setup();
        activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        button = (Button) activity.findViewById(R.id.btnRegister);
    }

    /** How many stamps of the card are filled, checking that the others are empty. */
    private int filledStamps() {
        // Drawables loaded from the same resource share one ConstantState, so comparing states by
        // identity tells which stamp image a view shows.
        Drawable.ConstantState checked = ContextCompat.getDrawable(app, R.drawable.stamp_checked).getConstantState();
        Drawable.ConstantState unchecked = ContextCompat.getDrawable(app, R.drawable.stamp_unchecked).getConstantState();
        int filled = 0;
        for (int row : new int[]{R.id.lLayUp, R.id.lLayDown}) {
            LinearLayout stamps = (LinearLayout) activity.findViewById(row);
            for (int i = 0; i < stamps.getChildCount(); i++) {
                Drawable.ConstantState state = stamps.getChildAt(i).getBackground().getConstantState();
                // Each stamp view must show one of the two images; anything else fails here
                // instead of being counted as empty.
                assertTrue(state == checked || state == unchecked);
                filled += state == checked ? 1 : 0;
            }
        }
        return filled;
    }

    /** Taps Scan with both permissions granted and returns the scanner's intent, or null. */
    private Intent tapScan() {
        // Granting both permissions before the click makes the tap go straight to the scanner;
        // scanAsksForOnePermissionPerTap covers the path where they are missing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        button.performClick();
        // Returns null when the tap started no activity for result, for example when the time
        // check blocks the scan.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    private void scanResult(int resultCode) {
        Intent scanner = tapScan();
        // The result is routed with the same intent that was started, so the activity matches it
        // to its request; only the code matters, so the data intent is empty.
        shadowOf(activity).receiveResult(scanner, resultCode, new Intent());
    }

    @Test
    public void cardShowsTwoRowsWithTheStoredStampsFilled() {
        openCard(4);
        // Five stamps in the upper row and four in the lower make the nine-stamp card.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.lLayUp)).getChildCount());
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.lLayDown)).getChildCount());
        assertEquals(4, filledStamps());
        assertEquals("Scan", button.getText().toString());
    }

    @Test
    public void scanOpensScannerWithTheCodesAndResultAddsAStamp() {
        openCard(7);
        Intent scanner = tapScan();
        assertEquals(QRCodeScanner.class.getName(), scanner.getComponent().getClassName());
        // The fragment passes all three code strings from resources to the scanner, which compares
        // what it reads against them.
        assertEquals(app.getString(R.string.loyalty_qrcode), scanner.getStringExtra("qrCode"));
        assertEquals(app.getString(R.string.loyalty_masterqrcode), scanner.getStringExtra("masterQrCode"));
        assertEquals(app.getString(R.string.oneTimeQr), scanner.getStringExtra("oneTimeQrCode"));

        // Result code 1 turns 7 stamps into 8, both stored and drawn, and the card is not yet
        // full.
        shadowOf(activity).receiveResult(scanner, 1, new Intent());
        assertEquals(8, redeem.getInt(redeemKey, 0));
        assertEquals(8, filledStamps());
        assertEquals("Scan", button.getText().toString());

        // Result code 2 also adds one: 8 + 1 = 9 fills the card and changes the label.
        scanResult(2);
        assertEquals(9, filledStamps());
        assertEquals("Redeem", button.getText().toString());
    }

    @Test
    public void scanAsksForOnePermissionPerTap() {
        openCard(0);
        button.performClick();
        // With nothing granted, the first tap asks for the camera only; once the camera is
        // granted, the next tap asks for location.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        button.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Every activity started during these taps is a permission request, so the scanner was
        // never opened.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    @Test
    public void scanTooSoonAfterTheLastStampOpensNothing() {
        // Stores a last stamp time one hour ago, in the minute format the scanner writes; the
        // fragment then refuses to open the scanner and shows the interval warning.
        app.getSharedPreferences(app.getString(R.string.str_shared_pref_lastTimeStamp), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.str_shared_pref_lastTimeStamp),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 3600000)))
                .commit();
        openCard(0);
        assertNull(tapScan());
        assertEquals(app.getString(R.string.str_time_between_stamps_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneTimeCodeAddsTwoOnceAndNoCodeAddsNothing() {
        openCard(0);
        scanResult(3);
        // Result code 3 adds two stamps at once: 0 + 2 = 2.
        assertEquals(2, filledStamps());
        scanResult(3);
        // The same one-time code a second time adds nothing and shows the already-used message.
        assertEquals(2, filledStamps());
        assertEquals("You Have Already Used This Code!", ShadowToast.getTextOfLatestToast());
        scanResult(0);
        // Result code 0 leaves the count at 2 and reports that no code was seen.
        assertEquals(2, redeem.getInt(redeemKey, 0));
        assertEquals("No Qr Code Detected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullCardUnlocksTheOneTimeCode() {
        openCard(6);
        scanResult(3);
        // 6 + 2 = 8 with the one-time code, then code 1 gives 9, a full card.
        assertEquals(8, redeem.getInt(redeemKey, 0));
        scanResult(1);
        assertEquals("Redeem", button.getText().toString());
        button.performClick();
        scanResult(3);
        // After redeeming, the one-time code adds two again, 0 + 2 = 2, so redeeming makes it
        // usable once more.
        assertEquals(2, redeem.getInt(redeemKey, 0));
    }

    @Test
    public void redeemEmptiesTheCardAndShowsTheCountdown() {
        openCard(9);
        assertEquals("Redeem", button.getText().toString());
        button.performClick();
        assertEquals(app.getString(R.string.str_loyalty_thank_you), ShadowToast.getTextOfLatestToast());
        // Redeeming stores 0, empties every stamp, shows a countdown dialog and returns the button
        // to Scan.
        assertEquals(0, redeem.getInt(redeemKey, 0));
        assertEquals(0, filledStamps());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Scan", button.getText().toString());
    }

    @Test
    public void leavingDuringTheCountdownStopsItAndClosesTheDialog() {
        openCard(9);
        button.performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        // Tears the activity down while the countdown runs, then lets two seconds of main-looper
        // time pass so any pending countdown step would run; the dialog must be closed, not left
        // showing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(countdown.isShowing());
    }
}
