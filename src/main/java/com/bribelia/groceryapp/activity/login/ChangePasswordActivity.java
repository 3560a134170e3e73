/*
 * Collects the old, new and confirmation passwords, checks them locally, and sends them to the
 * server to change the password. A tap on submit runs checkFormValidation, and only a true result
 * leads to changePasswordAPI. That method checks connectivity, shows a wait dialog and sends a
 * ChangePasswordRequestModel through RestApiService. Both callbacks close the wait dialog first. A
 * success flag from the server, or a failure whose message matches the Unauthenticated string,
 * leads to a dialog whose confirm action clears local session data and opens LoginActivity; any
 * other outcome only shows a message.
 */
package com.bribelia.groceryapp.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.ApiResponse;
import com.bribelia.groceryapp.model.auth.ChangePasswordRequestModel;
import com.bribelia.groceryapp.utility.PaperDBLocalStroage;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * The three fields are bound in onCreate and read both by validation and when building the
     * request, so the text sent is the text that was just validated.
     */
    EditText etOldPassword, etNewPassword, etConfirmPassword;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Change Password");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes this screen without sending anything.
                finish();
            }
        });
        changeStatusBarColor(R.color.themeColor);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation sets its own field errors, so the network call happens only when
                // every field passes.
                if(checkFormValidation()){
                    changePasswordAPI();
                }
            }
        });
    }

    public void changePasswordAPI() {
        // With no network an alert is shown and the method returns before the wait dialog opens,
        // so nothing is left to close.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Start Change password...");
        ChangePasswordRequestModel model = new ChangePasswordRequestModel();
        model.setOldPassword(etOldPassword.getText().toString());
        model.setNewPassword(etNewPassword.getText().toString());
        model.setConfirmPassword(etConfirmPassword.getText().toString());
        // A new service object, bound to this activity, is built for each submit.
        RestApiService authApiService = new RestApiService(ChangePasswordActivity.this);
        authApiService.change_password(model, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                // getSuccess returns a Boolean that may be null; null and false are both treated
                // as failure and go to the plain message alert.
                ApiResponse authResponse = ((ApiResponse) response);
                if (authResponse.getSuccess() != null && authResponse.getSuccess()) {
                    showOkCancelDialogFragment(getString(R.string.information), authResponse.getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Clear Cart.", " and Redirect To LoginActivity");
                            // After a successful change the user must sign in again: stored
                            // session data is cleared before LoginActivity is opened, and this
                            // activity is not finished.
                            PaperDBLocalStroage.logoutUser();
                            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    showAlertDialogFragment(getString(R.string.information), authResponse.getMessage());
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // The failure message is compared, ignoring case, with the Unauthenticated string
                // resource. On a match the alert joins that string with the generic error text,
                // and confirming sends the user to sign in again, just as a successful change
                // does.
                if (message.equalsIgnoreCase(getString(R.string.Unauthenticated))) {
                    showOkCancelDialogFragment(getString(R.string.information), getString(R.string.Unauthenticated) + getString(R.string.something_went_wrong), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Clear Cart.", " and Redirect To LoginActivity");
                            PaperDBLocalStroage.logoutUser();
                            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Log.e("ELSE Got message", ":" + message);
                    showAlertDialogFragment(getString(R.string.information), message);
                }
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure, focusing that field and setting
     * its error: empty old, empty new, empty confirm, new shorter than 6, confirm shorter than 6,
     * then mismatch. For example, old "abc", new "abc12" and confirm "abc12" fail at the
     * new-password length check even though both match. The old password has no length rule.
     */
    public Boolean checkFormValidation() {
        Boolean flag = true;
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();


        if (oldPassword.isEmpty()) {
            etOldPassword.requestFocus();
            etOldPassword.setError(getString(R.string.please_enter_old_password));
            flag = false;
            return flag;
        }

        if (newPassword.isEmpty()) {
            etNewPassword.requestFocus();
            etNewPassword.setError(getString(R.string.please_enter_new_password));
            flag = false;
            return flag;
        }
        if (confirmPassword.isEmpty()) {
            etConfirmPassword.requestFocus();
            etConfirmPassword.setError(getString(R.string.please_enter_confirm_password));
            flag = false;
            return flag;
        }
        if (newPassword.length() < 6) {
            etNewPassword.requestFocus();
            etNewPassword.setError(getString(R.string.please_enter_password_length));
            flag = false;
            return flag;
        }
        if (confirmPassword.length() < 6) {
            etConfirmPassword.requestFocus();
            etConfirmPassword.setError(getString(R.string.please_enter_password_length));
            flag = false;
            return flag;
        }
        // Passwords are case-sensitive
        if (!newPassword.equals(confirmPassword)) {
            flag = false;
            Toast.makeText(this, getString(R.string.password_not_match), Toast.LENGTH_LONG).show();
            return flag;

        }
        return flag;
    }
}
