/*
 * Binds sell/rent listing cards from a list of SellRentModels into a RecyclerView. Each bind
 * builds a heading and detail strings from the model's fields, and the category id string decides
 * which detail rows are visible. Up to four images are loaded with Glide. Click handlers open
 * image, attachment or edit screens, or confirm a delete. A confirmed delete removes the item from
 * dataList at once, then sends the request through ApiHelper, whose reply reaches
 * deleteSellRentListener. The view holder's constructor sets the shared networkConnection field
 * that the edit and delete handlers read.
 */
package com.zaldeza.connector.sellrent;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.R;
import com.zaldeza.connector.model.SellRentModels;
import com.zaldeza.connector.myprofile.AttachmentActivity;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.List;

import org.json.JSONObject;

public class SellrentChildItemsAdapter extends RecyclerView.Adapter<SellrentChildItemsAdapter.MyViewHolder> {
    /**
     * The list object passed in by the caller; a delete removes from this same object, so the
     * caller's list shrinks too.
     */
    private List<SellRentModels> dataList;
    private String sell_rent_title, sell_rent_price;
    private String searchedKey_ = "";
    /**
     * Set to the clicked position just before the item is removed.
     */
    int selectedPosition;
    Context context;
    /**
     * Only the value "add_edit_icon", ignoring case, makes the edit and delete icons visible.
     */
    private String icon_flag;
    /**
     * Assigned in every view holder constructor; holders are created before any binding, so it is
     * set by the time a click handler reads it.
     */
    NetworkConnection networkConnection;


    /**
     * Looks up each card's views and applies typefaces once per inflated card, so binding only
     * sets text, visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View mRootView;

        private RelativeLayout attachedLayout;
        private TextView sellrentTitle, salerentSubtitle, salerentdesc, whiteSpace, salerentPrice;
        private TextView txtBath_bed_furnish, txtModel_kms_reg, txtArea, txtLocation;
        private ImageView edit_sell_rent, delete_sell_rent, img1, img2,img3,img4;
        private LinearLayout imageLayout;


        public MyViewHolder(View view) {
            super(view);
            mRootView = view;
            // Writes the outer adapter field, not a holder field; each new holder overwrites it.
            networkConnection = new NetworkConnection(context);
            sellrentTitle = (TextView) view.findViewById(R.id.sellrentTitle);

            salerentSubtitle = (TextView) view.findViewById(R.id.salerentSubtitle);
            salerentdesc = (TextView) view.findViewById(R.id.salerentdesc);
            salerentPrice = (TextView) view.findViewById(R.id.salerentPrice);

            txtBath_bed_furnish = (TextView) view.findViewById(R.id.txtBath_bed_furnish);
            txtModel_kms_reg = (TextView) view.findViewById(R.id.txtModel_kms_reg);
            txtArea = (TextView) view.findViewById(R.id.txtArea);
            txtLocation = (TextView) view.findViewById(R.id.txtLocation);
            whiteSpace = (TextView) view.findViewById(R.id.whiteSpace);
            edit_sell_rent = (ImageView) view.findViewById(R.id.edit_sell_rent);
            delete_sell_rent = (ImageView) view.findViewById(R.id.delete_sell_rent);


            imageLayout = (LinearLayout) view.findViewById(R.id.imageLayout);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);

            // The bold face goes only to the heading row; every other text row uses the light
            // face.
            Typeface tfr = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            Typeface tfb = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
            sellrentTitle.setTypeface(tfb);
            salerentSubtitle.setTypeface(tfr);
            salerentdesc.setTypeface(tfr);
            salerentPrice.setTypeface(tfr);

            txtBath_bed_furnish.setTypeface(tfr);
            txtModel_kms_reg.setTypeface(tfr);
            txtArea.setTypeface(tfr);
            txtLocation.setTypeface(tfr);
        }

    }


    /**
     * The context is used for asset fonts, Glide, dialogs and startActivity, so it must support
     * all of these.
     */
    public SellrentChildItemsAdapter(Context context, List<SellRentModels> dataList, String searchedKey_, String icon_flag) {
        this.dataList = dataList;
        this.context = context;
        this.searchedKey_ = searchedKey_;
        this.icon_flag = icon_flag;
    }

