/*
 * Shows another user's contact details, read back from the fragment's arguments: mobile number
 * with country code, email, blood group and a comma-separated list of URLs. newInstance packs six
 * strings into the argument bundle, and onViewCreated reads them back, fills the views and decides
 * which action buttons are visible. Those buttons open the dialer or a mail chooser. The inner
 * adapter renders the urlList field as underlined rows that open a browser when tapped, and that
 * list must be filled before the adapter is built. The add-URL row, the blood-group edit button
 * and the per-URL edit and delete buttons are all hidden.
 */
package com.zaldeza.connector.otherprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.URLModel;

import java.util.ArrayList;

/**
 * This class displays Contact details of the other user
 */
public class OtherContactFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance (writer) and onViewCreated (reader); renaming a key on
     * only one side leaves the matching field null, and that field then shows "--".
     */
    private static final String ARG_CONTACT_USERID = "ARG_CONTACT_USERID";
    private static final String ARG_CONTACT_MOBILE = "ARG_CONTACT_MOBILE";
    private static final String ARG_CONTACT_EMAIL = "ARG_CONTACT_EMAIL";
    private static final String ARG_CONTACT_CONCODE = "ARG_CONTACT_CONCODE";
    private static final String ARG_CONTACT_BLDGRP = "ARG_CONTACT_BLDGRP";
    private static final String ARG_CONTACT_URL = "ARG_CONTACT_URL";
    private RecyclerView urlListview;
    private URLRecyclerviewAdapter urlAdapter;
    private String allURLs = "";
    private String profile_concode;
    private String profile_mobile;
    private String profile_email;
    private String profile_bldgrp;
    private String profile_url;
    private String userid_;
    private TextView txtMobile, etEmail;
    private ImageButton action_call, action_send_mail;
    /**
     * Filled in onViewCreated and handed by reference to URLRecyclerviewAdapter, so the adapter
     * always shows exactly these entries.
     */
    ArrayList<URLModel> urlList = new ArrayList<>();
    Typeface boldTypeface, lightTypeface;
    private LinearLayout addURL;
    Activity activity;

    /**
     * Values go into the arguments bundle rather than fields so they survive the framework
     * re-creating the fragment; any of them may be null, and onViewCreated treats null and ""
     * alike.
     */
    public static OtherContactFragment newInstance(String userid, String profile_mobile, String profile_email, String profile_concode, String profile_bldgrp, String profile_url) {
        OtherContactFragment fragment = new OtherContactFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTACT_USERID, userid);
        args.putString(ARG_CONTACT_MOBILE, profile_mobile);
        args.putString(ARG_CONTACT_EMAIL, profile_email);
        args.putString(ARG_CONTACT_CONCODE, profile_concode);
        args.putString(ARG_CONTACT_BLDGRP, profile_bldgrp);
        args.putString(ARG_CONTACT_URL, profile_url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.contact_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //get activity
        activity = getActivity();

        urlListview = view.findViewById(R.id.urlListview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        urlListview.setLayoutManager(layoutManager);

        addURL = view.findViewById(R.id.addURL);
        addURL.setVisibility(View.GONE);        //hide 'add url' view
        txtMobile = view.findViewById(R.id.txtMobile);
        etEmail = view.findViewById(R.id.contact_email);
        action_call = view.findViewById(R.id.action_call);
        action_send_mail = view.findViewById(R.id.action_send_mail);
        TextView label_url = view.findViewById(R.id.label_url);
        TextView label_mob = view.findViewById(R.id.label_mob);
        TextView label_email = view.findViewById(R.id.label_email);
        TextView label_bldgrp = view.findViewById(R.id.label_bldgrp);
        ImageButton editBldGrp = view.findViewById(R.id.editBldGrp);
        TextView etBldGrp = view.findViewById(R.id.etBloodGrp);
        TextView etUrl = view.findViewById(R.id.etUrl);
        // The email view is display-only here, so it takes neither focus nor clicks.
        etEmail.setFocusable(false);
        etEmail.setClickable(false);
        editBldGrp.setVisibility(View.GONE);


        //typeface
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Bold.ttf");
        lightTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Light.ttf");
        txtMobile.setTypeface(boldTypeface);
        etEmail.setTypeface(boldTypeface);
        label_url.setTypeface(lightTypeface);
        label_mob.setTypeface(lightTypeface);
        label_email.setTypeface(lightTypeface);
        label_bldgrp.setTypeface(lightTypeface);

        // With no arguments every profile field stays null, so each section below falls through to
        // "--" and both action buttons stay invisible.
        Bundle args = getArguments();
        if (args != null) {
            userid_ = args.getString(ARG_CONTACT_USERID);
            profile_mobile = args.getString(ARG_CONTACT_MOBILE);
            profile_email = args.getString(ARG_CONTACT_EMAIL);
            profile_concode = args.getString(ARG_CONTACT_CONCODE);
            profile_bldgrp = args.getString(ARG_CONTACT_BLDGRP);
            profile_url = args.getString(ARG_CONTACT_URL);
        }


        // The number is shown whenever it is non-empty, but the call button is hidden if either
        // the mobile or the email contains '*'; e.g. concode "+91" and mobile "9876543210" show
        // "+91 9876543210" with the button visible, while a null concode shows just the mobile.
        if (profile_mobile != null && (!profile_mobile.equalsIgnoreCase(""))) {
            if (profile_mobile.contains("*") || (profile_email != null && profile_email.contains("*"))) {
                action_call.setVisibility(View.INVISIBLE);
            } else {
                action_call.setVisibility(View.VISIBLE);
            }
            txtMobile.setText((profile_concode != null ? profile_concode + " " : "") + profile_mobile);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between profiles.
            action_call.setVisibility(View.INVISIBLE);
            txtMobile.setText("--");
        }

        // The mail button appears only for a non-empty email without '*'; otherwise the text shows
        // "--" or the raw email and the button keeps its space but is hidden.
        if (profile_email != null && (!profile_email.equalsIgnoreCase(""))) {
            if (profile_email.contains("*") || profile_email.contains("*")) {
                action_send_mail.setVisibility(View.INVISIBLE);
            } else {
                action_send_mail.setVisibility(View.VISIBLE);
            }
            etEmail.setText(profile_email);
        } else {
            action_send_mail.setVisibility(View.INVISIBLE);
            etEmail.setText("--");
        }


        if (profile_bldgrp != null && !(profile_bldgrp.equals(""))) {
            etBldGrp.setText(profile_bldgrp);
        } else {
            etBldGrp.setText("--");
        }

        if (profile_url != null && !(profile_url.equals(""))) {
            // Cleared first because urlList is a field that outlives the view, and a re-created
            // view would otherwise append the same URLs again.
            urlList.clear();
            // String.split drops trailing empty strings but keeps spaces, so "a.com, b.org" yields
            // "a.com" and " b.org", and "," alone yields no parts at all.
            String parts[] = profile_url.split(",");
            for (String myURLs : parts) {
                System.out.println(myURLs);
                URLModel urlModel = new URLModel(myURLs);
                urlList.add(urlModel);
            }
            // Reached with zero entries when profile_url holds only commas, e.g. ",": the list is
            // then hidden and "--" shown, as for an empty value.
            if (urlList.size() > 0) {
                etUrl.setVisibility(View.GONE);
                urlListview.setVisibility(View.VISIBLE);
                urlAdapter = new URLRecyclerviewAdapter(getActivity(), urlList);
                urlListview.setAdapter(urlAdapter);
            } else {
                urlListview.setVisibility(View.GONE);
                etUrl.setVisibility(View.VISIBLE);
                etUrl.setText("--");
            }
        } else {
            urlListview.setVisibility(View.GONE);
            etUrl.setVisibility(View.VISIBLE);
            etUrl.setText("--");
        }


        //action button click listener
        action_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; the number is built the same way as the displayed text,
                // with the country code and a space before the mobile.
                Intent watsAppIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((profile_concode != null ? profile_concode + " " : "") + profile_mobile)));
                activity.startActivity(watsAppIntent);
            }
        });

        action_send_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_EMAIL must be a String array, hence the one-element array; createChooser
                // lets the user pick a mail app each time.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{profile_email});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            }
        });
    }

    /**
     * A non-static inner class so its click handler can call the fragment's startActivity
     * directly.
     */
    public class URLRecyclerviewAdapter extends RecyclerView.Adapter<URLRecyclerviewAdapter.MyViewHolder> {
        Context context;
        /**
         * Holds the URL built by the latest click; each click overwrites it before use.
         */
        String clickedUrl = "";
        private ArrayList<URLModel> dataList;

        public URLRecyclerviewAdapter(Context context, ArrayList<URLModel> dataList) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.url_adapter_items, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final URLModel model = dataList.get(position);
            holder.txtUrl.setText(model.getUrl());
            // OR-ing the underline flag keeps the view's existing paint flags and adds the
            // underline.
            holder.txtUrl.setPaintFlags(holder.txtUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // A new listener is set on every bind, capturing this position's model, so a recycled
            // row opens the URL it currently shows.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        //https and http
                        if (!(model.getUrl().startsWith("http://") || model.getUrl().startsWith("https://"))) {
                            clickedUrl = "http://" + model.getUrl();
                        } else {
                            clickedUrl = model.getUrl();
                        }
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickedUrl));
                        // If no installed app handles the intent, startActivity throws
                        // ActivityNotFoundException; the catch below only prints it, so the tap
                        // does nothing visible.
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Looks up the row's views once per holder, sets the bold typeface from the adapter's
         * context, and hides the edit and delete buttons for every row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtUrl;
            ImageButton editUrl, deleteUrl;
            View rootView;

            public MyViewHolder(View view) {
                super(view);
                rootView = view;
                txtUrl = view.findViewById(R.id.etUrl);
                editUrl = view.findViewById(R.id.editURL);
                deleteUrl = view.findViewById(R.id.deleteURL);

                //adding typeface
                Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
                txtUrl.setTypeface(boldTypeface);

                editUrl.setVisibility(View.GONE);       //hide edit url view
                deleteUrl.setVisibility(View.GONE);          //hide delete url view
            }
        }
    }
}
