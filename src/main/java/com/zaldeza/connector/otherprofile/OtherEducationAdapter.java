/*
 * Binds Education records to cards showing the academic title, year and description, with the edit
 * and delete icons hidden on every bind. The constructor stores the context and the list. Each new
 * view holder loads both typefaces from that context and creates a NetworkConnection into the
 * adapter's shared field, replacing the previous one.
 */
package com.zaldeza.connector.otherprofile;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.Education;
import com.zaldeza.connector.utility.NetworkConnection;

import java.util.List;

public class OtherEducationAdapter extends RecyclerView.Adapter<OtherEducationAdapter.MyViewHolder> {
    /**
     * Held by reference; getItemCount reads it live, but changes made after setup are drawn only
     * once the adapter is notified.
     */
    private List<Education> dataList;
    Context context;
    NetworkConnection networkConnection;

    public OtherEducationAdapter(Context context, List<Education> dataList) {
        this.dataList = dataList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.education_card_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Education education = dataList.get(position);

        holder.txtAcademic.setText(education.getAcademic());
        holder.txtYear.setText(education.getYear());
        holder.txtDescription.setText(education.getDescription());
        // Hidden on each bind, so a recycled card never shows the edit or delete icon.
        holder.editEdu.setVisibility(View.GONE);
        holder.deleteEdu.setVisibility(View.GONE);
        
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtAcademic;
        private TextView txtYear;
        private TextView txtDescription;
        private ImageView iv, editEdu, deleteEdu;
        private View mRootView;


        public MyViewHolder(View view) {
            super(view);
            mRootView = view;
            // Written to the outer adapter's field, so each new holder replaces the previous
            // instance rather than keeping its own.
            networkConnection = new NetworkConnection(context);
            txtAcademic = view.findViewById(R.id.academic);
            txtDescription = view.findViewById(R.id.description);
            txtYear = view.findViewById(R.id.yearTv);
            iv = view.findViewById(R.id.iv);
            editEdu = view.findViewById(R.id.editEdu);
            deleteEdu = view.findViewById(R.id.deleteEdu);

            //adding typeface
            Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
            Typeface lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
            txtAcademic.setTypeface(boldTypeface);
            txtDescription.setTypeface(lightTypeface);
            txtYear.setTypeface(lightTypeface);


        }

    }
}
