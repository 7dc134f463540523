/*
 * Lists the signed-in user's notifications stored in local SQLite and lets the user open, delete,
 * reject, accept or block each one. onCreateView reads session values and loads the list once, and
 * the nested adapter binds each row by notification type and level and runs the row actions.
 * Accept and block go to the server through ApiHelper. On a reply with status "1" the local row is
 * deleted, the item is removed and the fragment is replaced with ConnectionFragment. Accept also
 * adds the sender to phone contacts, first asking for WRITE_CONTACTS on API 23 and up and
 * finishing in onRequestPermissionsResult. Delete and reject change only the local database and
 * keep the user here.
 */
package com.zaldeza.connector.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldeza.connector.BottomViewMainActivity;
import com.zaldeza.connector.OthersProfileActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.pushnotification.NotificationModel;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;
import com.zaldeza.connector.utility.SimpleDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * Holds the list views, the SQLite helper and the session values read in onCreateView, and the
 * nested adapter reaches all of these through the enclosing instance.
 */
public class NotificationsFragment extends Fragment {

	/**
	 * Request code for the contacts permission. The adapter's own request code is also 100, so a
	 * result from either request passes the check in onRequestPermissionsResult.
	 */
	private static final int PERMISSIONS_REQUEST_WRITE_CONTACTS = 100;
	private Activity notoActivity;
	private RecyclerView notoRecyclerview;
	private TextView noRecord;
	private Typeface typeFaceLight;
	private Typeface typeFaceBold;
	View rootView;

	/**
	 * Read from shared preferences in getValuesFromSharedpref. userid_ selects which notifications
	 * are loaded, and userid_ with login_code_ go with every block or unblock call.
	 */
	private String userid_;
	private String login_code_;
	private String login_mobile_;
	AdapterNotification adapter;
	SQLiteDB database;
	/**
	 * Scratch value shared by getContactDisplayNameByNumber and onBindViewHolder: the lookup
	 * writes it and the bind step then copies it into the row's name, so the lookup has to finish
	 * first.
	 */
	String contactDisplayName;
	/**
	 * Name of the row being bound, set in onBindViewHolder, which getContactDisplayNameByNumber
	 * uses as its fallback. Inside adapter code the adapter's own userName field hides this one.
	 */
	String userName;
	/**
	 * When this is null, setDataIntoAdapter shows the empty message instead of the list. The
	 * adapter is given this same list object.
	 */
	List<NotificationModel> notificationList;
	NetworkConnection networkConnection;
	String emptyText = "";

