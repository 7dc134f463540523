/*
 * newInstance stores the coordinates, name and address as string arguments, and onCreateView reads
 * them back into three text views. The fragment has to be created through newInstance or given the
 * same keys.
 */
package com.zaldeza.connector.contactus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeza.connector.R;

/**
 * The location tab of ContactUsActivity: the company's name, address and position, as text.
 */
public class MapFragment extends Fragment {

    public static MapFragment newInstance(String latitude, String longitude, String cname, String address) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("cname", cname);
        args.putString("address", address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contactus_map_fragment, container, false);
        // Latitude and longitude are joined as given with ", ": "12.97" and "77.59" show as
        // "12.97, 77.59", and a missing one shows as "null".
        Bundle args = getArguments();
        ((TextView) rootView.findViewById(R.id.mapPlaceName)).setText(args.getString("cname"));
        ((TextView) rootView.findViewById(R.id.mapPlaceAddress)).setText(args.getString("address"));
        ((TextView) rootView.findViewById(R.id.mapPlacePosition)).setText(
                args.getString("latitude") + ", " + args.getString("longitude"));
        return rootView;
    }
}
