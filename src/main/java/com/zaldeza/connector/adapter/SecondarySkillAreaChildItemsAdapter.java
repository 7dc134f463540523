/*
 * Binds a list of secondary skill entries to RecyclerView rows. Each row shows "category,
 * subcategory", a description, an optional link and attachment, and edit and delete icons. The
 * holder constructor looks up the row's views and sets the adapter's shared network checker, which
 * the click handlers attached in onBindViewHolder later read. Those handlers open a browser, the
 * attachment screen or the edit screen. Delete asks for confirmation, drops the row from the
 * shared list, then sends a request whose JSON reply goes to deleteSecondarySkillListener. With a
 * search key, matches show in bold blue in the title, or in the description when the title has
 * none.
 */
package com.zaldeza.connector.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeza.connector.AddSecondarySkillActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.model.SecondarySkillModel;
import com.zaldeza.connector.myprofile.AttachmentActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SecondarySkillAreaChildItemsAdapter extends RecyclerView.Adapter<SecondarySkillAreaChildItemsAdapter.MyViewHolder> {

    /**
     * Assigned straight from the constructor argument and never copied here, so removals on delete
     * also change the caller's list.
     */
    private List<SecondarySkillModel> dataList;
    Context context;
    /**
     * Assigned by every MyViewHolder constructor and read by the attachment, edit and delete
     * handlers at click time.
     */
    NetworkConnection networkConnection;
    /**
     * Written by the delete confirmation so removal and the notify calls use the same index.
     */
    int selectedPosition;
    /**
     * Key to highlight; null or empty leaves title and description as plain text.
     */
    private String searchedKey_ = "";
    /**
     * Scratch value written by the link click handler just before the browser intent is built.
     */
    private String url;
    /**
     * When this equals "remove_edit", ignoring case, every row hides its edit and delete icons.
     */
    private String remove_edit;

    public SecondarySkillAreaChildItemsAdapter(Context context, List<SecondarySkillModel> dataList, String searchedKey, String remove_edit) {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey_ = searchedKey;
        this.remove_edit = remove_edit;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_secondary_me_row, parent, false);


        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Used for the initial texts; the click handlers instead read dataList.get(position) again
        // when tapped.
        final SecondarySkillModel item = dataList.get(position);

        holder.child_title.setText(item.getCat_name() + ", " + item.getSubcat_name());
        holder.child_description.setText(item.getDescription());
        // Passed on to the edit screen as a Serializable extra, which works because ArrayList is
        // Serializable.
        final ArrayList skillIdArrays = item.getSkill_id_arrays();

        // The attachment area is hidden only when both the link and the file are empty; either one
        // alone keeps it visible.
        if (item.getUrl().equalsIgnoreCase("") && item.getFile().equalsIgnoreCase("")) {
            holder.attachedLayout.setVisibility(View.GONE);
        } else {
            holder.attachedLayout.setVisibility(View.VISIBLE);
        }

        if (item.getUrl().equalsIgnoreCase("")) {
            holder.me_row_url.setVisibility(View.GONE);
        } else {
            holder.me_row_url.setText(item.getUrl());
            holder.me_row_url.setVisibility(View.VISIBLE);
            // OR-ing the flag adds underlining while keeping the paint's other flags.
            holder.me_row_url.setPaintFlags(holder.me_row_url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //underline text

        }

        holder.me_row_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUrl().startsWith("http://") || item.getUrl().startsWith("https://")) {
                    url = item.getUrl();
                } else {
                    url = "http://" + item.getUrl();
                }

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(browserIntent);
            }
        });

        if (item.getFile().equalsIgnoreCase("")) {
            holder.me_row_attachment.setVisibility(View.GONE);
        } else {
            holder.me_row_attachment.setVisibility(View.VISIBLE);
        }

        if ("remove_edit".equalsIgnoreCase(remove_edit)) {
            holder.editSkill.setVisibility(View.GONE);
            holder.deleteSkill.setVisibility(View.GONE);
        } else {
            holder.editSkill.setVisibility(View.VISIBLE);
            holder.deleteSkill.setVisibility(View.VISIBLE);
        }

        holder.me_row_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the attachment screen only while connected, passing the stored file value
                // and category name; otherwise a toast is shown.
                if (networkConnection.isConnectingToInternet()) {
                    SecondarySkillModel skillModel = dataList.get(position);
                    Intent view_attachment = new Intent(context, AttachmentActivity.class);
                    view_attachment.putExtra("KEY_ATTACHMENT", skillModel.getFile());
                    view_attachment.putExtra("KEY_CAT", skillModel.getCat_name());
                    context.startActivity(view_attachment);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.editSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    // The intent carries every stored field of the entry, the secondary skill type
                    // and KEY_EVENT set to "edit" for AddSecondarySkillActivity.
                    SecondarySkillModel skillModel = dataList.get(position);
                    Intent editSkillIntent = new Intent(context, AddSecondarySkillActivity.class);
                    editSkillIntent.putExtra("KEY_ID", skillModel.getS_skill_id());
                    editSkillIntent.putExtra(AllStaticVariables.profileSkills.skillType, AllStaticVariables.profileSkills.secondary);
                    editSkillIntent.putExtra("KEY_CAT", skillModel.getCat_name());
                    editSkillIntent.putExtra("KEY_CATID", skillModel.getCatId());
                    editSkillIntent.putExtra("KEY_SUB_CAT", skillModel.getSubcat_name());
                    editSkillIntent.putExtra("KEY_SUB_CATID", skillModel.getSub_id());
                    editSkillIntent.putExtra("KEY_DESCP", skillModel.getDescription());
                    editSkillIntent.putExtra("KEY_URL", skillModel.getUrl());
                    editSkillIntent.putExtra("KEY_FILE_NAME", skillModel.getFile());
                    editSkillIntent.putExtra("KEY_SKILLS_ARRAY", skillIdArrays);
                    editSkillIntent.putExtra("KEY_EVENT", "edit");
                    context.startActivity(editSkillIntent);
                } else {
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.deleteSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {

                    AlertDialog.Builder alertDialogBuilder = null;

                    // Theme_Material styles exist only from API 21, so older devices fall back to
                    // the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        alertDialogBuilder = new AlertDialog.Builder(context);
                    }
                    alertDialogBuilder.setMessage(context.getString(R.string.dialog_msg_delete));
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // The skill id is read before the entry is removed, because after
                            // removal that index holds a different entry or none.
                            SecondarySkillModel skillModel = dataList.get(position);
                            selectedPosition = position;
                            String skillId = skillModel.getS_skill_id();
                            dataList.remove(selectedPosition);
                            notifyItemRemoved(selectedPosition);
                            // Rebinds every row from the removed index on, so their click handlers
                            // capture their new positions; deleting index 2 of 5 leaves 4 items,
                            // and the rows now at 2 and 3 are rebound.
                            notifyItemRangeChanged(selectedPosition, dataList.size());

                            // The user id is read from shared preferences before each
                            // delete request.
                            String user_id = ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.userid);
                            // Sent with the user id so the server can tie the delete to the
                            // logged-in session.
                            String loginCode = ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.login_code);

                            // The row is already gone from the list before this request runs, so
                            // the screen does not wait for the server's answer, which only reaches
                            // deleteSecondarySkillListener.
                            new ApiHelper(context, AllStaticVariables.apiAction.delete_primary_skill, user_id, loginCode, "2",
                                    AllStaticVariables.profileSkills.secondary, skillId, deleteSecondarySkillListener).execute();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same texts as set on the holder above, rebuilt here for matching.
        String mainTitleText = dataList.get(position).getCat_name() + ", " + dataList.get(position).getSubcat_name();
        String mainDescription = dataList.get(position).getDescription();

        // The plain texts set earlier stay unless a match is found; the description is searched
        // only when the title has no match.
        if (searchedKey_ != null && searchedKey_.length() > 0) {
            int mainIndex = -1;

            if (searchedKey_.equalsIgnoreCase("")) {
                holder.child_title.setText(item.getCat_name() + ", " + item.getSubcat_name());
                holder.child_description.setText(item.getDescription());
            } else if (mainTitleText.toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                mainIndex = mainTitleText.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));

                final SpannableStringBuilder sb = new SpannableStringBuilder(mainTitleText);
                // Advancing one past each hit finds overlapping matches too: key "an" in "banana,
                // plan" hits 1, 3 and 10, then indexOf from 11 returns -1 and the loop stops with
                // three spans.
                while (mainIndex > -1) {
                    // One empty state set paired with blue makes the text blue in every view
                    // state.
                    final ColorStateList foregroundColorSpan = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    // Each span covers exactly the key's length from the match index, styled bold
                    // with the blue color and default family and size.
                    sb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, foregroundColorSpan, null), mainIndex, mainIndex + searchedKey_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mainIndex++;
                    mainIndex = mainTitleText.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()), mainIndex);
                }
                holder.child_title.setText(sb);
            } else {
                // Reached only when the title has no match; a description without the key keeps
                // its plain text.
                if (mainDescription.toLowerCase(Locale.getDefault()).contains(searchedKey_.toLowerCase(Locale.getDefault()))) {
                    mainIndex = mainDescription.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()));

                    final SpannableStringBuilder sb = new SpannableStringBuilder(mainDescription);
                    while (mainIndex > -1) {


                        final ColorStateList foregroundColorSpan = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        sb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, foregroundColorSpan, null), mainIndex, mainIndex + searchedKey_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        mainIndex++;
                        mainIndex = mainDescription.toLowerCase(Locale.getDefault()).indexOf(searchedKey_.toLowerCase(Locale.getDefault()), mainIndex);
                    }
                    holder.child_description.setText(sb);
                }
            }
        } else {
            holder.child_title.setText(item.getCat_name() + ", " + item.getSubcat_name());
            holder.child_description.setText(item.getDescription());
        }

    }

    @Override
    public int getItemCount() {
        // Reflects deletions immediately, since the delete handler removes from this same list.
        return dataList.size();
    }

    /**
     * Looks up the row's views once per holder so each bind only fills them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mRootView;
        private TextView child_title, child_description, child_sub_description, me_row_url;
        private ImageView me_row_attachment, editSkill, deleteSkill;
        private RelativeLayout attachedLayout;

        public MyViewHolder(View view) {
            super(view);
            mRootView = view;
            // Every holder created replaces the adapter's shared checker with a new one built from
            // the adapter's context.
            networkConnection = new NetworkConnection(context);
            // The holder receives taps on the whole row, but its onClick is empty, so row taps do
            // nothing.
            view.setOnClickListener(this);

            child_title = (TextView) view.findViewById(R.id.me_row_title);
            child_description = (TextView) view.findViewById(R.id.me_row_description);
            child_sub_description = (TextView) view.findViewById(R.id.me_row_sub_description);
            me_row_attachment = (ImageView) view.findViewById(R.id.me_row_attachment);

            editSkill = (ImageView) view.findViewById(R.id.editSkill);
            deleteSkill = (ImageView) view.findViewById(R.id.deleteSkill);
            attachedLayout = (RelativeLayout) view.findViewById(R.id.attachedLayout);
            me_row_url = (TextView) view.findViewById(R.id.me_row_url);


            // The light font is loaded from assets for each holder and applied to the title,
            // description and link.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            child_title.setTypeface(typeface);
            child_description.setTypeface(typeface);
            me_row_url.setTypeface(typeface);

        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Handles the reply to the delete request: a null result is ignored, otherwise it is cast to
     * JSONObject and its status and msg read.
     */
    private ApiHelper.TaskDelegate deleteSecondarySkillListener = new ApiHelper.TaskDelegate() {

        @Override
        public void onTaskFisnishGettingData(Object result) {

            try {
                if (result != null) {

                    JSONObject response = (JSONObject) result;
                    String status = response.getString(AllStaticVariables.jsonObject.status);
                    String msg = response.getString("msg");

                    // Status "1" and every other status both show the server's msg in a dialog.
                    if ("1".equalsIgnoreCase(status)) {
                        ApiClient.showDialog(context, msg);
                    } else {
                        ApiClient.showDialog(context, msg);
                    }
                }

            } catch (Exception e) {
                // Any failure, such as a missing key or a result that is not a JSONObject, is
                // printed and swallowed, so no dialog appears.
                e.printStackTrace();
            }
        }
    };
}