	/**
	 * Stores param1 in the fragment arguments under the ARG_TYPE key.
	 */
	public static NotificationsFragment newInstance(String param1) {
		NotificationsFragment fragment = new NotificationsFragment();
		Bundle args = new Bundle();
		args.putString("ARG_TYPE", param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * notoActivity is set before the SQLite helper and getValuesFromSharedpref, which use it. The
	 * recycler and noRecord are found before retrieveAllNotoDataFromDB, which toggles them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = null;
		rootView = inflater.inflate(R.layout.activity_notifications_full, container, false);
		networkConnection = new NetworkConnection(getActivity());
		notoActivity = getActivity();
		database = new SQLiteDB(notoActivity);
		// Clears the count on the launcher icon badge now that the notifications are on screen.
		ShortcutBadger.removeCount(notoActivity);
		getValuesFromSharedpref();
		typeFaceLight = Typeface.createFromAsset(notoActivity.getAssets(),
				"fonts/Lato-Light.ttf");
		typeFaceBold = Typeface.createFromAsset(notoActivity.getAssets(),
				"fonts/Lato-Bold.ttf");
		notoRecyclerview = (RecyclerView) rootView.findViewById(R.id.notoRecyclerview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(notoActivity,
				LinearLayoutManager.VERTICAL, false);
		notoRecyclerview.setLayoutManager(linearLayoutManager);
		RecyclerView.ItemDecoration itemDecoration = new SimpleDividerItemDecoration(getActivity(),
				R.drawable.divider_recyclerview);
		notoRecyclerview.addItemDecoration(itemDecoration);
		// The recycler's own size doesn't depend on its contents. It starts hidden until
		// setDataIntoAdapter has a list.
		notoRecyclerview.setHasFixedSize(true);
		notoRecyclerview.setVisibility(View.GONE);
		noRecord = (TextView) rootView.findViewById(R.id.noRecord);
		noRecord.setTypeface(typeFaceLight);

		retrieveAllNotoDataFromDB();

		return rootView;
	}

	private void getValuesFromSharedpref() {
		userid_ = ApiClient.getDataFromKey(notoActivity, AllStaticVariables.mySharedpreference.userid);
		login_code_ =ApiClient.getDataFromKey(notoActivity,AllStaticVariables.mySharedpreference.login_code);
		login_mobile_ = ApiClient.getDataFromKey(notoActivity,AllStaticVariables.mySharedpreference.mobile);
	}
	/**
	 * Opens the database only for the read and closes it before binding, the same open/close
	 * pairing every database call here keeps.
	 */
	public void retrieveAllNotoDataFromDB() {
		database.open();
		notificationList = database.retrieveNotificationList(userid_);
		database.close();
		setDataIntoAdapter();


	}

	/**
	 * Chooses between the list and the empty message by null alone. An empty, non-null list takes
	 * the first branch, so the recycler shows with no rows and noRecord stays hidden.
	 */
	public void setDataIntoAdapter() {
		try {
			if (notificationList != null) {
				notoRecyclerview.setVisibility(View.VISIBLE);
				noRecord.setVisibility(View.GONE);

				// Each call builds a new adapter and replaces the field that
				// onRequestPermissionsResult reads. The host activity becomes the adapter's
				// context for dialogs, Glide and starting activities.
				adapter = new AdapterNotification(getActivity(), notificationList);
				notoRecyclerview.setAdapter(adapter);
			} else {
				notoRecyclerview.setVisibility(View.GONE);
				noRecord.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * selectedHolder, selectedPosition, adapter_noto_id, userName and userMobile carry the tapped
	 * row from its click handler to the server reply or permission result. Only one pending action
	 * is tracked, and a second tap before the reply overwrites them.
	 */
	public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.MyViewHolder> {
		private List<NotificationModel> dataList;
		Context context;
		private String adapter_noto_id = "";

		int selectedPosition = 0;
		MyViewHolder selectedHolder;
		private String userMobile;
		private String userName;
		private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

		/**
		 * Listener for the unblock user API response.
		 */
		private ApiHelper.TaskDelegate unblockUserApiListener = new ApiHelper.TaskDelegate() {

			// A result that isn't a JSONObject, or that lacks status or msg, throws inside the try
			// and is only printed. Any status other than "1" just shows the server's msg.
			@Override
			public void onTaskFisnishGettingData(Object result) {
				if (result != null) {
					try {
						JSONObject jsonObj = (JSONObject) result;
						String status = jsonObj.getString("status");
						String msg = jsonObj.getString("msg");
						if ("1".equalsIgnoreCase(status)) {

							ApiClient.showDialog(notoActivity, msg);
							database.open();
							database.deleteRejectNotoData(adapter_noto_id);
							database.close();
							// Android permission check
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								// requestPermissions here is the fragment's method, so the answer
								// reaches this fragment's onRequestPermissionsResult. That
								// callback writes the contact from the adapter's userName and
								// userMobile, which were set by the accept click.
								if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) !=
										PackageManager.PERMISSION_GRANTED) {
									requestPermissions(
											new String[]{Manifest.permission.WRITE_CONTACTS},
											PERMISSIONS_REQUEST_READ_CONTACTS);
									// The row leaves once the permission is answered, while this fragment still gets the result.
									return;
								} else {
									// userName and userMobile here are the adapter's fields,
									// filled in by the accept click, not the fragment's userName.
									WritePhoneContact(userName, userMobile, context);
								}
							} else {
								WritePhoneContact(userName, userMobile, context);
							}
							// Removes the row, then swaps this fragment for ConnectionFragment
							// through setFragmentItem.
							removeItemWithAnimation(selectedHolder.noto_main_layout, selectedPosition);
						} else {
							ApiClient.showDialog(notoActivity, msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		/**
		 * Listener for the block user API response.
		 */
		private ApiHelper.TaskDelegate blockUserApiListener = new ApiHelper.TaskDelegate() {

			// Same handling as the unblock reply but with no contact write. On status "1" the
			// local notification is deleted and the row removed, which also moves to
			// ConnectionFragment.
			@Override
			public void onTaskFisnishGettingData(Object result) {
				if (result != null) {
					try {
						JSONObject jsonObj = (JSONObject) result;
						String status = jsonObj.getString("status");
						String msg = jsonObj.getString("msg");

						if ("1".equalsIgnoreCase(status)) {
							ApiClient.showDialog(notoActivity, msg);
							database.open();
							database.deleteRejectNotoData(adapter_noto_id);
							database.close();
							removeItemWithAnimation(selectedHolder.noto_main_layout, selectedPosition);

						} else {
							ApiClient.showDialog(notoActivity, msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		public AdapterNotification(Context con, List<NotificationModel> list) {
			dataList = list;
			this.context = con;
		}

		@Override
		public AdapterNotification.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.notification_main_layout, parent, false);
			return new MyViewHolder(itemView);
		}

		/**
		 * Each field below is set in both of its branches, shown or hidden, image or default,
		 * because holders are reused and would otherwise keep the state of the row last bound to
		 * them.
		 */
		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {
			final NotificationModel notification = dataList.get(position);
			final String noto_type = notification.getNoto_type();
			// Set before the contact lookup below, which falls back to this name.
			NotificationsFragment.this.userName = notification.getUser_name();
			final String profile_image = notification.getImage_path();
			String notoCity = notification.getCity();
			final String notoMobile = notification.getMobile();
			final String notoLevel = notification.getLevel();
			String notoProfession = notification.getDesignation();
			final String notoMessage = notification.getMessage();
			final int message_read = notification.getMessage_read();
			System.out.println("profile image_===" + profile_image);
			// A read flag of 1 paints the row grey. Tapping the row stores 0 and paints it white,
			// so the screen and the database stay in step.
			if (message_read == 1) {
				holder.mRootView.setBackgroundColor(Color.parseColor("#e4e4e4"));
			} else {
				holder.mRootView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			// Null or empty text hides the view rather than leaving a blank line. isEmpty and
			// equals("") test the same case.
			if (notoProfession == null || notoProfession.isEmpty() ||notoProfession.equals("")) {
				holder.user_profession.setVisibility(View.GONE);
			} else {
				holder.user_profession.setText(notoProfession);
				holder.user_profession.setVisibility(View.VISIBLE);
			}
			if (notoCity == null || notoCity.isEmpty() ||notoCity.equals("")) {
				holder.user_address.setVisibility(View.GONE);
			} else {
				holder.user_address.setText(notoCity);
				holder.user_address.setVisibility(View.VISIBLE);
			}
			// For level "1" the name comes from phone contacts when the sender's number is stored
			// there, and the result arrives through the contactDisplayName field the lookup sets.
			// Any other level shows the server name.
			if ("1".equals(notoLevel)) {
				getContactDisplayNameByNumber(notoMobile, context);
			} else {
				contactDisplayName = NotificationsFragment.this.userName;
			}
			holder.noto_username.setText(contactDisplayName);
			// Level "0" hides the level badge. Any other value, null included, is set as the badge
			// text.
			if ("0".equalsIgnoreCase(notification.getLevel())) {
				holder.top_user_level.setVisibility(View.GONE);
			} else {
				holder.top_user_level.setVisibility(View.VISIBLE);
				holder.top_user_level.setText(notoLevel);
			}

			//setting user profile image
			if (profile_image.equalsIgnoreCase("")) {
				holder.top_user_profile_pic.setImageDrawable(context.getResources().getDrawable(R.mipmap.profile_no_img));
			} else {
				Glide.with(context).load(profile_image)
						.thumbnail(0.5f)
						.placeholder(R.mipmap.profile_no_img)
						.dontAnimate()
						.error(R.mipmap.profile_no_img)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.top_user_profile_pic);
			}

			// Type "1", and type "2" with level "2" or "3", show the accept, reject and block
			// buttons with the mutual and back views hidden. Types "3" to "7" show the message
			// panel instead. Type "2" with level "1" matches none of these and falls to the last
			// branch, which shows the buttons.
			if ("1".equalsIgnoreCase(noto_type)) {
				//Here we are handling connection acceptaion notification level wise
				holder.mutual_level2_layout.setVisibility(View.GONE);
				holder.mutual_level3_layout.setVisibility(View.GONE);
				holder.back_view_group.setVisibility(View.GONE);
				holder.back_view_group2.setVisibility(View.GONE);
				holder.rlPrimarySkill.setVisibility(View.GONE);
				holder.allBtnLayout.setVisibility(View.VISIBLE);
			} else if ("2".equalsIgnoreCase(noto_type)
					&& "2".equalsIgnoreCase(notoLevel)) {
				//Here we are handling connection acceptaion notification level wise
				holder.mutual_level2_layout.setVisibility(View.GONE);
				holder.mutual_level3_layout.setVisibility(View.GONE);
				holder.back_view_group.setVisibility(View.GONE);
				holder.back_view_group2.setVisibility(View.GONE);
				holder.rlPrimarySkill.setVisibility(View.GONE);
				holder.allBtnLayout.setVisibility(View.VISIBLE);
			} else if ("2".equalsIgnoreCase(noto_type)
					&& "3".equalsIgnoreCase(notoLevel)) {
				//Here we are handling connection acceptaion notification level wise
				holder.mutual_level2_layout.setVisibility(View.GONE);
				holder.mutual_level3_layout.setVisibility(View.GONE);
				holder.back_view_group.setVisibility(View.GONE);
				holder.back_view_group2.setVisibility(View.GONE);
				holder.rlPrimarySkill.setVisibility(View.GONE);
				holder.allBtnLayout.setVisibility(View.VISIBLE);
			}
			//here we are handling notification for update skill and rejected status
			else if ("3".equalsIgnoreCase(noto_type) || "4".equalsIgnoreCase(noto_type)
					|| "6".equalsIgnoreCase(noto_type) || "5".equalsIgnoreCase(noto_type)
					|| "7".equalsIgnoreCase(noto_type)) {
				holder.rlPrimarySkill.setVisibility(View.VISIBLE);
				holder.allBtnLayout.setVisibility(View.GONE);
				holder.txtSkillMessage.setText(notoMessage);
			} else {
				holder.rlPrimarySkill.setVisibility(View.GONE);
				holder.allBtnLayout.setVisibility(View.VISIBLE);
			}


			// Delete asks for confirmation, then removes the notification locally only. The user
			// stays on this screen and may see the empty message.
			holder.ibDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder;
					// The Material alert theme needs API 21, so older devices get the default
					// dialog.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
					} else {
						builder = new AlertDialog.Builder(context);
					}
					builder.setMessage(getString(R.string.noto_delete));
					builder.setCancelable(true);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// Reads the holder's current adapter position when Yes is tapped, not
							// the position captured at bind time.
							NotificationModel notification = dataList.get(holder.getAdapterPosition());
							database.open();
							database.deleteRejectNotoData(notification.getNoto_id());
							database.close();
							removeListItemFromList(holder.noto_main_layout, holder.getAdapterPosition());

						}
					});

					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

						}
					});

					AlertDialog alert11 = builder.create();
					alert11.show();

				}
			});
			// Stores the tapped row in adapter fields before the call, because
			// unblockUserApiListener and the permission callback read them only after the server
			// replies.
			holder.accept_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

						selectedHolder = holder;
						selectedPosition = position;
						final NotificationModel notification = dataList.get(position);
						String noto_type = notification.getNoto_type();
						try {
							adapter_noto_id = notification.getNoto_id();
							userName = notification.getUser_name();
							userMobile = notification.getMobile();

							if (networkConnection.isConnectingToInternet()) {
								// Sends the unblock_number action for the sender's mobile. Nothing
								// changes locally until the listener sees status "1".
								new ApiHelper(context, AllStaticVariables.apiAction.unblock_number, userid_, login_code_, notification.getMobile(), unblockUserApiListener).execute();
							} else {
								ApiClient.showDialog(context, getResources().getString(R.string.internet_error));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

				}
			});


			// Reject needs no server call. It deletes the notification from SQLite and removes the
			// row, and the user stays on this screen.
			holder.reject_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						selectedPosition = position;
						NotificationModel notification = dataList.get(position);
						database.open();
						database.deleteRejectNotoData(notification.getNoto_id());
						database.close();

						removeListItemFromList(holder.noto_main_layout, selectedPosition);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


			// The row is recorded only when online, so an offline tap leaves any pending selection
			// untouched.
			holder.block_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if (networkConnection.isConnectingToInternet()) {
							selectedHolder = holder;
							selectedPosition = position;
							NotificationModel notification = dataList.get(position);
							adapter_noto_id = notification.getNoto_id();
							new ApiHelper(context, AllStaticVariables.apiAction.block_number, userid_, login_code_, notification.getMobile(), blockUserApiListener).execute();
						} else {
							ApiClient.showDialog(context, getResources().getString(R.string.internet_error));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// Tapping the row clears its highlight, then opens a profile. Type "7" opens
			// BottomViewMainActivity on its profile tab, and every other type opens
			// OthersProfileActivity for the sender with this row's details.
			holder.mRootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.mRootView.setBackgroundColor(Color.parseColor("#ffffff"));
					// notification here is still the model captured at bind time; the local
					// declared below hides it only from its own line on.
					adapter_noto_id = notification.getNoto_id();
					database.open();
					database.updateNotoReadHighlightMessage(adapter_noto_id, 0);
					database.close();
					NotificationModel notification = dataList.get(position);
					//Redirecting to Own profile screen
					if ("7".equalsIgnoreCase(noto_type)) {
						Intent profileActivity = new Intent(context, BottomViewMainActivity.class);
						// NEW_TASK with CLEAR_TASK clears the current task, so the main screen
						// starts fresh with the extras below.
						profileActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						profileActivity.putExtra("position", 1);
						profileActivity.putExtra("ARG_ACTION", "profile");
						profileActivity.putExtra("ARG_TYPE", "0");
						startActivity(profileActivity);

					} else {

						Intent nGoOtherProfile = new Intent(context, OthersProfileActivity.class);
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.connection_id, notification.getSenderId());
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.clicked_event, "notification");
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.searchText, "");
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.noto_name, notification.getUser_name());
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.noto_designation, notification.getDesignation());
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.noto_city, notification.getCity());
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.noto_level, notification.getLevel());
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.clicked_list, "skill");
						nGoOtherProfile.putExtra(AllStaticVariables.otherProfile.noto_type, noto_type);
						context.startActivity(nGoOtherProfile);
					}
				}

			});

		}

		/**
		 * dataList is not null here, because setDataIntoAdapter builds the adapter only for a
		 * non-null list.
		 */
		@Override
		public int getItemCount() {
			return dataList.size();
		}

		/**
		 * Looks up every row view once and sets the fonts. The mutual layouts, back views, message
		 * panel and buttons start hidden, and onBindViewHolder decides which to show. The empty
		 * onClick registered here is replaced in onBindViewHolder, because mRootView is this same
		 * itemView.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener {
			private TextView noto_username, txtAccept_level, txtReject_level,
					middle_user_level, bottom_user_level,
					top_user_level, back_view_group, back_view_group2, txtblock_level, user_profession, user_address,txtSkillMessage;
			private View mRootView;
			private LinearLayout accept_btn, reject_btn, block_btn,allBtnLayout;
			private RelativeLayout profile_layout,rlPrimarySkill,noto_main_layout,
					mutual_level2_layout, mutual_level3_layout;
			private CircleImageView top_user_profile_pic, middle_user_profile_pic, bottom_user_profile_pic;
			private ImageButton ibDelete;

			public MyViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				mRootView = itemView;
				Typeface typeFaceLight = Typeface.createFromAsset(context.getAssets(),
						"fonts/Lato-Light.ttf");
				Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(),
						"fonts/Lato-Bold.ttf");
				top_user_profile_pic = (CircleImageView) itemView.findViewById(R.id.con_user_pic_l1);
				middle_user_profile_pic = (CircleImageView) itemView.findViewById(R.id.con_user_pic_l2);
				bottom_user_profile_pic = (CircleImageView) itemView.findViewById(R.id.con_user_pic_l3);
				top_user_level = (TextView) itemView.findViewById(R.id.con_user_level_l1);
				middle_user_level = (TextView) itemView.findViewById(R.id.con_user_level_l2);
				bottom_user_level = (TextView) itemView.findViewById(R.id.con_user_level_l3);
				noto_username = (TextView) itemView.findViewById(R.id.noto_username);
				user_profession = (TextView) itemView.findViewById(R.id.user_profession);
				user_address = (TextView) itemView.findViewById(R.id.user_address);
				txtAccept_level = (TextView) itemView.findViewById(R.id.txtAccept_level);
				txtReject_level = (TextView) itemView.findViewById(R.id.txtReject_level);
				txtblock_level = (TextView) itemView.findViewById(R.id.txtblock_level);
				accept_btn = (LinearLayout) itemView.findViewById(R.id.accept_btn);
				reject_btn = (LinearLayout) itemView.findViewById(R.id.reject_btn);
				block_btn = (LinearLayout) itemView.findViewById(R.id.block_btn);
				back_view_group = (TextView) itemView.findViewById(R.id.back_view_group);
				back_view_group2 = (TextView) itemView.findViewById(R.id.back_view_group2);
				back_view_group.setVisibility(View.GONE);
				back_view_group2.setVisibility(View.GONE);
				mutual_level2_layout = (RelativeLayout) itemView.findViewById(R.id.layout_profile_level2);
				mutual_level3_layout = (RelativeLayout) itemView.findViewById(R.id.layout_profile_level3);
				mutual_level2_layout.setVisibility(View.GONE);
				mutual_level3_layout.setVisibility(View.GONE);
				noto_main_layout = (RelativeLayout) itemView.findViewById(R.id.noto_main_layout);
				txtSkillMessage = (TextView)itemView.findViewById(R.id.txtSkillMessage);
				profile_layout = (RelativeLayout)itemView.findViewById(R.id.profile_layout);
				rlPrimarySkill = (RelativeLayout)itemView.findViewById(R.id.rlPrimarySkill);
				ibDelete = (ImageButton) itemView.findViewById(R.id.ibDelete);
				rlPrimarySkill.setVisibility(View.GONE);
				allBtnLayout = (LinearLayout)itemView.findViewById(R.id.allBtnLayout);
				allBtnLayout.setVisibility(View.GONE);
				txtAccept_level.setTypeface(typeFaceBold);
				txtReject_level.setTypeface(typeFaceBold);
				txtblock_level.setTypeface(typeFaceBold);
				top_user_level.setTypeface(typeFaceLight);
				middle_user_level.setTypeface(typeFaceLight);
				bottom_user_level.setTypeface(typeFaceLight);
				noto_username.setTypeface(typeFaceBold);
				user_profession.setTypeface(typeFaceLight);
				user_address.setTypeface(typeFaceLight);
				txtSkillMessage.setTypeface(typeFaceLight);

			}


			@Override
			public void onClick(View view) {

			}
		}


		/**
		 * Used after a successful accept or block. The view slides out while the item is removed
		 * and the list redrawn, then setFragmentItem replaces the whole fragment instead of
		 * updating the empty message.
		 */
		protected void removeItemWithAnimation(View viewToRemove, final int position) {
			try {
				viewToRemove.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
				dataList.remove(position);
				// notifyDataSetChanged rebinds every row, which refreshes the positions captured
				// by the click handlers after a removal.
				adapter.notifyDataSetChanged();
				setFragmentItem();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * Puts a new ConnectionFragment in R.id.container. This fragment must still be attached,
		 * because getActivity() has to return the host.
		 */
		public void setFragmentItem() {
			FragmentTransaction appID = getActivity().getSupportFragmentManager().beginTransaction();
			appID.replace(R.id.container, ConnectionFragment.newInstance("connection"));
			appID.commit();
		}
		/**
		 * This is used for deleting a notification from list
		 *
		 * @param viewToRemove
		 * @param position
		 */
		private void removeListItemFromList(View viewToRemove, final int position) {
			// After removing the item, shows the empty message once the last row is gone; the user
			// stays on this fragment.
			try {
				viewToRemove.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
				dataList.remove(position);
				adapter.notifyDataSetChanged();
				if(dataList.size()>0){
					notoRecyclerview.setVisibility(View.VISIBLE);
					noRecord.setVisibility(View.GONE);
				}else{
					notoRecyclerview.setVisibility(View.GONE);
					noRecord.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/*
    Method to retrieve contact from phone contacts database
     */
	public String getContactDisplayNameByNumber(String number,
												Context mContext) {
		// Builds a PhoneLookup filter URI from the number, encoded so that it fits in one path
		// segment.
		Uri
				uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		// Fallback is the fragment's userName, which onBindViewHolder sets just before calling.
		contactDisplayName = userName;
		ContentResolver contentResolver = mContext.getContentResolver();
		Cursor contactLookup;
		try {
			contactLookup = contentResolver.query(uri, null, null, null,
					null);
		} catch (SecurityException e) {
			return contactDisplayName;
		}
		try {
			// Only the first matching contact is used. With no match or a null cursor the fallback
			// stays.
			if (contactLookup != null && contactLookup.getCount() > 0) {
				contactLookup.moveToNext();
				contactDisplayName = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			} else {
				contactDisplayName = userName;
			}
		} finally {
			// The cursor is closed after the query on every path, including when reading the
			// column throws.
			if (contactLookup != null) {
				contactLookup.close();
			}
		}
		return contactDisplayName;
	}
	/**
	 * Builds three inserts and applies them in one batch: a raw contact with no account, then a
	 * name row and a mobile-number row tied to it. Batch failures are printed and otherwise
	 * ignored, so callers can't tell whether the contact was saved.
	 */
	public void WritePhoneContact(String displayName, String phoneNumber, Context context) {

		final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Index of the raw-contact insert in ops, 0 here. The back references below use it to take
		// the id that insert produces, so it must be read before that insert is added.
		int rawContactID = ops.size();

		// Adding insert operation to operations list
		// to insert a new raw contact in the table ContactsContract.RawContacts
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null)
				.build());

		// Adding insert operation to operations list
		// to insert the display name in the table ContactsContract.Data
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, displayName)
				.build());



		// Adding insert operation to operations list
		// to insert Mobile Number in the table ContactsContract.Data
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, phoneNumber)
				.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
				.build());



		try {
			// Executing all the insert operations as a single database
			// transaction
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

		} catch (RemoteException e) {
			e.printStackTrace();

		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Asks the host activity for WRITE_CONTACTS only when it isn't granted, and both rationale
	 * branches make the same request with code 100. Because the request goes through the activity,
	 * the answer is delivered to the activity.
	 */
	private void requestContactWritePermission() {

		if (ContextCompat.checkSelfPermission(notoActivity,
				Manifest.permission.WRITE_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(notoActivity,
					Manifest.permission.WRITE_CONTACTS)) {

				ActivityCompat.requestPermissions(notoActivity,
						new String[]{Manifest.permission.WRITE_CONTACTS},
						PERMISSIONS_REQUEST_WRITE_CONTACTS);

			} else {

				// No explanation needed, we can request the permission.

				ActivityCompat.requestPermissions(notoActivity,
						new String[]{Manifest.permission.WRITE_CONTACTS},
						PERMISSIONS_REQUEST_WRITE_CONTACTS);

			}
		}
	}
	/**
	 * Finishes an accept that waited for WRITE_CONTACTS. A grant writes the contact from the
	 * adapter's stored name and mobile, and a denial or a cancelled request only explains why it
	 * wasn't added.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSIONS_REQUEST_WRITE_CONTACTS) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission is granted: the contact of the accepted invitation is written.
				WritePhoneContact(adapter.userName, adapter.userMobile, notoActivity);
			} else {

				// Permission is denied. Disable the
				// functionality that depends on this permission.
				ApiClient.showDialog(notoActivity, "Until you grant the permission, we can not add this contact to your phone book");
			}
			// Runs for both answers, since the server accept and the local delete had already
			// succeeded before the request was made.
			adapter.removeItemWithAnimation(adapter.selectedHolder.noto_main_layout, adapter.selectedPosition);
		}

	}
}
