/*
 * Robolectric tests that build CoreActivity and check its tab strip and pager against each other.
 * The first test checks the three tab labels and icons, the fragment class behind each position,
 * and that selecting a tab moves the pager. The second checks that moving the pager selects the
 * matching tab and fires a single page change.
 */
package com.calrario.freshstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calrario.freshstamp.map.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen: three tabs with their names and icons, each showing its page. */
@RunWith(RobolectricTestRunner.class)
public class CoreActivityTest {

    @Test
    public void tabsShowHomeLoyaltyAndMapPages() {
        // setup() drives the activity through create, start and resume, so the tabs and pager are
        // laid out before they are looked up.
        CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();

        String[] names = {"Home", "Loyalty", "Map"};
        // Aligned by index with names: position 0 is Home, 1 is Loyalty, 2 is Map.
        Class<?>[] pages = {HomeFragment.class, LoyaltyCoreFragment.class, MapFragment.class};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            TextView tab = (TextView) tabs.getTabAt(i).getCustomView();
            assertEquals(names[i], tab.getText().toString());
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 1
            // requires the icon to sit above the label.
            assertNotNull(tab.getCompoundDrawables()[1]);
            assertTrue(pages[i].isInstance(adapter.getItem(i)));
        }

        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // FragmentPagerAdapter gives the current page a true user-visible hint and the others
        // false, so selecting tab 2 must also hide page 0.
        assertTrue(adapter.getItem(2).getUserVisibleHint());
        assertFalse(adapter.getItem(0).getUserVisibleHint());
    }

    @Test
    public void swipingToAPageSelectsItsTabWithoutJumpingBack() {
        CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Collects every onPageSelected position, so an extra selection after the swipe would show
        // up as a second entry.
        final List<Integer> shown = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shown.add(position);
            }
        });

        pager.setCurrentItem(1);
        // Exactly [1] is expected; a list such as [1, 0] would mean the tab reacting to the swipe
        // had pushed the pager back to page 0.
        assertEquals(Arrays.asList(1), shown);
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
