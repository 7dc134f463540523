/*
 * Checks a new password and posts it with the user id that is read from shared preferences at
 * submit time. The button calls submit, which tests the fields in a fixed order and stops at the
 * first failure. A request starts only when every check passes and the device is online.
 * changePasswordListener then restarts at SignInActivity in a cleared task on status "1", or shows
 * the server's msg otherwise.
 */
package com.zaldeza.connector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONObject;

/**
 * The last step of forgot password, after OtpActivity2: a new password for the user id that
 * OtpActivity2 stored, sent by change_pwd. On success the user signs in again.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Read only in submit; each failed check sets its error on the field it concerns.
     */
    private EditText newPwdEt, confirmPwdEt;
    private NetworkConnection networkConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_password_page);
        networkConnection = new NetworkConnection(this);
        newPwdEt = (EditText) findViewById(R.id.newPwdEt);
        confirmPwdEt = (EditText) findViewById(R.id.confirmPwdEt);
        findViewById(R.id.newPwdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The same checks as ResetPassword, in its order; the first failure sets its error.
     */
    private void submit() {
        // Both values are trimmed first, so surrounding spaces are neither checked nor sent.
        String newPassword = newPwdEt.getText().toString().trim();
        String confirmPassword = confirmPwdEt.getText().toString().trim();
        // After the empty check, the pattern needs 8 to 20 characters with at least one letter, at
        // least one digit and no whitespace: "abc12345" passes, "abcdefgh" fails for lacking a
        // digit, and "abc 12345" fails on the space.
        if (newPassword.length() == 0) {
            newPwdEt.setError(getResources().getString(R.string.error_password));
        } else if (!newPassword.matches("^(?=.*[a-zA-Z])(?=.*[0-9])(?=\\S+$).{8,20}$")) {
            newPwdEt.setError(getResources().getString(R.string.err_msg_password_strength));
        } else if (confirmPassword.length() == 0) {
            confirmPwdEt.setError(getResources().getString(R.string.error_cnf_password));
        } else if (!confirmPassword.equals(newPassword)) {
            // Reached only when confirm is non-empty and differs from the new password; the
            // comparison is exact and case-sensitive, on the trimmed values.
            confirmPwdEt.setError(getResources().getString(R.string.error_match_password));
        } else if (networkConnection.isConnectingToInternet()) {
            // The five-argument form: change_pwd posts its second string as the password.
            new ApiHelper(this, AllStaticVariables.apiAction.change_pwd,
                    ApiClient.getDataFromKey(this, AllStaticVariables.mySharedpreference.userid),
                    newPassword, changePasswordListener).execute();
        } else {
            // Offline, nothing is sent and the typed values stay in place.
            ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
        }
    }

    private ApiHelper.TaskDelegate changePasswordListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            // A null result changes nothing on screen, so the user can submit again.
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    String status = jsonObj.getString("status");
                    String msg = jsonObj.getString("msg");
                    // Only status "1" leaves the screen; any other value shows msg and keeps the
                    // entered passwords for another try.
                    if ("1".equalsIgnoreCase(status)) {
                        Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ChangePasswordActivity.this, SignInActivity.class);
                        // Clearing the task means Back from sign-in cannot return to any step of
                        // the reset flow.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        ApiClient.showDialog(ChangePasswordActivity.this, msg);
                    }
                } catch (Exception e) {
                    // A missing key or a result that is not a JSONObject is only logged.
                    e.printStackTrace();
                }
            }
        }
    };
}
