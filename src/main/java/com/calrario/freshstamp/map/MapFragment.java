/*
 * Builds a tab page that reads a JSON asset picked by the page position, lists the name of each
 * location in it, and starts MapInfoActivity for a tapped row. The position arrives as a string
 * argument and is parsed in onCreate. It is then used to build the asset name and is also passed
 * on as an int extra. Attaching to a host that does not implement the listener interface fails at
 * once.
 */
package com.calrario.freshstamp.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calrario.freshstamp.R;
import com.calrario.freshstamp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the locations of the map asset; choosing one opens its {@link MapInfoActivity}.
 * Use the {@link MapFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays 0 when the fragment was created without arguments, so asset 0 is then read.
     */
    private int mParam1;

    public MapFragment() {

    }

    /**
     * param1 must be a decimal integer string: the page position, which names the map asset; param2
     * is not read.
     */
    public static MapFragment newInstance(String param1, String param2) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Integer.parseInt throws NumberFormatException on a missing or non-numeric string, so
            // a bad param1 fails when the fragment is created.
            mParam1 = Integer.parseInt(getArguments().getString(ARG_PARAM1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        ListView listLocations = rootView.findViewById(R.id.listLocations);

        // str_app_feature is a format string; mParam1 fills its placeholder to give the asset file
        // name. loadJSONFromAsset returns null when that asset cannot be read.
        String json = Utilities.loadJSONFromAsset(getContext(), getResources().getString(R.string.str_app_feature, mParam1));
        MapEntity mapSettings = MapEntity.objectFromData(json);
        // Names keep the asset's order, so a row's position equals its location index: the third
        // row gives position 2.
        List<String> names = new ArrayList<>();
        for (MapEntity.MapStore.LocationStore location : mapSettings.getMap().getLocations()) {
            names.add(location.getName());
        }
        listLocations.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));

        // The list position is the location's index, read back by MapInfoActivity as infoID.
        listLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent info = new Intent(getContext(), MapInfoActivity.class);
                // Sent as an int under the key "mParam1", beside the chosen index.
                info.putExtra("mParam1", mParam1);
                info.putExtra("infoID", position);
                startActivity(info);
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so a host that lacks the interface throws before any view is
        // built.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
