/*
 * Shows the matrimony form, fills it from the intent in edit mode, fetches the server lists behind
 * the religion, division and profession pickers, and collects the other values through fixed
 * choice dialogs, a height dialog and four photo slots. Those three pickers keep the shown name as
 * text and the server id as the view tag, and saving posts only the tag; the other pickers post
 * their text. Photos live in two parallel arrays: picUris for images picked in this session and
 * picUrls for ones already stored. saveMatrimony validates the form and computes the age, then
 * SaveMatrimonyTask builds one multipart request on the UI thread, adds the photos and sends it on
 * a background thread, and handles the reply back on the UI thread.
 */
package com.zaldeza.connector.matrimony;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaldeza.connector.BottomViewMainActivity;
import com.zaldeza.connector.R;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.CoolProgressDialog;
import com.zaldeza.connector.utility.MultipartEntity;
import com.zaldeza.connector.utility.NetworkConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds (KEY_EVENT "add", KEY_CAND_TYPE) or edits (KEY_EVENT "edit" with the card's KEY_ extras)
 * the matrimony details. The choices come from getMatrimonyInfo, the height from HeightAdapter;
 * saving posts a multipart form to ApiClient.matrimonyAPI and opens the profile's matrimony group.
 */
public class MatrimonyActivity extends AppCompatActivity {

    /**
     * The pickers, in the order of pickerIds. The first three choose from the getMatrimonyInfo
     * lists religion[{religion_id, religion_name}], division[{division_id, division_name,
     * religion_id}] and profession[{profession_id, profession_name}] and are posted by id under
     * their *_id keys; the others choose from CHOICES and are posted by name.
     */
    private static final String[] LISTS = {"religion", "division", "profession", "maretial_status",
            "body_type", "created_by", "looking_for", "working_with"};
    /**
     * Indexed like LISTS. The first three entries are null because those choices come from the
     * server reply, so showChoices reads CHOICES only for index 3 and up.
     */
    private static final String[][] CHOICES = {null, null, null,
            {"Never Married", "Divorced", "Widowed", "Separated"},
            {"Slim", "Average", "Athletic", "Heavy"},
            {"Self", "Son", "Daughter", "Brother", "Sister", "Relative", "Friend"},
            {"Bride", "Groom"},
            {"Private Company", "Government", "Business", "Self Employed", "Not Working"}};
    /**
     * Indexed like LISTS: the form key under which each picker's value is posted. For example,
     * index 0 posts the religion tag under religion_id.
     */
    private static final String[] POST_KEYS = {AllStaticVariables.matrimony_info.religion_id,
            AllStaticVariables.matrimony_info.division_id, AllStaticVariables.matrimony_info.profession_id,
            AllStaticVariables.matrimony_info.maretial_status, AllStaticVariables.matrimony_info.body_type,
            AllStaticVariables.matrimony_info.created_by, AllStaticVariables.matrimony_info.looking_for,
            AllStaticVariables.matrimony_info.working_with};
    /**
     * In the same order as LISTS, CHOICES and POST_KEYS. initResourceIds binds pickers[i] to
     * pickerIds[i], so reordering one array without the others would post a value under the wrong
     * key.
     */
    private final int[] pickerIds = {R.id.matReligion, R.id.matDivision, R.id.matProfession, R.id.matMaritalStatus,
            R.id.matBodyType, R.id.matCreatedFor, R.id.matLookingFor, R.id.matWorkingWith};
    /**
     * The position in this array is also the request code for the image picker, which is how
     * onActivityResult knows which slot was filled.
     */
    private final int[] picIds = {R.id.matPic1, R.id.matPic2, R.id.matPic3, R.id.matPic4};
    /**
     * For indexes 0 to 2 the text is the shown name and the tag is the server id. For the others
     * only the text counts.
     */
    private final TextView[] pickers = new TextView[LISTS.length];
    /**
     * Stored photo URLs from the edit extras, posted back as they are when no new photo replaces
     * them.
     */
    private final String[] picUrls = new String[4];
    /**
     * Photos picked in this session. A non-null entry wins over picUrls at the same index when
     * saving.
     */
    private final Uri[] picUris = new Uri[4];

    private EditText matCandName, matDob, matWorkingAs, matEducation, matEducationIn, matIncome, matCountry,
            matState, matCity, matEmail, matDescription;
    private final EditText[] matUrls = new EditText[5];
    private TextView matHeight;
    private String event, matrimonyId, candidateType, userid_, login_code_;
    /**
     * Null until getMatrimonyInfo answers with status "1"; until then the three server-backed
     * pickers open empty lists.
     */
    private JSONObject matrimonyInfo;
    private NetworkConnection networkConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrimony_form_page);
        networkConnection = new NetworkConnection(this);
        // Read once from shared preferences and sent with both the info call and the save.
        userid_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid);
        login_code_ = ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.login_code);
        // Must run before the extras are applied below, because it looks up the views the edit
        // branch writes into.
        initResourceIds();

        // Precondition: the starting intent carries extras. Any KEY_EVENT other than "edit" is
        // handled as add.
        Bundle extras = getIntent().getExtras();
        event = extras.getString("KEY_EVENT");
        candidateType = extras.getString("KEY_CAND_TYPE");
        ((TextView) findViewById(R.id.matTitle)).setText("edit".equalsIgnoreCase(event) ? "EDIT MATRIMONY" : "ADD MATRIMONY");
        // Only pickers 0, 1, 3, 5 and 7 are filled here. Profession, body type and looking-for
        // start blank, so the save leaves them out unless they are picked again.
        if ("edit".equalsIgnoreCase(event)) {
            matrimonyId = extras.getString("KEY_ID");
            matCandName.setText(extras.getString("KEY_CAND_NAME"));
            // KEY_CAND_AGE carries the date of birth.
            matDob.setText(extras.getString("KEY_CAND_AGE"));
            matHeight.setText(extras.getString("KEY_CAND_HEIGHT"));
            // Text only. Without a tag, the religion check in saveMatrimony fails until the info
            // reply matches this name to an id.
            pickers[0].setText(extras.getString("KEY_RELIGION"));
            pickers[1].setText(extras.getString("KEY_DIVISION"));
            pickers[3].setText(extras.getString("KEY_MARITAL_STATUS"));
            pickers[5].setText(extras.getString("KEY_CREATED"));
            pickers[7].setText(extras.getString("KEY_WRKWITH"));
            matWorkingAs.setText(extras.getString("KEY_WRKAS"));
            matEducation.setText(extras.getString("KEY_EDUCATION"));
            matEducationIn.setText(extras.getString("KEY_EDUIN"));
            matIncome.setText(extras.getString("KEY_INCOME"));
            matCountry.setText(extras.getString("KEY_COUNTRY"));
            matState.setText(extras.getString("KEY_STATE"));
            matCity.setText(extras.getString("KEY_CITY"));
            matEmail.setText(extras.getString("KEY_EMAIL"));
            matDescription.setText(extras.getString("KEY_DESCP"));
            for (int i = 0; i < 5; i++) {
                matUrls[i].setText(extras.getString("KEY_URL" + (i + 1)));
            }
            // Each stored URL is kept so it can be posted back if not replaced. An empty or
            // missing one leaves the slot's placeholder as it is.
            for (int i = 0; i < 4; i++) {
                picUrls[i] = extras.getString("KEY_PIC" + (i + 1));
                if (!TextUtils.isEmpty(picUrls[i])) {
                    Glide.with(this).load(picUrls[i]).placeholder(R.mipmap.add_image_placeholder_off)
                            .error(R.mipmap.add_image_placeholder_off).into((ImageView) findViewById(picIds[i]));
                }
            }
        }
        // The info call is made in both modes. With no connection it is skipped, and the
        // server-backed pickers stay empty for this activity's life.
        if (networkConnection.isConnectingToInternet()) {
            new ApiHelper(this, AllStaticVariables.apiAction.getMatrimonyInfo, userid_, login_code_, matrimonyInfoListener).execute();
        } else {
            ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
        }
    }

    private void initResourceIds() {
        matCandName = (EditText) findViewById(R.id.matCandName);
        matDob = (EditText) findViewById(R.id.matDob);
        matWorkingAs = (EditText) findViewById(R.id.matWorkingAs);
        matEducation = (EditText) findViewById(R.id.matEducation);
        matEducationIn = (EditText) findViewById(R.id.matEducationIn);
        matIncome = (EditText) findViewById(R.id.matIncome);
        matCountry = (EditText) findViewById(R.id.matCountry);
        matState = (EditText) findViewById(R.id.matState);
        matCity = (EditText) findViewById(R.id.matCity);
        matEmail = (EditText) findViewById(R.id.matEmail);
        matDescription = (EditText) findViewById(R.id.matDescription);
        int[] urlIds = {R.id.matUrl1, R.id.matUrl2, R.id.matUrl3, R.id.matUrl4, R.id.matUrl5};
        for (int i = 0; i < 5; i++) {
            matUrls[i] = (EditText) findViewById(urlIds[i]);
        }
        // index is copied to a final local so each anonymous listener keeps its own position.
        for (int i = 0; i < LISTS.length; i++) {
            final int index = i;
            pickers[i] = (TextView) findViewById(pickerIds[i]);
            pickers[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChoices(index);
                }
            });
        }
        // The slot index 0 to 3 goes out as the request code and comes back in onActivityResult.
        for (int i = 0; i < 4; i++) {
            final int index = i;
            findViewById(picIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Photo"), index);
                }
            });
        }
        matHeight = (TextView) findViewById(R.id.matHeight);
        matHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightDialog();
            }
        });
        findViewById(R.id.matBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.matSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMatrimony();
            }
        });
    }

    /**
     * Status "1" keeps the reply as the source of the first three pickers' choices; in edit mode
     * the religion and division names already shown get their ids from it.
     */
    private ApiHelper.TaskDelegate matrimonyInfoListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    if ("1".equalsIgnoreCase(jsonObj.getString("status"))) {
                        matrimonyInfo = jsonObj;
                        // For each server-backed picker, finds the entry whose name matches the
                        // shown text, ignoring case, and stores its id as the tag. For example,
                        // text "name a" and entry {id "7", name "Name A"} give tag "7". If several
                        // entries match, the last one's id is kept; with no match the tag stays as
                        // it was.
                        for (int i = 0; i < 3; i++) {
                            JSONArray list = matrimonyInfo.getJSONArray(LISTS[i]);
                            for (int j = 0; j < list.length(); j++) {
                                if (list.getJSONObject(j).getString(LISTS[i] + "_name").equalsIgnoreCase(pickers[i].getText().toString())) {
                                    pickers[i].setTag(list.getJSONObject(j).getString(LISTS[i] + "_id"));
                                }
                            }
                        }
                    } else {
                        ApiClient.showDialog(MatrimonyActivity.this, jsonObj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Divisions are those of the picked religion; picking a religion clears the division.
     */
    private void showChoices(final int index) {
        final ArrayList<String> names = new ArrayList<>(), ids = new ArrayList<>();
        try {
            // The fixed CHOICES have no ids, so ids stays empty and no tag is ever set for these
            // pickers.
            if (index >= 3) {
                names.addAll(Arrays.asList(CHOICES[index]));
            } else if (matrimonyInfo != null) {
                JSONArray list = matrimonyInfo.getJSONArray(LISTS[index]);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // For division (index 1), only entries whose religion_id equals the religion
                    // tag are kept. equals compares the String to the tag Object, so with no
                    // religion picked (null tag) no division is offered.
                    if (index != 1 || item.getString("religion_id").equals(pickers[0].getTag())) {
                        names.add(item.getString(LISTS[index] + "_name"));
                        ids.add(item.getString(LISTS[index] + "_id"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(this).setTitle(pickers[index].getHint()).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes names and ids alike, because both lists are filled together.
                pickers[index].setText(names.get(which));
                if (index < 3) {
                    pickers[index].setTag(ids.get(which));
                }
                // The division tag becomes "" rather than null, which is what makes the save post
                // an empty division_id.
                if (index == 0) {
                    pickers[1].setText("");
                    pickers[1].setTag("");
                }
            }
        }).show();
    }

    /**
     * Heights from 4 ft to 7 ft by the inch, picked in the searchable country_dialog_list.
     */
    private void showHeightDialog() {
        ArrayList<HeightMeasure> heights = new ArrayList<>();
        // Produces 37 entries, from 48 to 84 inches. For example, 67 in gives "5 ft 7 in" and
        // round(170.18) = "170 cm".
        for (int inches = 48; inches <= 84; inches++) {
            heights.add(new HeightMeasure(inches / 12 + " ft " + inches % 12 + " in", Math.round(inches * 2.54f) + " cm"));
        }
        final Dialog heightDialog = new Dialog(this);
        heightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        heightDialog.setContentView(R.layout.country_dialog_list);
        ((TextView) heightDialog.findViewById(R.id.dialog_title)).setText("Select height");
        EditText search_edittext = (EditText) heightDialog.findViewById(R.id.search_edittext);
        search_edittext.setHint("Search height");
        ListView listView = (ListView) heightDialog.findViewById(R.id.dialoglv);
        // The adapter also receives the dialog's txtNoRcrd view and supplies the filter used by
        // the search box below.
        final HeightAdapter heightAdapter = new HeightAdapter(this, R.layout.country_item_text, heights,
                (TextView) heightDialog.findViewById(R.id.txtNoRcrd));
        listView.setAdapter(heightAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the adapter rather than from heights, so the position
                // refers to the list as shown. Only the feet form is kept and later posted.
                matHeight.setText(((HeightMeasure) parent.getItemAtPosition(position)).getFt());
                heightDialog.dismiss();
            }
        });
        heightDialog.findViewById(R.id.imageView_custom_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightDialog.dismiss();
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every change to the search text.
                heightAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        heightDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode < 4 limits handling to the photo slots. A cancelled or empty result leaves
        // the slot unchanged.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && requestCode < 4) {
            picUris[requestCode] = data.getData();
            Glide.with(this).load(data.getData()).into((ImageView) findViewById(picIds[requestCode]));
        }
    }

    /**
     * Checks, in order: name, date of birth (DD-MM-YYYY, from which the age is sent), height and
     * religion. The first that fails shows its message and nothing is sent.
     */
    private void saveMatrimony() {
        Date dob = null;
        try {
            // With setLenient(false), an impossible date such as day 31 of month 02 fails to parse
            // instead of rolling over into the next month.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            format.setLenient(false);
            dob = format.parse(matDob.getText().toString().trim());
        } catch (Exception e) {
            // dob stays null and the check below reports it.
        }
        if (matCandName.getText().toString().trim().isEmpty()) {
            ApiClient.showDialog(this, "Please enter the candidate's name!");
        } else if (dob == null) {
            ApiClient.showDialog(this, "Please enter the date of birth as DD-MM-YYYY!");
        } else if (matHeight.getText().toString().isEmpty()) {
            ApiClient.showDialog(this, "Please select the height!");
        } else if (pickers[0].getTag() == null) {
            ApiClient.showDialog(this, "Please select the religion!");
        } else if (!networkConnection.isConnectingToInternet()) {
            ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
        } else {
            Calendar born = Calendar.getInstance();
            born.setTime(dob);
            Calendar now = Calendar.getInstance();
            // The year difference, minus one if this year's birthday has not come yet. For
            // example, born on day 15 of a month and checked on day 10 of that month 24 years
            // later gives 24 − 1 = 23; on day 15 it gives 24.
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
                    - (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) ? 1 : 0);
            // The age is the task's single parameter and is added in doInBackground.
            new SaveMatrimonyTask().execute(String.valueOf(age));
        }
    }

    /**
     * Each instance sends one request, since an AsyncTask can be executed only once. reqEntity is
     * filled first by onPreExecute and then by doInBackground, which AsyncTask runs in that order.
     */
    private class SaveMatrimonyTask extends AsyncTask<String, Void, JSONObject> {
        ProgressDialog progressDialog;
        MultipartEntity reqEntity = new MultipartEntity();

        /**
         * The text parts are read from the form here, on the UI thread.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = CoolProgressDialog.custom(MatrimonyActivity.this);
            // Not cancelable, so the back key cannot dismiss the dialog while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
            boolean edit = "edit".equalsIgnoreCase(event);
            reqEntity.addPart(AllStaticVariables.matrimony_info.userid, userid_);
            reqEntity.addPart(AllStaticVariables.matrimony_info.login_code, login_code_);
            reqEntity.addPart(AllStaticVariables.matrimony_info.act, edit ? "Edit" : "Add");
            // An add sends mid as an empty string.
            reqEntity.addPart(AllStaticVariables.matrimony_info.mid, edit ? matrimonyId : "");
            reqEntity.addPart(AllStaticVariables.matrimony_info.type, candidateType);
            reqEntity.addPart(AllStaticVariables.matrimony_info.name, matCandName.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.dob, matDob.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.height, matHeight.getText().toString());
            // A choice not made is not sent, so an edit keeps the stored one; a division cleared by
            // another religion goes empty.
            for (int i = 0; i < LISTS.length; i++) {
                // For indexes 0 to 2 this is the id tag; for the others it is the shown text.
                Object value = i < 3 ? pickers[i].getTag() : pickers[i].getText();
                // An id tag is posted even when it is "", which is how a cleared division is sent.
                // A null tag or empty text is skipped.
                if (value != null && (i < 3 || value.toString().length() > 0)) {
                    reqEntity.addPart(POST_KEYS[i], value.toString());
                }
            }
            reqEntity.addPart(AllStaticVariables.matrimony_info.working_as, matWorkingAs.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.education, matEducation.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.education_in, matEducationIn.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.annual_income, matIncome.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.country, matCountry.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.state, matState.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.city, matCity.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.email, matEmail.getText().toString().trim());
            reqEntity.addPart(AllStaticVariables.matrimony_info.description, matDescription.getText().toString().trim());
            for (int i = 0; i < 5; i++) {
                // These keys are built as "url1" to "url5" rather than taken from
                // AllStaticVariables.
                reqEntity.addPart("url" + (i + 1), matUrls[i].getText().toString().trim());
            }
        }

        /**
         * A new photo goes as the file part imageN; an unchanged one as its URL under the same name.
         */
        @Override
        protected JSONObject doInBackground(String... age) {
            try {
                // Added here, so the age part follows all the text parts from onPreExecute.
                reqEntity.addPart(AllStaticVariables.matrimony_info.age, age[0]);
                for (int i = 0; i < 4; i++) {
                    if (picUris[i] != null) {
                        // Streams the picked image from the content resolver under the fixed file
                        // name imageN.jpg, whatever its real type.
                        reqEntity.addPart("image" + (i + 1), "image" + (i + 1) + ".jpg",
                                getContentResolver().openInputStream(picUris[i]));
                    } else {
                        // A slot with neither a new nor a stored photo is sent as an empty string.
                        reqEntity.addPart("image" + (i + 1), picUrls[i] == null ? "" : picUrls[i]);
                    }
                }
                HttpPost httppost = new HttpPost(ApiClient.matrimonyAPI);
                httppost.setEntity(reqEntity);
                // A new client for each request. The finally block shuts its connection manager
                // down whether reading succeeds or throws.
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    // Reads the whole reply body as UTF-8. A body that is not JSON throws and ends
                    // in a null result.
                    return new JSONObject(EntityUtils.toString(client.execute(httppost).getEntity(), "UTF-8"));
                } finally {
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                // Any failure, from opening a photo to parsing the reply, returns null.
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Status "1" opens the profile's matrimony group (ARG_TYPE "4"); another status shows msg.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            // Dismissed first, so the dialog closes on every outcome, errors included.
            progressDialog.dismiss();
            try {
                if (result == null) {
                    // null stands for any failure in doInBackground, not only a timeout.
                    ApiClient.showDialog(MatrimonyActivity.this, getResources().getString(R.string.timeout_connection));
                } else if ("1".equalsIgnoreCase(result.getString("status"))) {
                    Toast.makeText(MatrimonyActivity.this, result.getString("msg"), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(MatrimonyActivity.this, BottomViewMainActivity.class);
                    // Clears the task, so the back key does not return to this form after a
                    // successful save.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("position", 1);
                    intent.putExtra("ARG_ACTION", "profile");
                    intent.putExtra("ARG_TYPE", "4");
                    startActivity(intent);
                    finish();
                } else {
                    ApiClient.showDialog(MatrimonyActivity.this, result.getString("msg"));
                }
            } catch (Exception e) {
                // A reply without status or msg is only logged, and the form stays open.
                e.printStackTrace();
            }
        }
    }
}
