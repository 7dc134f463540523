/*
 * newInstance packs the five strings into the fragment's arguments under fixed keys. onCreateView
 * reads them back to fill the text views and to build the dial intent. The fragment therefore has
 * to be created through newInstance or given arguments under the same keys.
 */
package com.zaldeza.connector.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeza.connector.R;

/**
 * The call tab of ContactUsActivity: the company's number, address, e-mail and description; "Call"
 * opens the phone's dialer on the number.
 */
public class CalltoUsFragment extends Fragment {

    public static CalltoUsFragment newInstance(String phoneno, String cname, String address, String emailid, String description) {
        CalltoUsFragment fragment = new CalltoUsFragment();
        Bundle args = new Bundle();
        args.putString("phoneno", phoneno);
        args.putString("cname", cname);
        args.putString("address", address);
        args.putString("emailid", emailid);
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contactus_call_fragment, container, false);
        // final so the click listener can read the phone number when tapped; without an arguments
        // bundle the first getString call fails.
        final Bundle args = getArguments();
        ((TextView) rootView.findViewById(R.id.callPhone)).setText(args.getString("phoneno"));
        ((TextView) rootView.findViewById(R.id.callAddress)).setText(args.getString("address"));
        ((TextView) rootView.findViewById(R.id.callEmail)).setText(args.getString("emailid"));
        ((TextView) rootView.findViewById(R.id.callDescription)).setText(args.getString("description"));
        rootView.findViewById(R.id.callNowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself; the number is appended to "tel:" exactly as stored.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + args.getString("phoneno"))));
            }
        });
        return rootView;
    }
}
