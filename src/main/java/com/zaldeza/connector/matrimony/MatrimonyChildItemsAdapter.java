/*
 * Displays a list of matrimony profiles as cards in a RecyclerView and lets the user act on each
 * card. onCreateViewHolder inflates a card, MyViewHolder finds its views and applies fonts, and
 * onBindViewHolder fills the card from a MatrimonyModel and wires click handlers. Photo taps open
 * PictureEnlargeActivity, link taps open a browser, and, when icon_flag allows it, edit and delete
 * icons are shown. Edit sends every model field to MatrimonyActivity. Delete asks for
 * confirmation, removes the row from dataList, then reports the server deletion through
 * deleteMatrimonyListener, which shows the returned message.
 */
package com.zaldeza.connector.matrimony;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.R;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.List;

import org.json.JSONObject;

/**
 * The adapter keeps no copy of the list: it reads and removes entries directly in the dataList
 * passed to the constructor, so the caller sees deletions too.
 */
public class MatrimonyChildItemsAdapter extends RecyclerView.Adapter<MatrimonyChildItemsAdapter.MyViewHolder> {

    private List<MatrimonyModel> dataList;
    private String searchedKey_ = "";
    Context context;
    /**
     * Set on every bind, so it holds the title of whichever card was bound most recently, not of
     * any particular position.
     */
    String lastTitle;
    private String icon_flag;
    /**
     * Holders assign this shared field in their constructor, so it is replaced each time a holder
     * is created and every click handler uses the latest instance.
     */
    NetworkConnection networkConnection;

