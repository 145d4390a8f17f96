/*
 * Robolectric tests for MapInfoActivity, opened with the same extras MapFragment sends: mParam1 2
 * picks the map asset and infoID the location index. They check the description, the image and the
 * buttons built into list_button, and the intent each button starts. The phone button calls only
 * with CALL_PHONE granted, the e-mail button opens a chooser, and each URL button calls or opens a
 * page depending on its target. A location with no phone, e-mail or image keeps just its URL
 * button and the default image.
 */
package com.calrario.freshstamp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrario.freshstamp.CoreActivity;
import com.calrario.freshstamp.R;
import com.calrario.freshstamp.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** A location's details with its call, e-mail and URL buttons. */
@RunWith(RobolectricTestRunner.class)
public class MapInfoActivityTest {

    private MapInfoActivity open(int infoID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapInfoActivity.class)
                .putExtra("mParam1", 2).putExtra("infoID", infoID);
        return Robolectric.buildActivity(MapInfoActivity.class, intent).setup().get();
    }

    private static Button button(MapInfoActivity activity, int index) {
        // Buttons are read by their position among list_button's children: phone and e-mail first
        // when present, then the location's URL buttons.
        return (Button) ((LinearLayout) activity.findViewById(R.id.list_button)).getChildAt(index);
    }

    @Test
    public void detailsShowTheLocationAndItsButtonsAct() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The permission is granted before the click so the phone button places the call directly;
        // callWithoutPermissionAsksForIt covers the other path.
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        MapInfoActivity activity = open(0);
        assertEquals("Our flagship cafe in the old market hall. Open daily from 7 am to 8 pm.",
                ((TextView) activity.findViewById(R.id.textContent)).getText().toString());
        // Comparing ConstantState identity checks that the image view shows the store_central
        // resource.
        assertSame(ContextCompat.getDrawable(activity, R.drawable.store_central).getConstantState(),
                ((ImageView) activity.findViewById(R.id.storeImage)).getDrawable().getConstantState());
        // Four buttons: phone, e-mail and the location's two URL buttons.
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.list_button)).getChildCount());

        button(activity, 0).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        // trim drops surrounding whitespace from the number part, so only the digits are compared.
        assertEquals("5550102030", call.getData().getSchemeSpecificPart().trim());

        button(activity, 1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the mailto intent under EXTRA_INTENT, and that intent holds the
        // address and the subject.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse("mailto:central@freshstamp.example"), email.getData());
        assertEquals("Question from FreshStamp", email.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("Website", button(activity, 2).getText().toString());
        button(activity, 2).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // A URL button whose target is a web address opens it with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://www.freshstamp.example/central"), link.getData());

        assertEquals("Call the kitchen", button(activity, 3).getText().toString());
        button(activity, 3).performClick();
        // This URL button's target is a phone number, so its click starts a call to that number
        // instead of opening a page.
        assertEquals("5550102031", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart().trim());
    }

    @Test
    public void locationWithoutPhoneEmailOrImageKeepsTheDefaults() {
        MapInfoActivity activity = open(1);
        // Location 1 has one URL button and no phone or e-mail button, so Timetable is the first
        // and only child.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.list_button)).getChildCount());
        assertEquals("Timetable", button(activity, 0).getText().toString());
        assertSame(ContextCompat.getDrawable(activity, R.drawable.store_default).getConstantState(),
                ((ImageView) activity.findViewById(R.id.storeImage)).getDrawable().getConstantState());
    }

    @Test
    public void callWithoutPermissionAsksForIt() {
        MapInfoActivity activity = open(0);
        button(activity, 0).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission, the click starts only the permission request, and no call
        // follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upReturnsToTheMainScreen() {
        MapInfoActivity activity = open(0);
        // The framework navigates Up to this parent when the toolbar's Up arrow is shown.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The parent is CoreActivity, so Up leads back to the main screen.
        assertEquals(CoreActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void urlKinds() {
        // With removeSpaces true, "555 010 2031" is checked as "5550102031" and matches the phone
        // pattern.
        assertEquals("PhoneNumber", Utilities.getURLType("555 010 2031", true));
        assertEquals("WebURL", Utilities.getURLType("https://www.freshstamp.example/kiosk", true));
        // "opening hours" becomes "openinghours", which matches neither pattern.
        assertEquals("Invalid", Utilities.getURLType("opening hours", true));
    }
}
