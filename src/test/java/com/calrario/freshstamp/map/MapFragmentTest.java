/*
 * Builds CoreActivity, selects the Map tab at position 2, checks that the list shows the map
 * asset's location names in order, and checks that tapping a row passes the page position and the
 * row index to MapInfoActivity.
 */
package com.calrario.freshstamp.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.calrario.freshstamp.CoreActivity;
import com.calrario.freshstamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Map tab lists the asset's locations and opens the details of the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Test
    public void listShowsLocationsAndOpensTheChosenOne() {
        CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        ListView list = (ListView) activity.findViewById(R.id.listLocations);

        // The asset for page 2 holds two locations, listed in asset order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("FreshStamp Central", list.getAdapter().getItem(0));
        assertEquals("FreshStamp Kiosk", list.getAdapter().getItem(1));

        // performItemClick takes the row view, position and id; the view can be null because the
        // listener reads only the position.
        list.performItemClick(null, 1, 1);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapInfoActivity.class.getName(), info.getComponent().getClassName());
        // mParam1 is the Map page's position, 2, which MapFragment also uses to pick the asset.
        assertEquals(2, info.getIntExtra("mParam1", -1));
        assertEquals(1, info.getIntExtra("infoID", -1));
    }
}
