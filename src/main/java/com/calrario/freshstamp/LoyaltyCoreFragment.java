/*
 * Shows a loyalty stamp card: two rows of stamp images drawn from a stamp count kept in shared
 * preferences, and one button that either scans a QR code or redeems a full card. onCreateView
 * reads the preferences, then layoutInflater fixes the stamp total and pixel sizes, and only after
 * that do buttonGenericOptions and stampsInflater use them. A scan needs camera and fine location
 * permission and enough time since the last stored stamp time; it then starts QRCodeScanner with
 * request code 2. onActivityResult adds stamps, and verifyIfRedeem turns the button to redeem once
 * the total is reached. Redeeming writes zero stamps and shows a one-minute countdown dialog.
 */
package com.calrario.freshstamp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoyaltyCoreFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class LoyaltyCoreFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_FINE_LOCATION = 1;
    /**
     * Copy of the "locked" flag in the activity's preferences; true means the code that returns
     * result 3 has already added its stamps.
     */
    private boolean checkCode = false;
    private ProgressDialog progressDialog;
    private CountDownTimer countDownTimer;
    /**
     * Tab position parsed from the first argument; a non-numeric string makes onCreate throw
     * NumberFormatException.
     */
    private int mParam1;
    private String mParam2;
    /**
     * These pixel sizes are set only by layoutInflater and stay 0 until it runs.
     */
    private float screenWidthSize;
    private int marginFinal;
    private int stampSizeFinal;
    private int screenWidthSizeFinal;

    private String emailPref = "";
    private String optInPref = "";
    private String redeemPref = "";
    private String lastStampTimePref = "";
    /**
     * Stamp count read from preferences. stampsInflater counts it down while drawing, so
     * afterwards it holds only the stamps beyond the card's total.
     */
    private int stampsFilled = 0;
    private Button btnGeneric;
    private TextView txtLoyaltyTitle;
    private TextView txtLoyaltyDescription;
    private LinearLayout lLayoutSubMain, lLayUp, lLayDown;
    private OnFragmentInteractionListener mListener;
    private SharedPreferences.Editor editorRedeem;
    private SharedPreferences.Editor editorStampTime;

    private SharedPreferences sharedPrefEmail;
    private SharedPreferences sharedPrefOptIn;
    private SharedPreferences sharedPrefRedeem;
    private SharedPreferences sharedPrefLastTimeStamp;
    private SharedPreferences sharedPrefCheckCode;
    private OptionButton buttonOption;
    /**
     * Stamps on a full card, from the no_of_stamps resource. layoutInflater sets it, and
     * buttonGenericOptions and verifyIfRedeem compare against it.
     */
    private int stampsTotal = 0;
    /**
     * upperRow is never smaller than lowerRow. stampsForRow equals upperRow and sets each stamp's
     * share of the row width.
     */
    private int stampsForRow = 0;
    private int upperRow = 0;
    private int lowerRow = 0;

    int stampNumber;
    public LoyaltyCoreFragment() {

    }
    public static LoyaltyCoreFragment newInstance(String param1, String param2) {
        LoyaltyCoreFragment fragment = new LoyaltyCoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The position arrives as a string and is stored as an int; for example, "1" from the
            // host becomes 1.
            mParam1 = Integer.parseInt(getArguments().getString(ARG_PARAM1));
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loyalty_core, container, false);
        //UI Customization
        rootView.setBackgroundColor(this.getResources().getColor(R.color.loyalty_background_color));
        btnGeneric = rootView.findViewById(R.id.btnRegister);
        txtLoyaltyTitle = rootView.findViewById(R.id.txtLoyaltyTitle);
        txtLoyaltyDescription = rootView.findViewById(R.id.txtDescription);
        lLayoutSubMain = rootView.findViewById(R.id.lLaySubMain);
        lLayUp = rootView.findViewById(R.id.lLayUp);
        lLayDown = rootView.findViewById(R.id.lLayDown);

        //------------------------ Shared Preferences --------------------------------------------
        emailPref = getContext().getString(R.string.str_shared_pref_email);
        optInPref = getContext().getString(R.string.str_shared_pref_optin);
        redeemPref = getContext().getString(R.string.str_shared_pref_redeem);
        lastStampTimePref = getContext().getString(R.string.str_shared_pref_lastTimeStamp);

        //Shared preferences
        sharedPrefEmail = getContext().getSharedPreferences(
                emailPref, Context.MODE_PRIVATE);
        sharedPrefOptIn = getContext().getSharedPreferences(
                optInPref, Context.MODE_PRIVATE);
        // Each file is named by its string resource, and the same string is the key inside it; for
        // example, the stamp count lives under redeemPref in the file named redeemPref.
        sharedPrefRedeem = getContext().getSharedPreferences(
                redeemPref, Context.MODE_PRIVATE);
        sharedPrefLastTimeStamp = getContext().getSharedPreferences(
                lastStampTimePref, Context.MODE_PRIVATE);

        //setup prefs edit
        editorRedeem = sharedPrefRedeem.edit();

        //Check the number of stamps filled
        stampsFilled = sharedPrefRedeem.getInt(redeemPref, 0);

        txtLoyaltyTitle.setText("");

        txtLoyaltyDescription.setText(getResources().getString(R.string.loyalty_offer));
        //*************************************************************************
        layoutInflater();
        buttonGenericOptions();
        stampsInflater();
        return rootView;
    }

    //******************** Check in QR Validation  **************************
    private boolean verifyTimeInterval() {
        // Starts false, so a stored time that fails to parse prints its stack trace and blocks the
        // scan.
        boolean ableToContinue = false;
        String lastTimeStamp = "";
        //get the current Date
        Date timeNow = new Date();

        //Get the data from the shared preferences
        lastTimeStamp = sharedPrefLastTimeStamp.getString(lastStampTimePref, "");
        Log.d("time", "lastTimeStamp= " + lastTimeStamp);

        // An empty string means no stamp time has been stored, and the scan is allowed.
        if (!lastTimeStamp.equals("")) {
            //there is a last stamp time
            try {
                //take the format and parse the dates
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date d1 = sdf.parse(lastTimeStamp);
                // Formatting the current time and parsing it back drops the seconds, so both dates
                // compare at minute precision, like the stored one.
                Date d2 = sdf.parse(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeNow));

                Log.d("time", "new SimpleDateFormat(\"yyyy-MM-dd HH:mm\").format(now)= " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeNow));
                Log.d("time", "d1= " + d1.getTime());
                Log.d("time", "d2= " + d2.getTime());
                // The resource gives the minimum gap in hours, converted here to milliseconds; for
                // example, 2 hours gives 7,200,000.
                long timeBetweenStampsLong = this.getResources().getInteger(R.integer.loyaly_min_time_checkins) * 3600000;
                d1.setTime(d1.getTime() + timeBetweenStampsLong);
                Log.d("time", "d1= " + d1.getTime());
                Log.d("time", "d2= " + d2.getTime());

                // With a stored 10:00 and a 2-hour gap, d1 becomes 12:00. At 11:59 or exactly
                // 12:00 the warning shows and the scan is refused; from 12:01 the check below
                // allows it.
                if (d1.after(d2) || d1.equals(d2)) {
                    System.out.println("Date1 is after Date2");
                    Toast.makeText(getContext(), getString(R.string.str_time_between_stamps_warning), Toast.LENGTH_SHORT).show();

                    ableToContinue = false;
                }

                if (d1.before(d2)) {
                    System.out.println("Date1 is before Date2");
                    ableToContinue = true;
                }

            } catch (ParseException ee) {
                ee.printStackTrace();
            }
        } else {
            //there is no last stamp time
            ableToContinue = true;
        }
        return ableToContinue;
    }

    //******************** Button Options  **************************
    private void buttonGenericOptions(){
        //set the buttons texts and set button option
             if(sharedPrefOptIn.getInt(optInPref,0) == 1){
            };
            // Chooses the button's first action: with a total of 8, 7 stored stamps give SCAN, and
            // 8 or more give REDEEM.
            if (stampsFilled < stampsTotal) {
                btnGeneric.setText(getString(R.string.str_loyalty_generic_button_scan));
                buttonOption = OptionButton.SCAN;
                } else {
                btnGeneric.setText(getString(R.string.str_loyalty_generic_button_redeem));
                buttonOption = OptionButton.REDEEM;
            }

        btnGeneric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buttonOption is read at click time, so changes made later by verifyIfRedeem or
                // onActivityResult take effect without a new listener.
                switch (buttonOption){
                    case SCAN:

                            //set the intent to QRCodeScanner and open it
                            // check runtime permissions
                            if (ActivityCompat.checkSelfPermission(getActivity(),
                                    android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // Only one permission is requested per tap, camera first and then
                                // fine location; after granting, the user taps again to reach the
                                // scanner.
                                requestCameraPermission();
                            } else if (ActivityCompat.checkSelfPermission(getActivity(),
                                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                requestFineLocation();
                            } else {
                                // Granted permissions are not enough: the minimum time since the
                                // last stored stamp time must also have passed.
                                if (verifyTimeInterval()) {
                                    Intent qrscanner = new Intent(getContext(), QRCodeScanner.class);
                                    qrscanner.putExtra("qrCode", getResources().getString(R.string.loyalty_qrcode));
                                    qrscanner.putExtra("masterQrCode", getResources().getString(R.string.loyalty_masterqrcode));
                                    qrscanner.putExtra("oneTimeQrCode", getResources().getString(R.string.oneTimeQr));
                                    // Request code 2 routes the scanner's result to the
                                    // stamp-adding branch of onActivityResult. The extras give the
                                    // scanner the normal, master and one-time code strings from
                                    // resources.
                                    startActivityForResult(qrscanner, 2);
                                    resetView();
                                }
                            }
                        break;

                    case REDEEM:
                        Log.d("Debug","Case REDEEM");
                        Toast.makeText(getContext(), getString(R.string.str_loyalty_thank_you),Toast.LENGTH_SHORT).show();
                        //reset the stamps ready to redeem back to zero
                        btnGeneric.setText(getString(R.string.str_loyalty_generic_button_scan));
                        buttonOption = OptionButton.SCAN;
                        // This key string is the same as redeemPref, so this zeroes the count that
                        // stampsInflater reads. commit writes it synchronously before the stamps
                        // are redrawn.
                        editorRedeem.putInt(getString(R.string.str_shared_pref_redeem), 0);
                        editorRedeem.commit();
                        resetView();
                        redeemProgressDialog();
                        break;
                            }
            }
        });
    }
    /**
     * Clearing both rows first stops stampsInflater from appending a second set of stamps after
     * the ones already shown.
     */
    private void resetView(){
        lLayUp.removeAllViews();
        lLayDown.removeAllViews();
        stampsInflater();
    }
    private void redeemProgressDialog(){
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading application View, please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
        //count down the redemption time and then close the dialog
        final long CD = 60000;
        // The dialog cannot be cancelled by the user, so it stays for 60 seconds until onFinish
        // dismisses it, or until onDetach cancels the timer.
        countDownTimer = new CountDownTimer(CD, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; for example, 45,300 ms left gives 45, and % 60 keeps
                // the shown value below 60.
                progressDialog.setMessage(getResources().getString(R.string.loyalty_redemption) + String.valueOf( (int) (millisUntilFinished / 1000) % 60 ));
                //update the text with timer values
            }
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }.start();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    //------------------------ Inflate the Stamps according to shared preferences -------
    private void stampsInflater(){

        //Check for shared preferences
        stampsFilled = sharedPrefRedeem.getInt(redeemPref, 0);
        //Get the resource ID for the background image of the stamps to be inflated
        int resourceIDChecked = R.drawable.stamp_checked;
        int resourceIDUnChecked = R.drawable.stamp_unchecked;

        ImageView imgStampOffUp;
        ImageView imgStampOffDown;
        //Create the layout parameters for every particular stamp
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(stampSizeFinal,stampSizeFinal);
        //set the margins for the images linearlayout params
        imageLayoutParams.setMargins(marginFinal, marginFinal, marginFinal, marginFinal);

        // Checked stamps fill left to right, top row first. With 7 stamps (4 up, 3 down) and 5
        // stored, all 4 upper stamps and the first lower one are checked; a stored count above the
        // total checks every stamp.
        for (int x = 0; x < upperRow; x++) {
            //Create the ImageView object
            imgStampOffUp = new ImageView(getContext());
            if (stampsFilled > 0) {
                imgStampOffUp.setBackgroundResource(resourceIDChecked);
                // Decrements the field itself, so the lower row continues from whatever the upper
                // row left.
                stampsFilled--;
            } else {
                imgStampOffUp.setBackgroundResource(resourceIDUnChecked);
            }
            // One LayoutParams object sizes every stamp, so all stamps share stampSizeFinal and
            // marginFinal.
            imgStampOffUp.setLayoutParams(imageLayoutParams);
            lLayUp.addView(imgStampOffUp);
        }
        lLayUp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        for (int x = 0; x < lowerRow; x++) {

            //Create the ImageView object
            imgStampOffDown = new ImageView(getContext());

            if (stampsFilled > 0) {
                imgStampOffDown.setBackgroundResource(resourceIDChecked);
                stampsFilled--;
            } else {
                imgStampOffDown.setBackgroundResource(resourceIDUnChecked);
            }
            imgStampOffDown.setLayoutParams(imageLayoutParams);
            lLayDown.addView(imgStampOffDown);
        }
        lLayDown.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    //----- Once the QR is scanned and read by the QRCodeScanner.class
    //----- the resultCode is sent to this method to add stamps and save to Shared Preferences
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the scanner launched from the button. Codes 1 and 3 are also handled
        // here, but this class itself only starts code 2.
        switch(requestCode){

            case 1:
                if(resultCode == Activity.RESULT_OK){
                    // The "result" extra is compared as text, so only the exact string "true"
                    // switches the button back to scan.
                    if(data.getStringExtra("result").equals("true")) {
                        btnGeneric.setText(getString(R.string.str_loyalty_generic_button_scan));
                        buttonOption = OptionButton.SCAN;
                    }
                }
                resetView();

                break;
            case 2:

                // The one-time lock lives in the host activity's own preferences under "locked",
                // not in the stamp files.
                sharedPrefCheckCode = getActivity().getPreferences(Context.MODE_PRIVATE);
                checkCode = sharedPrefCheckCode.getBoolean("locked",false);
                // Result codes 1 and 2 each add one stamp to the stored count and then recheck the
                // redeem threshold.
                if(resultCode == 1 || resultCode == 2) {
                    //Verify to which button action should go ( scan -> redeem)
                    stampNumber = sharedPrefRedeem.getInt(redeemPref, 0);
                    stampNumber++;
                    Log.d("Debug","Last Stamp: "+ stampNumber);
                    editorRedeem.putInt(redeemPref, stampNumber);
                    editorRedeem.apply();

                    verifyIfRedeem();
                    resetView();
                }else if(resultCode == 3 && !checkCode) {
                    // Result 3 adds two stamps only while unlocked, then sets the lock. If those
                    // stamps reach the total, the second verifyIfRedeem call writes false again,
                    // so a full card leaves the one-time code usable for the next card.
                    stampNumber = sharedPrefRedeem.getInt(redeemPref, 0);
                    stampNumber+= 2;
                    editorRedeem.putInt(redeemPref, stampNumber);
                    editorRedeem.apply();

                    verifyIfRedeem();
                    resetView();
                    checkCode = true;
                    sharedPrefCheckCode = getActivity().getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefCheckCode.edit();
                    editor.putBoolean("locked", true);
                    editor.apply();
                    Toast.makeText(getContext(), "This Can Be Scanned once Only!", Toast.LENGTH_SHORT).show();
                    verifyIfRedeem();
                    resetView();

                }else{
                    // These two checks are independent. A locked result 3 shows the used-code
                    // message, result 0 shows the no-code message, a locked result 0 shows both,
                    // and any other code only redraws.
                    if(checkCode){
                        Toast.makeText(getContext(), "You Have Already Used This Code!", Toast.LENGTH_SHORT).show();
                    }if(resultCode == 0){
                        Toast.makeText(getContext(), "No Qr Code Detected", Toast.LENGTH_SHORT).show();
                    }
                    resetView();
                }
                break;

            case 3:

                // Only RESULT_OK rechecks the threshold; a cancel shows the no-code message, and
                // every result redraws the stamps.
                if(resultCode==Activity.RESULT_OK){
                    verifyIfRedeem();
                    Log.d("url","Activity Result OK");
                }
                if(resultCode==Activity.RESULT_CANCELED){
                    Log.d("url","Activity Result FAIL");
                    Toast.makeText(getContext(), "No Qr Code Detected", Toast.LENGTH_SHORT).show();
                }
                resetView();
                break;
        }

    }
    /**
     * Only ever moves the button to REDEEM. Once the stored count reaches stampsTotal, it also
     * clears the one-time lock so the next card can use that code again; below the total it
     * changes nothing.
     */
    private void verifyIfRedeem(){
        if(sharedPrefRedeem.getInt(redeemPref, 0) >= stampsTotal){
            buttonOption = OptionButton.REDEEM;
            btnGeneric.setText(getString(R.string.str_loyalty_generic_button_redeem));
            //SharedPreferences Code
            sharedPrefCheckCode = getActivity().getPreferences(Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPrefCheckCode.edit();
            editor.putBoolean("locked", false);
            editor.apply();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. CoreActivity does, and any other host fails at
        // attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // A countdown still running stops with the screen, and its dialog closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            progressDialog.dismiss();
        }
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
    private void requestFineLocation(){
        // Both branches send the same request, so no rationale is shown before it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String[]{ android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_FINE_LOCATION);
        } else {
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_FINE_LOCATION);
        }
    }
    private void requestCameraPermission(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), android.Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        } else {
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // A camera grant is only logged and nothing starts the scanner here, so the user taps the
        // button again; other request codes go to the superclass.
        if (requestCode == REQUEST_CAMERA) {
            Log.i("camera", "Received response for Camera permission request.");
            // An empty result array also counts as not granted.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.i("camera", "CAMERA permission was NOT granted.");
            }
            return;
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void layoutInflater(){

        //Calculate the total of required stamps
        stampsTotal = this.getResources().getInteger(R.integer.no_of_stamps);

        //Calculate the screen size from the device's resolution configuration
        screenWidthSize = this.getResources().getDisplayMetrics().widthPixels;

        //Calculate how many stamps per row, rounding up for the upper row when the total is odd
        if(stampsTotal %2 == 0){
            lowerRow = stampsTotal/2;
            upperRow = lowerRow;
            // An even total splits evenly; for example, 8 gives 4 and 4.
            stampsForRow = lowerRow;
        }else{
            // For example, 7 gives round(3.5) = 4 upper and 3 lower.
            upperRow = Math.round(stampsTotal/2.0f);
            stampsForRow = upperRow;
            lowerRow = stampsTotal - upperRow;
        }

        //get a 80% of the screen width size for assign to the linear layout
        double subMainStamp = screenWidthSize * 0.8;

        //get 80% of the subMainStamp layout size and assign to the Linear Layouts inside
        double linearLayoutPerUpperAndLower = subMainStamp * 0.8;

        //divide linear layout sizes by the number of columns and assign as a stamp each
        double stampslinearLayoutPerUpperAndLower = linearLayoutPerUpperAndLower/stampsForRow;

        //take 90% for each stamp and leave the rest as margin
        double stampWithMargin = stampslinearLayoutPerUpperAndLower*0.9;

        //the stamp margin is calculated as the parent size minus the assigned screen size for the stamp
        double stampMargin = stampslinearLayoutPerUpperAndLower - stampWithMargin;

        //Convert to back to integer types for assignments
        screenWidthSizeFinal = (int)subMainStamp; // For lLayoutSubMain
        // With a 1080 px wide screen and 7 stamps: an 864 px card, 691.2 px for the rows, 172.8 px
        // per column, a stamp of 155.52 truncated to 155, and a margin of 17.28 truncated to 17.
        stampSizeFinal = (int)stampWithMargin;// For each stamp ImageView
        marginFinal = (int)stampMargin;//Margin around the stamps and rows

        //Get the parent linear layout and assign new parameters
        ViewGroup.MarginLayoutParams paramsSubMain = (ViewGroup.MarginLayoutParams) lLayoutSubMain.getLayoutParams();
        // Sets the card width directly in pixels, replacing whatever width the layout file gave
        // it.
        paramsSubMain.width =  screenWidthSizeFinal;
        lLayoutSubMain.setLayoutParams(paramsSubMain);
        lLayoutSubMain.setBackgroundResource(R.drawable.stamp_background);

        //Get the Up linear layout and assign new parameters
        ViewGroup.MarginLayoutParams paramsSubUp = (ViewGroup.MarginLayoutParams) lLayUp.getLayoutParams();
        lLayUp.setLayoutParams(paramsSubUp);
        // The upper row's top margin and the lower row's bottom margin both use the stamp margin,
        // spacing the rows from the card's edges.
        paramsSubUp.setMargins(0,marginFinal,0,0);

        //Get the Down linear layout and assign new parameters
        ViewGroup.MarginLayoutParams paramsSubDown = (ViewGroup.MarginLayoutParams) lLayDown.getLayoutParams();
        paramsSubDown.setMargins(0,0,0,marginFinal);
        lLayDown.setLayoutParams(paramsSubDown);
    }

}
