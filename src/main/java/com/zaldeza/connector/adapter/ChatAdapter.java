/*
 * Binds a list of Chat items to RecyclerView rows built from chat_fragment_row. onCreateViewHolder
 * inflates a row, and the holder looks up its views once and sets bold and light fonts.
 * onBindViewHolder then fills those views from the Chat at that position and may give the number
 * badge a green circle background. The holder reads the adapter's context field, so that context
 * has to be set before any row is created.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeza.connector.R;
import com.zaldeza.connector.model.Chat;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

	private List<Chat> dataList;
	Context context;

	/**
	 * A non-static inner class, so it can reach the enclosing adapter's context to load asset
	 * fonts; it registers itself as the click listener of the whole row.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		TextView nameText, messageText, qualificationText, numberText;
		ImageView photoImage;

		public MyViewHolder(View view) {
			super(view);
			view.setOnClickListener(this);
			nameText = (TextView) view.findViewById(R.id.nameTv);
			messageText = (TextView) view.findViewById(R.id.msgTv);
			qualificationText = (TextView) view
					.findViewById(R.id.qualificationTv);
			numberText = (TextView) view.findViewById(R.id.noTv);
			photoImage = (ImageView) view.findViewById(R.id.iv);

			Typeface boldface = Typeface.createFromAsset(context.getAssets(),
					"fonts/Lato-Bold.ttf");
			numberText.setTypeface(boldface);
			nameText.setTypeface(boldface);

			Typeface fontface = Typeface.createFromAsset(context.getAssets(),
					"fonts/Lato-Light.ttf");
			messageText.setTypeface(fontface);
			qualificationText.setTypeface(fontface);

		}

		/**
		 * Clicks on a row arrive only here, and this method does nothing.
		 */
		@Override
		public void onClick(View v) {
		}
	}

	public ChatAdapter(Context context, List<Chat> dataList) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.chat_fragment_row, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		Chat chat = dataList.get(position);

		holder.photoImage.setImageResource(chat.getPhoto());
		holder.nameText.setText(chat.getName());
		holder.messageText.setText(chat.getLocation());
		holder.qualificationText.setText(chat.getQualification());
		holder.numberText.setText(chat.getNo());

		// getNo must not return null, because equals is called on it. The values "1", "2" and "3"
		// set the green circle drawable, and any other value leaves whatever background the reused
		// view already had.
		if (chat.getNo().equals("1")) {
			holder.numberText.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_bg_green));
		} else if (chat.getNo().equals("2")) {
			holder.numberText.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_bg_green));
		} else if (chat.getNo().equals("3")) {
			holder.numberText.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.circle_bg_green));
		}

	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

}