    /**
     * Caches the card's child views so binding does not repeat findViewById; it relies on the
     * outer context already being set by the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View mRootView;
        private TextView matrimonyTitle;
        private TextView candidateName;
        private TextView matrimonyAge;
        private TextView matrimonyProfession;
        private TextView matrimonyEducation;
        private TextView matrimonyHeight;
        private TextView matrimonyDescp;
        private TextView txt_created_by;
        private TextView txtUrl1;
        private TextView txtUrl2;
        private TextView txtUrl3;
        private TextView txtUrl4;
        private TextView txtUrl5;
        private TextView matrimonyLocation;
        private TextView txtEmail;
        private TextView txtWrkAs;
        private TextView txtWrkWith;
        private TextView txtAnlIncome;
        private TextView martial_status;
        private ImageView edit_matrimony;
        private ImageView delete_matrimony;
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;

        public MyViewHolder(View view) {
            super(view);
            mRootView = view;
            // Written on the outer adapter, not the holder, so the edit and delete handlers of any
            // card can use it.
            networkConnection = new NetworkConnection(context);

            matrimonyTitle = (TextView) view.findViewById(R.id.matrimonyTitle);
            candidateName = (TextView) view.findViewById(R.id.candidateName);
            matrimonyAge = (TextView) view.findViewById(R.id.matrimonyAge);
            matrimonyProfession = (TextView) view.findViewById(R.id.matrimonyProfession);
            matrimonyEducation = (TextView) view.findViewById(R.id.matrimonyEducation);
            matrimonyHeight = (TextView) view.findViewById(R.id.matrimonyHeight);
            matrimonyDescp = (TextView) view.findViewById(R.id.matrimonyDescp);
            txt_created_by = (TextView) view.findViewById(R.id.txt_created_by);
            txtUrl1 = (TextView) view.findViewById(R.id.txtUrl1);
            txtUrl2 = (TextView) view.findViewById(R.id.txtUrl2);
            txtUrl3 = (TextView) view.findViewById(R.id.txtUrl3);
            txtUrl4 = (TextView) view.findViewById(R.id.txtUrl4);
            txtUrl5 = (TextView) view.findViewById(R.id.txtUrl5);

            matrimonyLocation = (TextView) view.findViewById(R.id.matrimonyLocation);
            txtEmail = (TextView) view.findViewById(R.id.txtEmail);
            txtWrkAs = (TextView) view.findViewById(R.id.txtWrkAs);
            txtWrkWith = (TextView) view.findViewById(R.id.txtWrkWith);
            txtAnlIncome = (TextView) view.findViewById(R.id.txtAnlIncome);
            martial_status = (TextView) view.findViewById(R.id.martial_status);
            edit_matrimony = (ImageView) view.findViewById(R.id.edit_matrimony);
            delete_matrimony = (ImageView) view.findViewById(R.id.delete_matrimony);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);

            // Both fonts are loaded from the app assets for every new holder; only the title gets
            // the bold face and all other text views use the light face.
            Typeface fontFace = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Lato-Light.ttf");
            Typeface fontFace_bold = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Lato-Bold.ttf");

            matrimonyTitle.setTypeface(fontFace_bold);
            candidateName.setTypeface(fontFace);
            matrimonyAge.setTypeface(fontFace);
            matrimonyProfession.setTypeface(fontFace);
            matrimonyEducation.setTypeface(fontFace);
            matrimonyHeight.setTypeface(fontFace);
            matrimonyDescp.setTypeface(fontFace);
            txtUrl1.setTypeface(fontFace);
            txtUrl2.setTypeface(fontFace);
            txtUrl3.setTypeface(fontFace);
            txtUrl4.setTypeface(fontFace);
            txtUrl5.setTypeface(fontFace);
            matrimonyLocation.setTypeface(fontFace);
            txtEmail.setTypeface(fontFace);
            txtWrkAs.setTypeface(fontFace);
            txtWrkWith.setTypeface(fontFace);
            txtAnlIncome.setTypeface(fontFace);
            martial_status.setTypeface(fontFace);
            txt_created_by.setTypeface(fontFace);

        }
    }


    /**
     * The context is used for fonts, Glide loads, dialogs, shared preferences and starting
     * activities; icon_flag decides whether edit and delete icons appear.
     */
    public MatrimonyChildItemsAdapter(Context context, List<MatrimonyModel> dataList, String searchedKey_, String icon_flag) {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey_ = searchedKey_;
        this.icon_flag = icon_flag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is still passed so the card's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_matrimonial_info, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The item and position are captured here and reused by the link listeners and, through
        // position, by the photo, edit and delete handlers, so they stay valid only until the row
        // is rebound.
        final MatrimonyModel item = dataList.get(position);

        // With looking_for "A", religion "B" and division "C" the title reads "A :B, C".
        String mainTitle = item.getLooking_for() + " :" +item.getReligion()+ ", " + item.getDivision();


        // Both candidate types get the same title, and lastTitle is updated in either case.
        if ("0".equalsIgnoreCase(item.getCandidate_type())) {
            holder.matrimonyTitle.setText(mainTitle);
            lastTitle = mainTitle;
        } else {
            holder.matrimonyTitle.setText(mainTitle);
            lastTitle = mainTitle;
        }

         // Each label is built by string concatenation, so a null field shows the text "null"
         // after its label rather than failing.
         String  created_by = "Created by : " + item.getCreated_for();
         String  location = "Location : " + item.getCity() + ", " + item.getState() + ", " + item.getCountry();
         String  email = "Email : " + item.getEmail();
         String  marital_status = "Marital Status : " + item.getMartial_status();
         String  income = "Annual Income : " + item.getAnnual_income();
         String  working_with = "Working With : " + item.getWorking_with();
         String  working_as = "Working As : " + item.getWorking_as();
         String  candidate_name = item.getCandidate_name();
         String  dob = "DOB : " + item.getDob();
         String  candidate_height = "Height : " + item.getCandidate_height();
         // Education and education_in are joined with " in ", so values "E" and "F" give
         // "Education : E in F".
         String  education = "Education : " + item.getEducation() + " in " + item.getEducation_in();
         String  description = item.getDescription();

        holder.txt_created_by.setText(created_by);
        holder.candidateName.setText(candidate_name);
        holder.matrimonyAge.setText(dob);
        holder.matrimonyHeight.setText(candidate_height);
        holder.martial_status.setText(marital_status);
        holder.matrimonyEducation.setText(education);
        holder.matrimonyDescp.setText(description);
        holder.matrimonyLocation.setText(location);
        holder.txtEmail.setText(email);
        holder.txtWrkAs.setText(working_as);
        holder.txtWrkWith.setText(working_with);
        holder.txtAnlIncome.setText(income);

        // Matched case-insensitively; any other value, including null, hides both icons, so the
        // edit and delete handlers cannot be reached.
        if ("add_edit_icon".equalsIgnoreCase(icon_flag)) {
            holder.edit_matrimony.setVisibility(View.VISIBLE);
            holder.delete_matrimony.setVisibility(View.VISIBLE);
        } else {
            holder.edit_matrimony.setVisibility(View.GONE);
            holder.delete_matrimony.setVisibility(View.GONE);
        }

        // An empty picture value hides the image slot; the field is expected to be non-null
        // because the check calls a method on it. Glide shows the placeholder while loading, first
        // draws a half-size thumbnail, and caches on disk under DiskCacheStrategy.ALL.
        if(!item.getPic1().equalsIgnoreCase("")) {
            holder.img1.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPic1())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.mipmap.gallery_img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img1);
        }else{
            // Setting GONE in the else branch is needed because holders are recycled and a slot
            // may still be visible from a previous card.
            holder.img1.setVisibility(View.GONE);
        }
        if(!item.getPic2().equalsIgnoreCase("")) {
            holder.img2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPic2())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.mipmap.gallery_img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img2);
        }else{
            holder.img2.setVisibility(View.GONE);
        }
        if(!item.getPic3().equalsIgnoreCase("")) {
            holder.img3.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPic3())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.mipmap.gallery_img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img3);
        }else{
            holder.img3.setVisibility(View.GONE);
        }
        if(!item.getPic4().equalsIgnoreCase("")) {
            holder.img4.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPic4())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.mipmap.gallery_img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img4);
        }else{
            holder.img4.setVisibility(View.GONE);
        }

        // Each non-empty link is shown as underlined text; OR-ing in UNDERLINE_TEXT_FLAG keeps the
        // paint flags already set on the view.
        if(!item.getUrl1().equalsIgnoreCase("")) {
            holder.txtUrl1.setVisibility(View.VISIBLE);
            holder.txtUrl1.setText(item.getUrl1());
            holder.txtUrl1.setPaintFlags(holder.txtUrl1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else{
            // Hidden links take no space, and the else branch undoes visibility left over from a
            // recycled holder.
            holder.txtUrl1.setVisibility(View.GONE);
        }

        if(!item.getUrl2().equalsIgnoreCase("")) {
            holder.txtUrl2.setVisibility(View.VISIBLE);
            holder.txtUrl2.setText(item.getUrl2());
            holder.txtUrl2.setPaintFlags(holder.txtUrl2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else{
            holder.txtUrl2.setVisibility(View.GONE);
        }
        if(!item.getUrl3().equalsIgnoreCase("")) {
            holder.txtUrl3.setVisibility(View.VISIBLE);
            holder.txtUrl3.setText(item.getUrl3());
            holder.txtUrl3.setPaintFlags(holder.txtUrl3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else{
            holder.txtUrl3.setVisibility(View.GONE);
        }
        if(!item.getUrl4().equalsIgnoreCase("")) {
            holder.txtUrl4.setVisibility(View.VISIBLE);
            holder.txtUrl4.setText(item.getUrl4());
            holder.txtUrl4.setPaintFlags(holder.txtUrl4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else{
            holder.txtUrl4.setVisibility(View.GONE);
        }

        if(!item.getUrl5().equalsIgnoreCase("")) {
            holder.txtUrl5.setVisibility(View.VISIBLE);
            holder.txtUrl5.setText(item.getUrl5());
            holder.txtUrl5.setPaintFlags(holder.txtUrl5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else{
            holder.txtUrl5.setVisibility(View.GONE);
        }


        // The link listeners use the item captured at bind time, while the photo and action
        // handlers re-read dataList at the captured position when tapped.
        holder.txtUrl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlInBroswer(item.getUrl1());
            }
        });

        holder.txtUrl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlInBroswer(item.getUrl2());
            }
        });

        holder.txtUrl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlInBroswer(item.getUrl3());
            }
        });
        holder.txtUrl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlInBroswer(item.getUrl4());
            }
        });
        holder.txtUrl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlInBroswer(item.getUrl5());
            }
        });

        // The picture URL and candidate name are passed under KEY_PIC and KEY_TITLE for the
        // enlarged view.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatrimonyModel current = dataList.get(position);
                Intent imgInt = new Intent(context, PictureEnlargeActivity.class);
                imgInt.putExtra("KEY_PIC", current.getPic1());
                imgInt.putExtra("KEY_TITLE", current.getCandidate_name());
                context.startActivity(imgInt);
            }
        });
        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatrimonyModel current = dataList.get(position);
                Intent imgInt = new Intent(context, PictureEnlargeActivity.class);
                imgInt.putExtra("KEY_PIC", current.getPic2());
                imgInt.putExtra("KEY_TITLE", current.getCandidate_name());
                context.startActivity(imgInt);
            }
        });
        holder.img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatrimonyModel current = dataList.get(position);
                Intent imgInt = new Intent(context, PictureEnlargeActivity.class);
                imgInt.putExtra("KEY_PIC", current.getPic3());
                imgInt.putExtra("KEY_TITLE", current.getCandidate_name());
                context.startActivity(imgInt);
            }
        });

        holder.img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatrimonyModel current = dataList.get(position);
                Intent imgInt = new Intent(context, PictureEnlargeActivity.class);
                imgInt.putExtra("KEY_PIC", current.getPic4());
                imgInt.putExtra("KEY_TITLE", current.getCandidate_name());
                context.startActivity(imgInt);
            }
        });

        // Editing is allowed only when NetworkConnection reports connectivity; otherwise the
        // internet error dialog is shown and nothing is launched.
        holder.edit_matrimony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    MatrimonyModel current = dataList.get(position);
                    Intent editMatrimony = new Intent(context, MatrimonyActivity.class);
                    // KEY_EVENT "edit" is sent along with every model field, each under its own
                    // key, so MatrimonyActivity can prefill the form from these extras.
                    editMatrimony.putExtra("KEY_EVENT", "edit");
                    editMatrimony.putExtra("KEY_ID", current.getMatrimonyId());
                    editMatrimony.putExtra("KEY_CAND_TYPE", current.getCandidate_type());
                    editMatrimony.putExtra("KEY_CAND_NAME", current.getCandidate_name());
                    editMatrimony.putExtra("KEY_CAND_AGE", current.getDob());
                    editMatrimony.putExtra("KEY_CAND_HEIGHT", current.getCandidate_height());
                    editMatrimony.putExtra("KEY_RELIGION", current.getReligion());
                    editMatrimony.putExtra("KEY_DIVISION", current.getDivision());
                    editMatrimony.putExtra("KEY_EDUIN", current.getEducation_in());
                    editMatrimony.putExtra("KEY_EDUCATION", current.getEducation());
                    editMatrimony.putExtra("KEY_WRKWITH", current.getWorking_with());
                    editMatrimony.putExtra("KEY_WRKAS", current.getWorking_as());
                    editMatrimony.putExtra("KEY_INCOME", current.getAnnual_income());
                    editMatrimony.putExtra("KEY_COUNTRY", current.getCountry());
                    editMatrimony.putExtra("KEY_STATE", current.getState());
                    editMatrimony.putExtra("KEY_CITY", current.getCity());
                    editMatrimony.putExtra("KEY_MARITAL_STATUS", current.getMartial_status());
                    editMatrimony.putExtra("KEY_CREATED", current.getCreated_for());
                    editMatrimony.putExtra("KEY_DESCP", current.getDescription());
                    editMatrimony.putExtra("KEY_EMAIL", current.getEmail());
                    editMatrimony.putExtra("KEY_URL1", current.getUrl1());
                    editMatrimony.putExtra("KEY_URL2", current.getUrl2());
                    editMatrimony.putExtra("KEY_URL3", current.getUrl3());
                    editMatrimony.putExtra("KEY_URL4", current.getUrl4());
                    editMatrimony.putExtra("KEY_URL5", current.getUrl5());
                    editMatrimony.putExtra("KEY_PIC1", current.getPic1());
                    editMatrimony.putExtra("KEY_PIC2", current.getPic2());
                    editMatrimony.putExtra("KEY_PIC3", current.getPic3());
                    editMatrimony.putExtra("KEY_PIC4", current.getPic4());
                    context.startActivity(editMatrimony);

                } else {
                    //Internet connection is not present
                    // Ask user to connect to Internet
                    ApiClient.showDialog(context, context.getResources().getString(R.string.internet_error));
                }
            }
        });
        // Deletion requires connectivity and a confirmation dialog; the row is removed only when
        // the user taps "Yes".
        holder.delete_matrimony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    AlertDialog.Builder alt_bld;
                    // From API 21 the dialog uses the Material light alert theme; older versions
                    // use the default builder theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alt_bld = new AlertDialog.Builder(context,
                                android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {

                        alt_bld = new AlertDialog.Builder(context);
                    }
                    alt_bld.setMessage(context.getString(R.string.dialog_msg_delete));
                    // Cancelable, so back or an outside tap dismisses the dialog as if "No" was
                    // chosen.
                    alt_bld.setCancelable(true);
                    alt_bld.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                // The dialog is closed first, then the model is read so its id is
                                // kept before the entry is removed from the list.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    MatrimonyModel current = dataList.get(position);
                                    // Stored in a field so the delete flow and its notifications
                                    // use one shared index.
                                    selectedPosition = position;
                                    String id_info = current.getMatrimonyId();
                                    // deleting the item from the dataset
                                    dataList.remove(selectedPosition);
                                    //notify the item removed by position to perform animation
                                    notifyItemRemoved(selectedPosition);
                                    // The second argument is a count. In a list of 5 with index 1
                                    // deleted, the size drops to 4 and rows from index 1 onward
                                    // are rebound, so their handlers capture their new positions.
                                    notifyItemRangeChanged(selectedPosition, dataList.size());
                                    // The user id is read from shared preferences on every
                                    // delete.
                                    String user_id = ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.userid);
                                    String login_code = ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.login_code);
                                    // The list is updated before the request is sent, so the row
                                    // is gone whatever the server answers. The action,
                                    // credentials, the fixed "3" and the profile id are passed,
                                    // and the result is delivered to deleteMatrimonyListener.
                                    new ApiHelper(context, AllStaticVariables.apiAction.delete_matrimony, user_id, login_code, "3", id_info, deleteMatrimonyListener).execute();
                                }
                            });
                    alt_bld.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = alt_bld.create();
                    alert.show();
                } else {
                    //Internet connection is not present
                    // Ask user to connect to Internet
                    ApiClient.showDialog(context, context.getResources().getString(R.string.internet_error));
                }
            }
        });

    }

    /**
     * Launches any app that can view the URI, with no check that one exists.
     */
    private void openUrlInBroswer(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Holds the index of the last row deleted; it is written only in the confirmation handler.
     */
    int selectedPosition;
    /**
     * Receives the delete response after the row has already been removed, so it only reports the
     * outcome and never restores the row.
     */
    private ApiHelper.TaskDelegate deleteMatrimonyListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object data) {
            String status = null;
            String msg = null;
            // A null result shows nothing; the user gets no feedback in that case.
            if (data != null) {
                try {
                    System.out.println("result=====" + data);
                    // The result must be a JSONObject holding both status and "msg"; a wrong type
                    // or a missing key throws, goes to the catch, and no dialog is shown.
                    JSONObject jsonResponse = (JSONObject) data;
                    status = jsonResponse.getString(AllStaticVariables.jsonObject.status);
                    msg = jsonResponse.getString("msg");
                    // Status "1" and any other status both show the server's msg, so the user sees
                    // success and failure text in the same dialog.
                    if ("1".equalsIgnoreCase(status)) {

                        ApiClient.showDialog(context, msg);
                    } else {

                        ApiClient.showDialog(context, msg);
                    }
                } catch (Exception e) {
                    // Errors are only printed to the stack trace; the adapter state is not
                    // changed.
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public int getItemCount() {
        // Reads the live list, so it reflects removals made by the delete handler.
        return dataList.size();
    }
}
