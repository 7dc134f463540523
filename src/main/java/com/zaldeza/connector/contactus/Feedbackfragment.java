/*
 * Reads the three fields on each send tap and checks them in order, stopping at the first failure.
 * When all checks pass and the device is online, it posts them with the stored user id and login
 * code through ApiHelper, and feedbackListener reports the reply. The field references are kept
 * from onCreateView so that sendFeedback and the listener can use them.
 */
package com.zaldeza.connector.contactus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaldeza.connector.R;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONObject;

/**
 * The feedback tab of ContactUsActivity: name, e-mail and comment, checked and sent by the
 * feedback action. The server's msg is shown; on success the comment is cleared.
 */
public class Feedbackfragment extends Fragment {

    /**
     * Assigned in onCreateView; sendFeedback and feedbackListener both rely on them being set.
     */
    private EditText feedbackName, feedbackEmail, feedbackComment;

    public static Feedbackfragment newInstance() {
        return new Feedbackfragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contactus_feedback_fragment, container, false);
        feedbackName = (EditText) rootView.findViewById(R.id.feedbackName);
        feedbackEmail = (EditText) rootView.findViewById(R.id.feedbackEmail);
        feedbackComment = (EditText) rootView.findViewById(R.id.feedbackComment);
        rootView.findViewById(R.id.feedbackSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        return rootView;
    }

    private void sendFeedback() {
        // All three values are trimmed before checking and sending, so a field of only spaces
        // counts as empty.
        String name = feedbackName.getText().toString().trim();
        String email = feedbackEmail.getText().toString().trim();
        String comment = feedbackComment.getText().toString().trim();
        if (name.isEmpty()) {
            feedbackName.setError(getResources().getString(R.string.error_name));
        } else if (email.isEmpty()) {
            feedbackEmail.setError(getResources().getString(R.string.error_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            feedbackEmail.setError(getResources().getString(R.string.error_email2));
        } else if (comment.isEmpty()) {
            // This message is a literal, while the other checks use string resources.
            feedbackComment.setError("Please enter your comment");
        } else if (new NetworkConnection(getActivity()).isConnectingToInternet()) {
            // ApiHelper's arguments are positional: user id, login code, name, e-mail, comment,
            // then three empty strings filling the remaining slots, then the delegate.
            new ApiHelper(getActivity(), AllStaticVariables.apiAction.feedback,
                    ApiClient.getDataFromKey(getActivity(), AllStaticVariables.mySharedpreference.userid),
                    ApiClient.getDataFromKey(getActivity(), AllStaticVariables.mySharedpreference.login_code),
                    name, email, comment, "", "", "", feedbackListener).execute();
        } else {
            // Offline, nothing is sent and the fields keep their text.
            ApiClient.showDialog(getActivity(), getResources().getString(R.string.internet_error));
        }
    }

    private ApiHelper.TaskDelegate feedbackListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            // A null result shows no dialog, and the fields keep their text.
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    if ("1".equalsIgnoreCase(jsonObj.getString("status"))) {
                        // Only the comment is cleared; name and e-mail stay for another message.
                        feedbackComment.setText("");
                    }
                    // msg is shown for success and failure alike.
                    ApiClient.showDialog(getActivity(), jsonObj.getString("msg"));
                } catch (Exception e) {
                    // A missing key or a result that is not a JSONObject is only logged.
                    e.printStackTrace();
                }
            }
        }
    };
}
