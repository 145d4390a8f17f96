/*
 * Hosts three tabbed screens (home, loyalty and map) in a ViewPager and ties the Geowave SDK to
 * the activity's lifecycle. onCreate builds the pager from the navigationBar array first, then
 * binds the TabLayout to it, and only then gives each tab a custom icon-and-label view, because
 * the tabs exist only after binding. The tab listener closes the soft keyboard and keeps the pager
 * on the chosen tab. The activity also serves as the interaction listener for all three fragment
 * types.
 */
package com.calrario.freshstamp;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calrario.freshstamp.map.MapFragment;
import com.calrario.geowavesdk.Geowave;

public class CoreActivity extends AppCompatActivity  implements HomeFragment.OnFragmentInteractionListener, MapFragment.OnFragmentInteractionListener,
        LoyaltyCoreFragment.OnFragmentInteractionListener{

    private Toolbar toolBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tab;
    /**
     * The order of these names sets the tab order and the position passed to each fragment. Each
     * name must match a case in setupViewPager and have an icon resource for its index, or
     * validateIcons throws.
     */
    String[] navigationBar = { "Home" , "Loyalty" , "Map" }; //String array to populate the fragments (tabs)


    //******************************** onCreate *****************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core);

        //Initialize Geowave SDK
        Geowave.initWithActivity(this);
        Geowave.startUsingPushNotifications();
        Geowave.startUsingLocationServices();

        //*********************************** TOOLBAR *******************************
        toolBar = findViewById(R.id.toolbar);
        //Color customization
        toolBar.setTitleTextColor(getResources().getColor(R.color.interface_text_color));
        setSupportActionBar(toolBar);
        //Disable toolbar scrolling behavior
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolBar.getLayoutParams();
        params.setScrollFlags(0);

        //*********************************** VIEWPAGER *******************************
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        //Call tab layout and bind to viewpager
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so the adapter must already be set,
        // and setupTabIcons below needs those tabs to exist.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //Hide the keyboard if opened when a tab is pressed
                View view = getCurrentFocus();
                if(view != null){
                    hideKeyboard(view);
                }
                // Moves the pager to the page at the tab's index; for example, the third tab shows
                // the map fragment at index 2.
                viewPager.setCurrentItem( tab.getPosition() );
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Hide the keyboard if opened when a tab is pressed
                View view = getCurrentFocus();
                if(view != null){
                    hideKeyboard(view);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //Hide the keyboard if opened when a tab is pressed
                View view = getCurrentFocus();
                if(view != null){
                    hideKeyboard(view);
                }
                viewPager.setCurrentItem( tab.getPosition() );
            }
        });
    }


    //***************** Hide keyboard when tabs are changed  *****************
    private void hideKeyboard(View view){
        // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
    //******************* Setup tab names and icons  *****************************
    private void setupTabIcons() {
        for(int count = 0; count < navigationBar.length; count++){

            int resourceID = validateIcons(count);
            Drawable icon = ContextCompat.getDrawable(getApplicationContext(), resourceID);
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same icon resource.
            icon.mutate().setColorFilter(getResources().getColor(R.color.tabbar_icon_color), PorterDuff.Mode.SRC_IN);
            //Post an icon;
            tab = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tab.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);

            //Post a name for the tab
            String name = navigationBar[count];
            // Upper-cases only the first letter, so "loyalty" becomes "Loyalty".
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            tab.setText( name );
            tab.setTextColor(getResources().getColor(R.color.tabbar_icon_color));
            tabLayout.getTabAt(count).setCustomView(tab);
        }
    }


    //************************* setup Fragments *****************************
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        //Instantiate the fragments
        int count = 0;
        // Pages are added in array order, so each page's adapter index equals the count passed to
        // its fragment; for example, Loyalty gets "1".
        for(String feature : navigationBar){
            switch(feature.toLowerCase()){
                case "home":
                    adapter.addFrag(HomeFragment.newInstance(String.valueOf(count), feature.toLowerCase()), "home");
                    break;
                case "map":
                    adapter.addFrag(MapFragment.newInstance(String.valueOf(count), feature.toLowerCase()), "map");
                    break;
                case "loyalty":
                    adapter.addFrag(LoyaltyCoreFragment.newInstance(String.valueOf(count),feature.toLowerCase()), "loyalty");
                    break;
            }
            count ++;
        }
        //Bind the adapter
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
    /**
     * Formats str_app_feature_ico with the tab index into a drawable name and looks it up in this
     * package. getIdentifier returns 0 when no such drawable exists, and that raises a
     * RuntimeException carrying the str_err_icon_file message.
     */
    private int validateIcons(int counter){
        if(getResources().getIdentifier(getResources().getString(R.string.str_app_feature_ico,counter),"drawable", getPackageName()) == 0){
            throw new RuntimeException(getResources().getString(R.string.str_err_icon_file, counter));
        }
        else{
            return getResources().getIdentifier(getResources().getString(R.string.str_app_feature_ico,counter),"drawable", getPackageName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the SDK to this activity again on every resume, as onCreate did.
        Geowave.initWithActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the SDK this activity is going away, pairing with initWithActivity.
        Geowave.destroyActivity(this);
    }
}
