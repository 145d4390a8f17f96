/*
 * Shows the details of one location from a bundled JSON asset. It loads the asset chosen by
 * mParam1, parses it into MapEntity and picks the location at index infoID. It shows the
 * location's description and optional drawable image, then builds a row of buttons: a call button
 * when a phone is set, an email button when an address is set, and one button for each URL entry.
 * Each button stores its target in its tag. The listener factories set the button text and return
 * a listener that reads the tag at click time. Calling requires CALL_PHONE; if it is missing, a
 * click only requests the permission and places no call.
 */
package com.calrario.freshstamp.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrario.freshstamp.R;
import com.calrario.freshstamp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Location details activity.
 */
public class MapInfoActivity extends AppCompatActivity {

    /**
     * Request code that identifies the call-permission request in its result.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL=2;
    private MapEntity mapSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_activity_layout);

        // The activity layout is inflated into the generic layout's stub first, because the
        // toolbar, text and button views below exist only after inflate().
        ViewStub stub = findViewById(R.id.genericLayoutViewStub);
        stub.setLayoutResource(R.layout.activity_map_info);
        stub.inflate();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Both extras default to 0, so an intent without them shows the first location of the
        // asset for feature 0.
        int mParam1 = getIntent().getIntExtra("mParam1",0);
        int infoID = getIntent().getIntExtra("infoID",0);

        // The asset name is the str_app_feature string formatted with mParam1.
        String json =  Utilities.loadJSONFromAsset(getApplicationContext(),getResources().getString(R.string.str_app_feature,mParam1));

        mapSettings = MapEntity.objectFromData(json);

        LinearLayout headerLayoutButton = findViewById(R.id.list_button);

        // Clears any children declared in the layout so that only the generated buttons appear.
        headerLayoutButton.removeAllViews();
        headerLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.1317551E09F));

        // One LayoutParams object is shared by every button, giving each the same 20/10/20/0 pixel
        // margins.
        LinearLayout.LayoutParams buttonsLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2.1317551E09F);
        buttonsLayout.setMargins(20, 10, 20, 0);

        List<Button> buttons = new ArrayList<>();

        // infoID must be a valid index into Locations, otherwise get() throws
        // IndexOutOfBoundsException.
        String phone = mapSettings.getMap().getLocations().get(infoID).getPhone();
        String email = mapSettings.getMap().getLocations().get(infoID).getEMail();

        TextView txtContentText = findViewById(R.id.textContent);
        txtContentText.setText(mapSettings.getMap().getLocations().get(infoID).getDescription());
        ImageView storeImage = findViewById(R.id.storeImage);

        // An empty Image means no picture; otherwise the name is looked up as a drawable in this
        // package, and getIdentifier returns 0 when no such drawable exists.
        if(!mapSettings.getMap().getLocations().get(infoID).getImage().equals("")) {
            storeImage.setImageResource(getResources().getIdentifier(mapSettings.getMap().getLocations().get(infoID).getImage(), "drawable", getPackageName()));
        }

        // The call button is added before the email and URL buttons, so it appears first in the
        // row.
        if(!phone.isEmpty()){
            Button buttonCall = new Button(
                    new ContextThemeWrapper(getApplication(), R.style.MyMaterialTheme));
            buttonCall.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.loyalty_button_text_color));
            // The number as written in the JSON goes into the tag; the listener strips whitespace
            // only when dialling.
            buttonCall.setTag(mapSettings.getMap().getLocations().get(infoID).getPhone());
            buttonCall.setOnClickListener(getOnClickDoCall(buttonCall));
            headerLayoutButton.addView(buttonCall, buttonsLayout);
        }

        if(!email.isEmpty()) {
            Button buttonEmail = new Button(new ContextThemeWrapper(getApplication(), R.style.MyMaterialTheme));
            buttonEmail.setTag(mapSettings.getMap().getLocations().get(infoID).getEMail());
            buttonEmail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.loyalty_button_text_color));
            // The factory also sets the button text to the address.
            buttonEmail.setOnClickListener(getOnClickDoEmail(buttonEmail));
            headerLayoutButton.addView(buttonEmail, buttonsLayout);
        }

        // The first pass creates the URL buttons and the second attaches listeners and adds them,
        // with each button's id linking it back to its list entry.
        for (int x = 0; x < mapSettings.getMap().getLocations().get(infoID).getURLs().size();x++) {
            Button button = new Button(new ContextThemeWrapper(getApplication(), R.style.MyMaterialTheme));
            button.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.loyalty_button_text_color));

            // The id is the list index, e.g. the third URL gets id 2, so getURLs().get(2) later
            // provides its name.
            button.setId(x);

            button.setTag(mapSettings.getMap().getLocations().get(infoID).getURLs().get(x).getURL());
            buttons.add(button);
        }

        for (Button b : buttons) {
            // The label comes from the entry's Name, while the tag holds its URL.
            b.setOnClickListener(getOnClickUrlButton(b,mapSettings.getMap().getLocations().get(infoID).getURLs().get(b.getId()).getName()));
            headerLayoutButton.addView(b, buttonsLayout);
        }
    }

    /**
     * OnCLickListener for an url button.
     *
     * @param button Button clicked.
     * @param text Text of the button.
     * @return OnClickListener interface object.
     */
    private View.OnClickListener getOnClickUrlButton(final Button button, String text) {

        // The button text is set here, as a side effect, before the listener is returned.
        button.setText(text);

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PhoneNumber tags dial and WebURL tags open the address; other types do nothing.
                switch (Utilities.getURLType(String.valueOf(button.getTag()),true)) {
                    case "PhoneNumber":
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestCallPermission();
                        } else {
                            Intent intentPhoneCall = new Intent(Intent.ACTION_CALL);
                            // All whitespace is removed before dialling, e.g. "+34 600 11 22"
                            // becomes "+346001122".
                            String phoneNumber = String.valueOf(button.getTag()).replaceAll("\\s+", "");
                            intentPhoneCall.setData(Uri.parse("tel: " + phoneNumber));
                            startActivity(intentPhoneCall);
                        }
                        break;
                    case "WebURL":
                        // The tag is parsed as-is into the URI to open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(button.getTag()))));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Get OnClickListener for a phone button.
     *
     * @param button Button clicked.
     * @return OnClickListener interface object.
     */
    private View.OnClickListener getOnClickDoCall(final Button button) {

        // The label shows the number with its original spacing.
        button.setText(String.valueOf(button.getTag()));

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The permission is checked on every click; without it this click only starts the
                // request, and the user has to tap again after granting.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestCallPermission();
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    String phoneNumber = String.valueOf(button.getTag()).replaceAll("\\s+","");
                    intent.setData(Uri.parse("tel: " + phoneNumber));
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Get OnClickListener for an email button.
     *
     * @param button Button clicked.
     * @return OnClickListener interface object.
     */
    private View.OnClickListener getOnClickDoEmail(final Button button) {
        button.setText(String.valueOf(button.getTag()));

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto: URI built from the tag limits the handlers to apps
                // that send email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + button.getTag()));
                // The subject is the str_subject text, a space, then the app name.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.str_subject) + " " + getString(R.string.app_name));

                // The chooser is shown on every click, so no default email app is remembered.
                startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
            }
        };
    }

    /**
     * Request permission for calling a number
     */
    private void requestCallPermission()
    {
        // In both branches the same CALL_PHONE request is made with MY_PERMISSIONS_REQUEST_CALL,
        // and no rationale is shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CALL_PHONE))
        {
            ActivityCompat.requestPermissions(MapInfoActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL);
        } else
        {
            ActivityCompat.requestPermissions(MapInfoActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL);
        }
    }
}