    @Override
    public SellrentChildItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_sell_rent, parent, false);

        return new SellrentChildItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SellrentChildItemsAdapter.MyViewHolder holder, final int position) {
        // The position is final because the click listeners below capture it and re-read the item
        // when clicked.
        final SellRentModels sellRentModels = dataList.get(position);

        String title = sellRentModels.getTitle();
        String sub_category = sellRentModels.getSell_cat_id();
        String sub_category_text = sellRentModels.getSell_catname();
        String sub_name = sellRentModels.getSubname();
        String sub_sub_name = sellRentModels.getSubsubname();
        String bedroom = sellRentModels.getBedrooms();
        String bathroom = sellRentModels.getBathrooms();
        String furnishing = sellRentModels.getFurnishing();
        String area = sellRentModels.getArea();

        String model = sellRentModels.getModel();
        String registartion = sellRentModels.getRegistration();
        String year = sellRentModels.getYear();
        String kms = sellRentModels.getKms();
        String location = sellRentModels.getLocation();
        String jobType = sellRentModels.getJob_type();
        String salFrom = sellRentModels.getSal_from();
        String salTo = sellRentModels.getSal_to();
        String description = sellRentModels.getDescription();
        String price = sellRentModels.getPrice();
        String currency_code = sellRentModels.getCurrency_code();


        // With category name "A", sub name "B" and sub-sub name "C": id "1" gives "A : B , C"; id
        // "5" gives "A : C"; any other id gives "Sell : A , B , C", or "Sell : A , B" when the
        // sub-sub name is empty.
        String heading;
        if (sub_category.equalsIgnoreCase("1")) {
            heading = sub_category_text + " : " + sub_name + " , " + sub_sub_name;
        } else if (sub_category.equalsIgnoreCase("5")) {
            heading = sub_category_text + " : " + sub_sub_name;
        } else if (sub_sub_name.equalsIgnoreCase("")) {
            heading = "Sell : " + sub_category_text + " , " + sub_name;
        } else {
            heading = "Sell : " + sub_category_text + " , " + sub_name + " , " + sub_sub_name;
        }


        // All detail strings are built on every bind; the category branches below decide which of
        // them reach the screen.
        String bathBedFurnish = "Bedrooms : " + bedroom + ", " + "Bathrooms : " + bathroom + ", " + "Furnishing : " + furnishing;
        String modelKmsReg = "Model : " + model + ", " + "KMs Driven : " + kms + ", " + "Registration Year : " + registartion;
        String loc = "Location  :" + location;
        String areaSqmt = "Area(sq mt) :" + area;
        String prices = "Price : " + price + " " + currency_code;

        holder.salerentSubtitle.setText(title);
        holder.salerentdesc.setText(description);
        holder.sellrentTitle.setText(heading);
        holder.salerentPrice.setText(prices);


        // Category "1" shows the bedrooms/bathrooms/furnishing row and the area row, and hides the
        // model and location rows.
        if (sub_category.equalsIgnoreCase("1")) {
            holder.txtBath_bed_furnish.setVisibility(View.VISIBLE);
            holder.txtArea.setVisibility(View.VISIBLE);

            holder.txtModel_kms_reg.setVisibility(View.GONE);
            holder.txtLocation.setVisibility(View.GONE);


            holder.txtBath_bed_furnish.setText(bathBedFurnish);
            holder.txtArea.setText(areaSqmt);


        } else if (sub_category.equalsIgnoreCase("2") || sub_category.equalsIgnoreCase("7")) {

            // Categories "2" and "7" swap this around: the model/kms/registration and location
            // rows are shown and the property rows are hidden.
            holder.txtBath_bed_furnish.setVisibility(View.GONE);
            holder.txtArea.setVisibility(View.GONE);


            holder.txtModel_kms_reg.setVisibility(View.VISIBLE);
            holder.txtLocation.setVisibility(View.VISIBLE);
            holder.txtModel_kms_reg.setText(modelKmsReg);
            holder.txtLocation.setText(loc);


        } else if (sub_category.equalsIgnoreCase("3") || sub_category.equalsIgnoreCase("4")
                || sub_category.equalsIgnoreCase("6") || sub_category.equalsIgnoreCase("8")
                || sub_category.equalsIgnoreCase("9") || sub_category.equalsIgnoreCase("10") || sub_category.equalsIgnoreCase("11")) {

            // These categories hide all four detail rows, leaving only heading, title, description
            // and price.
            holder.txtBath_bed_furnish.setVisibility(View.GONE);
            holder.txtArea.setVisibility(View.GONE);


            holder.txtModel_kms_reg.setVisibility(View.GONE);
            holder.txtLocation.setVisibility(View.GONE);

            holder.txtModel_kms_reg.setVisibility(View.GONE);


        } else if (sub_category.equalsIgnoreCase("5")) {

            // For category "5" the price row is reused to show the sub name after "Industry : ",
            // and the area row is reused for salary.
            holder.sellrentTitle.setText(heading);
            holder.salerentPrice.setText("Industry : " + sub_name);

            holder.txtBath_bed_furnish.setVisibility(View.GONE);

            holder.txtModel_kms_reg.setVisibility(View.GONE);
            holder.txtLocation.setVisibility(View.GONE);
            holder.txtModel_kms_reg.setVisibility(View.GONE);

            // The salary row appears only when sal_from is non-empty; with "1000", "2000" and code
            // "USD" it reads "Monthly Salary : 1000 - 2000 USD".
            if (!salFrom.equalsIgnoreCase("")) {
                String salAmount = "Monthly Salary : " + salFrom + " - " + salTo + " " + currency_code;
                holder.txtArea.setText(salAmount);
                holder.txtArea.setVisibility(View.VISIBLE);


            } else {
                holder.txtArea.setVisibility(View.GONE);

            }


        }


        // Edit and delete icons are shown or hidden on every bind, so a recycled card never keeps
        // the previous item's state.
        if ("add_edit_icon".equalsIgnoreCase(icon_flag)) {
            holder.edit_sell_rent.setVisibility(View.VISIBLE);
            holder.delete_sell_rent.setVisibility(View.VISIBLE);

        } else {
            holder.edit_sell_rent.setVisibility(View.GONE);
            holder.delete_sell_rent.setVisibility(View.GONE);
        }

        // An empty image1 string hides the first image slot; otherwise the slot is shown and
        // filled.
        if (!sellRentModels.getImage1().equalsIgnoreCase("")) {
            System.out.println(" image1 = " + sellRentModels.getImage1());
            holder.img1.setVisibility(View.VISIBLE);

            // Category "5" shows a fixed pdf icon in the first slot instead of loading the stored
            // URL.
            if(sub_category.equalsIgnoreCase("5")){
                String ext = sellRentModels.getImage1().lastIndexOf(".") < 0 ? "" : sellRentModels.getImage1().substring(sellRentModels.getImage1().lastIndexOf("."));
                System.out.println(" file extension = " + ext);
                Glide
                        .with(context)
                        .load(R.mipmap.pdf)
                        .thumbnail(0.5f)
                        .crossFade()
                        .placeholder(R.mipmap.pdf)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.img1);
            }else{
                // Glide first shows a half-size thumbnail over the placeholder, then crossfades to
                // the full image. DiskCacheStrategy.ALL keeps both the source and the resized
                // result on disk.
                Glide
                        .with(context)
                        .load(sellRentModels.getImage1())
                        .thumbnail(0.5f)
                        .crossFade()
                        .placeholder(R.mipmap.gallery_img_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.img1);
            }

        } else {
            holder.img1.setVisibility(View.GONE);
        }
        // Slots two to four follow the same empty-string rule and always load as pictures,
        // whatever the category.
        if (!sellRentModels.getImage2().equalsIgnoreCase("")) {
            System.out.println(" image2 = " + sellRentModels.getImage2());
            holder.img2.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(sellRentModels.getImage2())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.mipmap.gallery_img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img2);
        } else {
            holder.img2.setVisibility(View.GONE);
        }

        if (!sellRentModels.getImage3().equalsIgnoreCase("")) {
            System.out.println(" image3 = " + sellRentModels.getImage3());
            holder.img3.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(sellRentModels.getImage3())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.mipmap.gallery_img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img3);
        } else {
            holder.img3.setVisibility(View.GONE);
        }

        if (!sellRentModels.getImage4().equalsIgnoreCase("")) {
            System.out.println(" image4 = " + sellRentModels.getImage4());
            holder.img4.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(sellRentModels.getImage4())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.mipmap.gallery_img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img4);
        } else {
            holder.img4.setVisibility(View.GONE);
        }

        // Category "5" opens AttachmentActivity with the first attachment and an empty KEY_CAT.
        // Any other category opens PictureEnlargeActivity with an empty title.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellRentModels listItem = dataList.get(position);
                if (listItem.getSell_cat_id().equalsIgnoreCase("5")) {
                    Intent aa = new Intent(context, AttachmentActivity.class);
                    aa.putExtra("KEY_ATTACHMENT", listItem.getImage1());
                    aa.putExtra("KEY_CAT", "");
                    context.startActivity(aa);
                } else {
                    Intent intnt = new Intent(context, PictureEnlargeActivity.class);
                    intnt.putExtra("KEY_PIC", listItem.getImage1());
                    intnt.putExtra("KEY_TITLE", "");
                    context.startActivity(intnt);
                }
            }
        });


        // The second to fourth images pass the product name as the enlarged view's title, unlike
        // the first image.
        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellRentModels listItem = dataList.get(position);

                Intent intnt = new Intent(context, PictureEnlargeActivity.class);
                intnt.putExtra("KEY_PIC", listItem.getImage2());
                intnt.putExtra("KEY_TITLE", listItem.getPrdt_name());
                context.startActivity(intnt);


            }
        });

        holder.img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellRentModels listItem = dataList.get(position);
                Intent intnt = new Intent(context, PictureEnlargeActivity.class);
                intnt.putExtra("KEY_PIC", listItem.getImage3());
                intnt.putExtra("KEY_TITLE", listItem.getPrdt_name());
                context.startActivity(intnt);
            }
        });

        holder.img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellRentModels listItem = dataList.get(position);
                Intent intnt = new Intent(context, PictureEnlargeActivity.class);
                intnt.putExtra("KEY_PIC", listItem.getImage4());
                intnt.putExtra("KEY_TITLE", listItem.getPrdt_name());
                context.startActivity(intnt);
            }
        });



        // Edit opens AddActivitySellRent only when a connection is reported. Every field of the
        // item is passed as an extra, and KEY_EVENT is set to "edit".
        holder.edit_sell_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    SellRentModels listItem = dataList.get(position);
                    Intent sellrenEdittdata = new Intent(context, AddActivitySellRent.class);
                    sellrenEdittdata.putExtra("KEY_ID", listItem.getSid());
                    sellrenEdittdata.putExtra("KEY_TYPE", listItem.getType());
                    sellrenEdittdata.putExtra("KEY_CAT_ID", listItem.getSell_cat_id());
                    sellrenEdittdata.putExtra("KEY_CAT", listItem.getSell_catname());
                    sellrenEdittdata.putExtra("KEY_TITLE", listItem.getTitle());
                    sellrenEdittdata.putExtra("KEY_SUB_NAME", listItem.getSubname());
                    sellrenEdittdata.putExtra("KEY_SUB_SUB_NAME", listItem.getSubsubname());
                    sellrenEdittdata.putExtra("KEY_Bedroom", listItem.getBedrooms());
                    sellrenEdittdata.putExtra("KEY_bathroom", listItem.getBathrooms());
                    sellrenEdittdata.putExtra("KEY_furnishing", listItem.getFurnishing());
                    sellrenEdittdata.putExtra("KEY_area", listItem.getArea());
                    sellrenEdittdata.putExtra("KEY_model", listItem.getModel());
                    sellrenEdittdata.putExtra("KEY_registartion", listItem.getRegistration());
                    sellrenEdittdata.putExtra("KEY_year", listItem.getYear());
                    sellrenEdittdata.putExtra("KEY_kms", listItem.getKms());
                    sellrenEdittdata.putExtra("KEY_location", listItem.getLocation());
                    // KEY_jobType carries the sub-sub-category id, while KEY_jobTime carries the
                    // job type value.
                    sellrenEdittdata.putExtra("KEY_jobType", listItem.getSell_sub_subcatid());
                    sellrenEdittdata.putExtra("KEY_jobTime", listItem.getJob_type());
                    sellrenEdittdata.putExtra("KEY_salFrom", listItem.getSal_from());
                    sellrenEdittdata.putExtra("KEY_salTo", listItem.getSal_to());
                    sellrenEdittdata.putExtra("KEY_DESCP", listItem.getDescription());
                    sellrenEdittdata.putExtra("KEY_PRICE", listItem.getPrice());
                    sellrenEdittdata.putExtra("KEY_CURRENCY", listItem.getCurrency_code());
                    sellrenEdittdata.putExtra("KEY_EVENT", "edit");

                    sellrenEdittdata.putExtra("KEY_IMAGE1", listItem.getImage1());
                    sellrenEdittdata.putExtra("KEY_IMAGE2", listItem.getImage2());
                    sellrenEdittdata.putExtra("KEY_IMAGE3", listItem.getImage3());
                    sellrenEdittdata.putExtra("KEY_IMAGE4", listItem.getImage4());
                    context.startActivity(sellrenEdittdata);
                } else {
                    // When offline, only the internet_error dialog is shown and nothing is
                    // launched.
                    ApiClient.showDialog(context, context.getResources().getString(R.string.internet_error));
                }
            }
        });


        holder.delete_sell_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkConnection.isConnectingToInternet()) {
                    AlertDialog.Builder builder;
                    // On API 21 and above the dialog uses the Material light alert theme; older
                    // versions use the default builder theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setMessage(context.getString(R.string.dialog_msg_delete));
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.cancel();


                                    // The item leaves the list and the screen before the server
                                    // replies, whatever the outcome of the request.
                                    SellRentModels listItem = dataList.get(position);
                                    selectedPosition = position;
                                    final String sell_rent_id = listItem.getSid();
                                    dataList.remove(selectedPosition);
                                    notifyItemRemoved(selectedPosition);
                                    // Rows from the removed position onward are rebound, so their
                                    // click listeners capture their shifted positions instead of
                                    // the old ones.
                                    notifyItemRangeChanged(selectedPosition, dataList.size());

                                    // The user id is read from preferences before each delete.
                                    String user_id = ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.userid);
                                    // Both the user id and the login code come from shared
                                    // preferences; the token is a fixed string.
                                    String loc_code = ApiClient.getDataFromKey(context, AllStaticVariables.mySharedpreference.login_code);
                                    String token = "1";
                                    // The request carries the removed item's id, and its result is
                                    // delivered to deleteSellRentListener.
                                    new ApiHelper(context,
                                            AllStaticVariables.apiAction.delete_sell_rent,
                                            user_id,loc_code, token, sell_rent_id,
                                            deleteSellRentListener).execute();
                                }
                            });

                    // "No" only dismisses the dialog; the list and the server are left untouched.
                    builder.setNegativeButton("No",

                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                } else {
                    ApiClient.showDialog(context, context.getResources().getString(R.string.internet_error));
                }


            }

        });
    }


    /**
     * A null result is ignored. Otherwise the status and "msg" fields are read, and the message is
     * shown in a dialog whether the status is "1" or not. A parse error is only printed, and the
     * list is not changed here.
     */
    private ApiHelper.TaskDelegate deleteSellRentListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {

            if (result != null) {

                try {
                    JSONObject jObj = (JSONObject) result;
                    String statusStr = jObj.getString(AllStaticVariables.jsonObject.status);
                    String msg = jObj.getString("msg");
                    if ("1".equalsIgnoreCase(statusStr)) {

                        ApiClient.showDialog(context, msg);

                    } else {
                        ApiClient.showDialog(context, msg);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    };

    @Override
    public int getItemCount() {
        // Reads dataList directly, so the count drops by one as soon as a delete is confirmed.
        return dataList.size();
    }

}
