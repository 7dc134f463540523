/*
 * Displays a list of PrivacyModel entries as rows showing the contact name, the country code
 * joined to the mobile number, and an avatar, and lets the user delete an entry by tapping its
 * row. A tap opens a Yes/No dialog. Yes removes the row from dataList at once, then sends a delete
 * request whose action depends on listType: "block" selects the blocked-contact delete and any
 * other value the unblocked one. The response lands in deleteListener, which on status "1" shows
 * the server message and restarts BlockUserActivity or UnBlockUserActivity to reload the list. The
 * context passed in must be an Activity, because that callback casts it to finish the screen.
 */
package com.zaldeza.connector.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.R;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.List;

import org.json.JSONObject;

public class AdapterBlockeduserList extends RecyclerView.Adapter<AdapterBlockeduserList.MyViewHolder> {
    Context context;
    String listType;
    NetworkConnection networkConnection;
    /**
     * Rewritten on each bind and each row tap, so it only reflects the latest of those. The delete
     * dialog receives its own copy of the tapped position rather than reading this field later.
     */
    int position;

    /**
     * Points to this adapter so the dialog's anonymous listener can send change notifications on
     * it.
     */
    private AdapterBlockeduserList adapter;
    /**
     * The list object handed in by the caller is kept as is, so removals made here change the
     * caller's list too.
     */
    private List<PrivacyModel> dataList;

    public AdapterBlockeduserList(Context context, List<PrivacyModel> privacyModelList , String listType) {
        this.dataList = privacyModelList;
        this.context = context;
        this.listType = listType;
        networkConnection = new NetworkConnection(context);
        adapter = this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_block_user_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PrivacyModel privacyModel = dataList.get(position);
        this.position = position;

        holder.mobileTv.setText(privacyModel.getConcode() + " " + privacyModel.getMobile());
        holder.userNameTv.setText(privacyModel.getName());

        // An empty image string shows the bundled no-photo icon without starting a network load.
        if (privacyModel.getImage().equalsIgnoreCase("")) {
            holder.userIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
        } else {
            // Spaces are encoded as %20 so the URL loads. A half-size thumbnail draws first, and
            // the no-photo icon stands in while loading and on failure. The ALL strategy caches
            // both the source and the resized image on disk.
            Glide.with(context)
                    .load(privacyModel.getImage().replace(" ", "%20"))
                    .thumbnail(0.5f)
                    .placeholder(R.mipmap.profile_no_img)
                    .error(R.mipmap.profile_no_img)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.userIcon);
        }

        // The listener captures the position from this bind, so a row shifted by an earlier
        // removal keeps its old index until it is bound again.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyModel model = dataList.get(position);
                AdapterBlockeduserList.this.position = position;
                deleteUserListDialog(context, model.getIds(),AdapterBlockeduserList.this.position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Asks for confirmation. On Yes it removes the row at position and calls the delete API with
     * ids; on No or cancel nothing changes.
     */
    private void deleteUserListDialog(final Context context, final String ids, final int position) {
        AlertDialog.Builder builder;
        // The Material light alert theme exists only from API 21; older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(context.getString(R.string.dialog_msg_delete_user_block));
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Without a connection nothing is removed, and an error dialog is shown
                        // instead.
                        if (networkConnection.isConnectingToInternet()) {
                            // The row leaves the list before the request goes out, not after its
                            // response arrives.
                            dataList.remove(position);
                            adapter.notifyItemRemoved(position);

                            // Rebinds rows from the removed index onward so their click listeners
                            // pick up the shifted positions. For example, removing index 1 of four
                            // rows turns old rows 2 and 3 into 1 and 2.
                            adapter.notifyItemRangeChanged(position, dataList.size());

                            if ("block".equalsIgnoreCase(listType)) {
                                new ApiHelper(context, AllStaticVariables.apiAction.delete_blocked_contact, ids, deleteListener).execute();
                            } else {
                                new ApiHelper(context, AllStaticVariables.apiAction.delete_unblocked_contact, ids, deleteListener).execute();
                            }
                        } else {
                            ApiClient.showDialog(context, context.getResources().getString(R.string.internet_error));
                        }
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Handles the delete response. A null result is ignored, a parse error only prints a stack
     * trace, and any status other than "1" shows the server's msg in a dialog.
     */
    private ApiHelper.TaskDelegate deleteListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    String status = jsonObj.getString("status");
                    String msg = jsonObj.getString("msg");

                    if ("1".equalsIgnoreCase(status)) {
                        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                        if ("block".equalsIgnoreCase(listType)) {
                            // Finishing and then starting the same screen reloads the list from
                            // the server, replacing the locally edited one.
                            final Intent intent = new Intent(context, BlockUserActivity.class);
                            ((Activity) context).finish();
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, UnBlockUserActivity.class);
                            ((Activity) context).finish();
                            context.startActivity(intent);
                        }
                    } else {
                        ApiClient.showDialog(context, msg);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Holds the row views. Both typefaces are loaded from assets each time a holder is created,
     * using the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView userNameTv, mobileTv;
        ImageView userIcon;
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            rootView = view;
            userNameTv = (TextView) view.findViewById(R.id.txtUserName);
            mobileTv = (TextView) view.findViewById(R.id.txtMobile);
            userIcon = (ImageView) view.findViewById(R.id.user_icon);

            Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
            Typeface lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");

            mobileTv.setTypeface(lightFont);
            userNameTv.setTypeface(boldFont);
        }
    }
}
