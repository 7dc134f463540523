/*
 * Shows the signed-in user's mobile number, email, blood group and list of personal URLs, all read
 * from stored values when the view is created, and lets the user change the blood group and add,
 * edit or delete URLs. Each change goes to the server through ApiHelper, and a TaskDelegate
 * listener handles the JSON reply. The screen and the stored value are updated only when the reply
 * has status 1. A reply with any other status only shows its message. The URL card is built on
 * urlList, which both the fragment and its inner URLRecyclerviewAdapter read and change. Pending
 * fields carry the requested change from the dialog to the listener that applies it.
 */
package com.zaldeza.connector.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.adapter.BloodGroupAdapter;
import com.zaldeza.connector.model.ProfileModel;
import com.zaldeza.connector.model.URLModel;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.BloodModel;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/*
 * Shows the user's contact details: mobile, email, blood group and personal URLs.
 * */
public class ContactFragment extends Fragment {

    private static final String SHOWCASE_ID = "sequence";
    Activity activity;

    private ProfileModel mainProfileArray = null;
    private TextView txtMobile, etEmail, etBloodGrp, etUrl;
    private ImageView editEmail;
    private LinearLayout blodgrp_main_lay;
    private ImageButton action_call, action_send_mail, editBldGrp;
    private LinearLayout addURL;
    /**
     * group_name holds the blood group picked in the dialog until apiBloodListener shows and saves
     * it. valUrl holds the last trimmed text taken from the URL dialog.
     */
    private String profileImage_,conCode_,login_code_,login_mobile_,bloodgrp_, url_,
            group_name = "", bloodGrp_,valUrl = "", userid_, personalURL_,userName_,profile_email;
    NetworkConnection networkConnection;
    Typeface boldTypeface, lightTypeface;
    private String userEmail_;
    private RecyclerView urlListview;
    URLRecyclerviewAdapter urlAdapter;
    /**
     * Working list of the URL card. All three adapters built in this class get this same list, so
     * an entry added or removed here is what the card shows after the next rebind.
     */
    ArrayList<URLModel> urlList = new ArrayList<>();
    private String allURLs="";
    /**
     * URL typed in add mode. It joins urlList only when apiURLListener gets status 1, and it is
     * null when the last request was an edit.
     */
    private URLModel pendingUrl;
    /**
     * urlList entry being edited, matched by reference. It takes pendingEditUrl only on status 1.
     */
    private URLModel pendingEdit;
    private String pendingEditUrl;

