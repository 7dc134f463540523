/*
 * Drives an expandable list whose groups come from a list of headers and whose children are looked
 * up in a map keyed by each header's name. getGroupView and getChildView reuse or inflate their
 * row layouts, then show or hide parts according to expansion state, group index and whether a
 * child is the last one. Group 0 is special: it has exactly one child, which shows a fixed
 * message. Views found during binding are kept in fields and hold the most recently bound row, and
 * groupIndicator works on the indicator of the last group view built.
 */
package com.zaldeza.connector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeza.connector.Indicator;
import com.zaldeza.connector.R;
import com.zaldeza.connector.model.ExpandableListData;
import com.zaldeza.connector.model.ExpandableListDataHeader;

import java.util.HashMap;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter implements Indicator{

	private Context _context;
	private List<ExpandableListDataHeader> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<ExpandableListData>> _listDataChild;

	public ExpandableAdapter(Context context, List<ExpandableListDataHeader> listDataHeader,
			HashMap<String, List<ExpandableListData>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Looks up the child list by the name of the header at groupPosition; if the map has no
		// list under that name, this throws a NullPointerException.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getName())
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * This field and the view fields below are overwritten on every getChildView call and are only
	 * used within that call.
	 */
	ExpandableListData childData;
	
	private ImageView child_image;
	private TextView child_name, child_qualification, child_message, noTv;
	View childBackView, childBackViewSecondary, childDivider;
	
	LinearLayout singleLayout, acceptLayout, blockLayout, deleteLayout;
	RelativeLayout relativeLayout;
	TextView childMessageText;
	
	
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		
		// getChild runs before the group 0 check, so group 0's name must also map to a list with
		// at least one element, even though its row ignores that data.
		childData = (ExpandableListData) getChild(groupPosition, childPosition);
		
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.notifications_full_row, null);
		}

		child_name = (TextView) convertView.findViewById(R.id.name_child);
		child_qualification = (TextView) convertView.findViewById(R.id.qualification_child);
		child_image = (ImageView) convertView.findViewById(R.id.iv_child);
		noTv = (TextView) convertView.findViewById(R.id.noTv);
		
		relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relative);
		singleLayout = (LinearLayout) convertView.findViewById(R.id.single);
		childMessageText = (TextView) convertView.findViewById(R.id.msg_text);
	
		acceptLayout = (LinearLayout) convertView.findViewById(R.id.accept);
		blockLayout = (LinearLayout) convertView.findViewById(R.id.block);
		deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete);
		
		childDivider = convertView.findViewById(R.id.adapter_divider_bottom);
		childBackView = convertView.findViewById(R.id.back_view);
		childBackViewSecondary = convertView.findViewById(R.id.back_view_);
		
		// Both back views are hidden first and one is shown again by the isLastChild branch below,
		// so a reused row does not keep the state of an earlier position.
		childBackView.setVisibility(View.GONE);
		childBackViewSecondary.setVisibility(View.GONE);
		
		if(groupPosition == 0){
			relativeLayout.setVisibility(View.GONE);
			singleLayout.setVisibility(View.VISIBLE);
			
			childMessageText.setText(R.string.msg);
		}
		
		else{
			singleLayout.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
			
			child_name.setText(childData.getName());
			child_qualification.setText(childData.getQualification());
			child_image.setImageResource(childData.getPhoto());
			noTv.setText(childData.getNo());
		}
		
		// The last child shows the bottom divider and the secondary back view. Other children hide
		// the divider with INVISIBLE, so it still takes up its space, and show the primary back
		// view.
		if(isLastChild){
			childDivider.setVisibility(View.VISIBLE);
			childBackView.setVisibility(View.GONE);
			childBackViewSecondary.setVisibility(View.VISIBLE);
		}
		else{
			childDivider.setVisibility(View.INVISIBLE);
			childBackViewSecondary.setVisibility(View.GONE);
			childBackView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group 0 reports exactly one child whatever the map holds, matching the single
		// fixed-message row that getChildView builds.
		if(groupPosition == 0){
			return 1;
		}
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getName())
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	ExpandableListDataHeader groupData;
	
	private TextView group_name, group_qualification, group_message, noTv_group;
	private ImageView group_indicator, group_image;
	View groupBackView;
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		groupData = (ExpandableListDataHeader) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.notifications_full_row_header, null);
		}

		group_name = (TextView) convertView.findViewById(R.id.nameTv_group);
		group_message = (TextView) convertView.findViewById(R.id.message_group);
		group_qualification = (TextView) convertView.findViewById(R.id.qualificationTv_group);
		group_image = (ImageView) convertView.findViewById(R.id.iv_group);
		group_indicator = (ImageView) convertView.findViewById(R.id.indicator_group);
		groupBackView = convertView.findViewById(R.id.back_view_group);
		
		noTv_group = (TextView) convertView.findViewById(R.id.noTv_group);

		groupBackView.setVisibility(View.GONE);
		
		// An expanded group other than 0 shows its message and the back view, and an expanded
		// group 0 hides its message. A collapsed group always shows the message and hides the back
		// view.
		if(isExpanded){
			if(groupPosition == 0){
				group_message.setVisibility(View.GONE);
				groupBackView.setVisibility(View.GONE);
			}
			else{
				group_message.setVisibility(View.VISIBLE);
				groupBackView.setVisibility(View.VISIBLE);
			}
			
		}
		else{
			group_message.setVisibility(View.VISIBLE);
			groupBackView.setVisibility(View.GONE);
		}

		group_name.setText(groupData.getName());
		group_message.setText(groupData.getMessage());
		group_qualification.setText(groupData.getQualification());
		group_image.setImageResource(groupData.getPhoto());
		noTv_group.setText(groupData.getNo());
				
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Must be called after getGroupView has run at least once, since group_indicator is only
	 * assigned there; the listener goes on the most recently bound group's indicator. The
	 * expansion flag is captured when this method is called, so every later click sets the same
	 * arrow: up when it was true, down when it was false.
	 */
	@Override
	public void groupIndicator(final boolean isExpanded) {
		
		
		 group_indicator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isExpanded){
					group_indicator.setImageResource(R.drawable.up_arrow_180x180);
				}
			else{
					group_indicator.setImageResource(R.drawable.down_arrow_180x180);
			}
				
			}
		});
		
	}
}