    /**
     * Stores the profile under "ARG_CONTACT_DETAILS", which onViewCreated reads back.
     * putSerializable needs the model to be Serializable.
     */
    public static ContactFragment newInstance(ProfileModel languagesArray) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_CONTACT_DETAILS", languagesArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.contact_main, container, false);
    }

    /**
     * Order matters here: activity must be set before sharedPref(), which reads with it, and
     * sharedPref() must run before the texts below are filled from its fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        sharedPref();

        networkConnection = new NetworkConnection(getActivity());

        urlListview=(RecyclerView) view.findViewById(R.id.urlListview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        urlListview.setLayoutManager(linearLayoutManager);

        //call resources and set resources
        txtMobile = (TextView) view.findViewById(R.id.txtMobile);
        etEmail = (TextView) view.findViewById(R.id.contact_email);
        editEmail = (ImageView) view.findViewById(R.id.editEmail);
        // The email is shown for reading only; nothing in this class edits it.
        etEmail.setFocusable(false);
        etEmail.setClickable(false);
        etBloodGrp = (TextView) view.findViewById(R.id.etBloodGrp);
        etUrl = (TextView) view.findViewById(R.id.etUrl);
        etUrl.setVisibility(View.GONE);
        action_call=(ImageButton)view.findViewById(R.id.action_call);
        action_send_mail=(ImageButton)view.findViewById(R.id.action_send_mail);
        editBldGrp=(ImageButton)view.findViewById(R.id.editBldGrp);
        addURL=(LinearLayout)view.findViewById(R.id.addURL);

        // The call and mail buttons stay invisible but keep their space in the layout, and no
        // listeners are attached to them.
        action_call.setVisibility(View.INVISIBLE);
        action_send_mail.setVisibility(View.INVISIBLE);

        TextView label_url = (TextView) view.findViewById(R.id.label_url);
        TextView label_mob = (TextView) view.findViewById(R.id.label_mob);
        TextView label_email = (TextView) view.findViewById(R.id.label_email);
        TextView label_bldgrp = (TextView) view.findViewById(R.id.label_bldgrp);
        blodgrp_main_lay=(LinearLayout)view.findViewById(R.id.blodgrp_main_lay);

        //typeface assets
        boldTypeface = Typeface.createFromAsset(activity.getAssets(),"fonts/Lato-Bold.ttf");
        lightTypeface = Typeface.createFromAsset(activity.getAssets(),"fonts/Lato-Light.ttf");

        //typeface set
        txtMobile.setTypeface(boldTypeface);
        etEmail.setTypeface(boldTypeface);
        etBloodGrp.setTypeface(boldTypeface);
        etUrl.setTypeface(boldTypeface);

        label_url.setTypeface(lightTypeface);
        label_mob.setTypeface(lightTypeface);
        label_email.setTypeface(lightTypeface);
        label_bldgrp.setTypeface(lightTypeface);

        TextView addTv=(TextView)view.findViewById(R.id.addNewTv);
        addTv.setTypeface(lightTypeface);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mainProfileArray = (ProfileModel) bundle.getSerializable("ARG_CONTACT_DETAILS");
        }

        etEmail.setText(userEmail_);
        // Joins the stored country code and number with one space, e.g. "+1" and "5550100" give
        // "+1 5550100".
        String combinedMobile=conCode_+" "+login_mobile_;

        txtMobile.setText(combinedMobile);

        //set blood group card
        if(bloodgrp_==null || bloodgrp_.equals("")) {
            etBloodGrp.setText("--");
            editBldGrp.setImageDrawable(getResources().getDrawable(R.mipmap.icon_plus));
        }
        else {
            etBloodGrp.setText(bloodgrp_);
            editBldGrp.setImageDrawable(getResources().getDrawable(R.mipmap.edit_icon_32x32));
        }

        //set URL card
        if(url_!= null && !url_.equals("")) {
            // Stored URLs are comma-separated, the same form apiURLListener and deleteURLlistener
            // save. String.split drops trailing empty pieces but keeps leading and inner ones, so
            // "a.com,b.com" gives two entries and ",a.com" gives an empty first entry.
            String[] separated = url_.split(",");
            for(String sep:separated)
            {
                System.out.println(sep);
                URLModel urlModel = new URLModel(sep);
                urlList.add(urlModel);
            }
            // A non-empty url_ can still yield no entries: "," splits to an empty array, so the
            // card falls back to "--".
            if(urlList.size()>0){
                urlListview.setVisibility(View.VISIBLE);
                etUrl.setVisibility(View.GONE);
                urlAdapter = new URLRecyclerviewAdapter(getActivity(), urlList);
                urlListview.setAdapter(urlAdapter);
            }
            else
            {
                etUrl.setText("--");
                urlListview.setVisibility(View.GONE);
                etUrl.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            etUrl.setVisibility(View.VISIBLE);
            urlListview.setVisibility(View.GONE);
            etUrl.setText("--");
        }

        editBldGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialogForBloodGrp();
            }
        });
        addURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text and position 0 open the dialog in add mode. The position is read only
                // in edit mode.
                popUpDialogForURL("",0,"add");
            }
        });
    }

    /**
     * Reads the seven values this screen needs through ApiClient.getDataFromKey, using the
     * activity set just before the call.
     */
    private void sharedPref() {
        userid_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.login_code);
        login_mobile_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.mobile);
        bloodgrp_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.blood_grp);
        url_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.personal_url);
        userEmail_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.useremail);
        conCode_ = ApiClient.getDataFromKey(activity, AllStaticVariables.mySharedpreference.con_code);
    }

    /**
     * Shows a fixed list of eight blood groups. A pick dismisses the dialog and sends add_bloodgrp
     * with the user id, login code and chosen group. The cross icon only dismisses. Any exception
     * while building the dialog is printed and no dialog appears.
     */
    private void popUpDialogForBloodGrp() {
        try {
            final Dialog dialog;
            // From API 21 on, the dialog uses the platform Material light alert theme. Below that
            // it uses the default dialog theme.
            if (Build.VERSION.SDK_INT >= 21) {
                dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                dialog = new Dialog(getActivity());
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.country_dialog_list);
            // Back and outside touches do not close the dialog, so it closes only through a pick
            // or the cross icon.
            dialog.setCancelable(false);


            //dialog title
            TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
            dialogTitle.setText("Choose your blood group");
            dialogTitle.setTypeface(boldTypeface);
            //close button
            ImageView crossimg = (ImageView) dialog.findViewById(R.id.imageView_custom_dialog_close);

            //list all the items
            ListView lv = (ListView) dialog.findViewById(R.id.dialoglv);

            final ArrayList<BloodModel> bloodGrpList = new ArrayList<>();

            bloodGrpList.add(new BloodModel("A+"));
            bloodGrpList.add(new BloodModel("A-"));
            bloodGrpList.add(new BloodModel("B+"));
            bloodGrpList.add(new BloodModel("B-"));
            bloodGrpList.add(new BloodModel("AB+"));
            bloodGrpList.add(new BloodModel("AB-"));
            bloodGrpList.add(new BloodModel("O+"));
            bloodGrpList.add(new BloodModel("O-"));

            BloodGroupAdapter adapter = new BloodGroupAdapter(getActivity(), R.layout.country_item_text, bloodGrpList);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    final BloodModel item = (BloodModel) parent.getItemAtPosition(position);
                    // group_name is set before the request so apiBloodListener can show and save
                    // the same value. When offline it still changes, but the screen and stored
                    // value do not.
                    group_name = item.getBloodgroup();

                    dialog.dismiss();

                    if(networkConnection.isConnectingToInternet())
                    {
                        new ApiHelper(getActivity(),
                                AllStaticVariables.apiAction.add_bloodgrp,
                                userid_, login_code_, group_name,apiBloodListener).execute();
                    }
                    else {
                        ApiClient.showDialog(getActivity(),getResources().getString(R.string.internet_error));
                    }
                }
            });
            crossimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the add_bloodgrp reply. On status 1 it shows group_name, switches to the edit icon
     * and saves the group locally. It shows the server message in every case. A null output is
     * ignored, and parse errors are only printed.
     */
    private ApiHelper.TaskDelegate apiBloodListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object output) {
            if (output != null) {
                try {
                    JSONObject reader = (JSONObject) output;
                    String msg = reader.getString("msg");
                    int status_of_signup = reader.getInt("status");

                    if(status_of_signup==1) {
                        etBloodGrp.setText(group_name);
                        editBldGrp.setImageDrawable(getResources().getDrawable(R.mipmap.edit_icon_32x32));
                        ApiClient.saveDataWithKeyAndValue(getActivity(), AllStaticVariables.mySharedpreference.blood_grp, group_name);

                        ApiClient.showDialog(getActivity(),msg);
                    }
                    else {
                        ApiClient.showDialog(getActivity(),msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles the add_url response after an add or edit. An added URL joins urlList and an edited
     * one takes its new text on status 1; then the list is rebound from it and saved; other
     * statuses only show the message.
     */
    private ApiHelper.TaskDelegate apiURLListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object output) {
            if (output != null) {
                try {
                    JSONObject reader = (JSONObject) output;
                    String msg = reader.getString("msg");
                    int status_of_signup = reader.getInt("status");

                    if(status_of_signup==1) {
                        // A request sets at most one of pendingUrl and pendingEdit. Clearing each
                        // after use keeps a later reply from applying the same change again.
                        if(pendingUrl != null) {
                            urlList.add(pendingUrl);
                            pendingUrl = null;
                        }
                        if(pendingEdit != null) {
                            pendingEdit.setUrl(pendingEditUrl);
                            pendingEdit = null;
                        }
                        // The keyboard is hidden using the fragment's root view token, which needs
                        // getView() to be non-null when the reply arrives.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                        // Rebinds by building a new adapter on urlList instead of notifying the
                        // old one. An emptied list falls back to the "--" text.
                        if(urlList.size()>0) {
                            urlListview.setVisibility(View.VISIBLE);
                            etUrl.setVisibility(View.GONE);
                            urlAdapter = new URLRecyclerviewAdapter(getActivity(), urlList);
                            urlListview.setAdapter(urlAdapter);
                        }
                        else{
                            urlListview.setVisibility(View.GONE);
                            etUrl.setVisibility(View.VISIBLE);
                            etUrl.setText("--");
                        }

                        // TextUtils.join uses each URLModel's toString(), comma-separated, so
                        // onViewCreated can split the saved text back into entries.
                        String card = android.text.TextUtils.join(",", urlList);
                        ApiClient.saveDataWithKeyAndValue(getActivity(), AllStaticVariables.mySharedpreference.personal_url, card);

                        ApiClient.showDialog(getActivity(),msg);
                    }
                    else {
                        ApiClient.showDialog(getActivity(),msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Opens the add/edit URL dialog. url prefills the field, position is the urlList index used in
     * edit mode, and purpose "add" (any case) adds while any other value edits. The list changes
     * only later, in apiURLListener.
     */
    private void popUpDialogForURL(String url,final int position,final String purpose){
        try {
            final Dialog dialog;
            if(Build.VERSION.SDK_INT >= 21){
                dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
            }else{
                dialog = new Dialog(getActivity());
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_add_personal_url);
            dialog.setCancelable(false);

            TextView txtURL = (TextView) dialog.findViewById(R.id.txtURL);
            txtURL.setTypeface(boldTypeface);

            final EditText urlEt = (EditText) dialog.findViewById(R.id.urlEt);

            Button btnAddNow=(Button)dialog.findViewById(R.id.btnAddNow);
            Button btnCancel=(Button)dialog.findViewById(R.id.btnCancel);

            btnAddNow.setTypeface(boldTypeface);
            btnCancel.setTypeface(boldTypeface);

            // Edit mode starts with the current URL. Add mode starts empty.
            if(url!=null && !url.equalsIgnoreCase(""))
                urlEt.setText(url);
            else
                urlEt.setText("");
            btnAddNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                    valUrl = urlEt.getText().toString().trim();
                    try {
                        // Empty input and input that fails isValidUrl show the same error, keep
                        // the dialog open and force the keyboard up.
                        if(valUrl.length()==0){
                            requestFocus(urlEt);
                            urlEt.setError(getResources().getString(R.string.error_invalid_url));
                        }
                        else if (valUrl.length() > 0 && !isValidUrl(valUrl)) {
                            requestFocus(urlEt);
                            urlEt.setError(getResources().getString(R.string.error_invalid_url));
                        }
                        else {
                            // The dialog closes before the connection check, so when offline the
                            // typed URL is dropped and only the internet error is shown.
                            dialog.dismiss();
                            if(networkConnection.isConnectingToInternet())
                            {
                                if("add".equalsIgnoreCase(purpose))
                                {
                                    pendingUrl = new URLModel(valUrl);
                                    pendingEdit = null;
                                }
                                else {
                                    pendingUrl = null;
                                    // An index outside urlList throws here. The catch below prints
                                    // it, and no request is sent.
                                    pendingEdit = urlList.get(position);
                                    pendingEditUrl = valUrl;
                                }
                                // Each pass adds a leading comma, e.g. ",a.com,b.com", which
                                // substring(1) removes. There is at least one entry here, so
                                // substring(1) is in range.
                                String allURLs="";
                                // The edited entry is found by reference and replaced with the new
                                // text, so the request carries the whole list as it would be after
                                // success. Example: [a.com, b.com] with b.com edited to c.com
                                // builds ",a.com,c.com" and then "a.com,c.com".
                                for(int k=0;k<urlList.size();k++)
                                {
                                    if(urlList.get(k) == pendingEdit)
                                        allURLs = allURLs + "," + pendingEditUrl;
                                    else
                                        allURLs = allURLs + "," + urlList.get(k).toString();
                                }
                                // An added URL goes at the end, matching where apiURLListener
                                // appends it.
                                if(pendingUrl != null)
                                    allURLs = allURLs + "," + pendingUrl.toString();
                                allURLs = allURLs.substring(1);

                                // add_url always takes the complete comma-separated list. The
                                // adapter's delete action uses the same action with the list minus
                                // one entry.
                                new ApiHelper(getActivity(),
                                        AllStaticVariables.apiAction.add_url,
                                        userid_, login_code_, allURLs,apiURLListener).execute();
                            }
                            else
                            {
                                ApiClient.showDialog(getActivity(),getResources().getString(R.string.internet_error));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // Cancel closes the dialog and hides the keyboard using the field's token. Nothing is
            // sent and no pending field changes.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(urlEt.getWindowToken(), 0);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The soft keyboard is forced visible on the activity window only when the view actually takes
     * focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks whether any whitespace-separated part of the text is a URL
     */


    private boolean isValidUrl(String url) {
        Pattern p = Pattern
                .compile(
                        "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                        Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

        String[] x = url.split("\\s+");

        for (String y : x) {
            Matcher m = p.matcher(y);
            if (m.matches()) {
                return true;
            }
        }
        return false;
    }


    /**
     * This is an inner class, so it uses the fragment's urlList, networkConnection, userid_,
     * login_code_ and views directly. dataList is the list it was built with, which is urlList at
     * every construction site here.
     */
    public class URLRecyclerviewAdapter extends RecyclerView.Adapter<ContactFragment.URLRecyclerviewAdapter.MyViewHolder> {

        private ArrayList<URLModel> dataList;
        Context context;
        /**
         * The adapter's own comma-separated list for delete requests. It is separate from the
         * fragment's allURLs.
         */
        String allURLs="";
        /**
         * Entry awaiting delete confirmation. deleteURLlistener removes it from urlList by
         * reference on status 1.
         */
        URLModel pendingDelete;

        public URLRecyclerviewAdapter(Context context, ArrayList<URLModel> dataList) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.url_adapter_items, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(itemLayoutView);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final ContactFragment.URLRecyclerviewAdapter.MyViewHolder holder, int position) {
            final URLModel urlModel = dataList.get(position);
            holder.urlText.setText(urlModel.getUrl());
            // The underline flag is ORed in, so the row's other paint flags are kept.
            holder.urlText.setPaintFlags(holder.urlText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time from the holder, not captured at bind
                    // time, so it still points at this row after other rows shift.
                    popUpDialogForURL(urlModel.getUrl(),holder.getAdapterPosition(),"edit");
                }
            });

            // Asks for confirmation, then sends the full remaining list and removes the URL
            // locally once the server accepts it.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final AlertDialog.Builder builder;

                        if (Build.VERSION.SDK_INT >= 21) {
                            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(context);
                        }
                        builder.setMessage(getString(R.string.url_delete))
                                .setCancelable(true)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                                if (networkConnection.isConnectingToInternet()) {
                                                    // urlList is the same list as dataList, so the
                                                    // current adapter position indexes it directly.
                                                    pendingDelete = urlList.get(holder.getAdapterPosition());
                                                    allURLs = "";
                                                    // With one entry, the remaining list is empty and ""
                                                    // is sent. With more, every other entry is joined.
                                                    // Example: [a, b, c] deleting b builds ",a,c" and
                                                    // then "a,c". At least one entry remains, so
                                                    // substring(1) stays in range.
                                                    if(urlList.size()>1)
                                                    {
                                                        for(int k=0;k<urlList.size();k++)
                                                        {
                                                            if(urlList.get(k) == pendingDelete) continue;
                                                            String deleteUrl = urlList.get(k).toString();
                                                            allURLs = allURLs + "," + deleteUrl;
                                                        }
                                                        allURLs = allURLs.substring(1);
                                                        System.out.println("allURLs==" + allURLs);
                                                    }
                                                    else
                                                        allURLs="";
                                                    new ApiHelper(getActivity(),
                                                            AllStaticVariables.apiAction.add_url,
                                                            userid_, login_code_, allURLs,deleteURLlistener).execute();
                                                } else {
                                                    ApiClient.showDialog(getActivity(), getResources().getString(R.string.internet_error));
                                                }
                                            }
                                        })
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //remove and post data in server
                }
            });

            holder.rowView.setOnClickListener(new View.OnClickListener() {
                // Reset on every click, so it never carries a previous row's link.
                String linkUrl="";

                @Override
                public void onClick(View v) {
                    try {
                        if (!urlModel.getUrl().startsWith("http://") && !urlModel.getUrl().startsWith("https://"))
                            linkUrl = "http://" + urlModel.getUrl();
                        else
                            linkUrl = urlModel.getUrl();

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Handles the delete reply. On status 1 it removes pendingDelete, rebinds or shows "--",
         * and saves the joined remaining list, or "" when none are left. It then shows a fixed
         * success text. Other statuses show the server message, and a null output does nothing.
         */
        private ApiHelper.TaskDelegate deleteURLlistener=new ApiHelper.TaskDelegate() {
            @Override
            public void onTaskFisnishGettingData(Object output) {
                try {
                    if (output != null) {
                        JSONObject reader = (JSONObject) output;
                        String msg = reader.getString("msg");
                        int status_of_signup = reader.getInt("status");
                        if (status_of_signup == 1) {
                            urlList.remove(pendingDelete);
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                            if (urlList.size() > 0) {
                                urlListview.setVisibility(View.VISIBLE);
                                etUrl.setVisibility(View.GONE);

                                urlAdapter = new URLRecyclerviewAdapter(getActivity(), urlList);
                                urlListview.setAdapter(urlAdapter);

                                String card = android.text.TextUtils.join(",", urlList);
                                ApiClient.saveDataWithKeyAndValue(getActivity(), AllStaticVariables.mySharedpreference.personal_url, card);
                            } else {
                                urlListview.setVisibility(View.GONE);
                                etUrl.setVisibility(View.VISIBLE);
                                etUrl.setText("--");
                                ApiClient.saveDataWithKeyAndValue(getActivity(), AllStaticVariables.mySharedpreference.personal_url, "");
                            }

                            ApiClient.showDialog(getActivity(), "Deleted successfully");
                        } else {
                            ApiClient.showDialog(getActivity(), msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @Override
        public int getItemCount() {
            // Counts dataList, which is urlList, so a change made before a rebind is seen there
            // too.
            return dataList.size();
        }

        /**
         * View holder class
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public View rowView;
            public TextView urlText;
            public ImageButton editButton;
            public ImageButton deleteButton;
            public MyViewHolder(View view) {
                super(view);
                this.rowView = view;
                urlText = (TextView) view.findViewById(R.id.etUrl);
                editButton = (ImageButton) view.findViewById(R.id.editURL);
                deleteButton = (ImageButton) view.findViewById(R.id.deleteURL);

                // The bold font is loaded from assets again for each new holder, using the
                // adapter's context.
                Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Bold.ttf");
                urlText.setTypeface(boldTypeface);
            }
        }

    }

}
