/*
 * Takes a secret code and a new password, entered twice, for an email passed in by the launching
 * intent, checks the form locally, then sends a password reset request to the server. The submit
 * button calls resetPasswordAPICall only when checkFormValidation returns true, and the request
 * reads the three fields again when it is built. A response whose status is true opens a dialog
 * whose only way out is an Ok button that starts LoginActivity. Any other status, or a failed
 * call, shows the returned message in an information dialog, and both callbacks close the wait
 * dialog opened before the request.
 */
package com.bribelia.groceryapp.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.auth.ResetPasswordApiResponse;
import com.bribelia.groceryapp.model.auth.ResetPasswordRequestModel;

public class ResetPasswordVerifyActivity extends BaseActivity {

    ImageView ivHome;
    EditText etSecretCode;
    EditText etNewPassword;
    EditText etConfirmPassword;
    Button btnSubmit;
    String email;
    private String requestFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Reset Password");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this screen, returning to whatever activity is
                // below it on the back stack.
                finish();
            }
        });
        changeStatusBarColor(R.color.themeColor);


        // getStringExtra returns null when the caller set no "EMAIL" extra, and that null is then
        // sent unchanged as the request's email.
        email = getIntent().getStringExtra("EMAIL");

        ivHome = findViewById(R.id.iv_home);
        etSecretCode = findViewById(R.id.et_serect_code);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);

        btnSubmit = findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation shows its own error on the first bad field, so a failed check simply
                // skips the network call.
                if (checkFormValidation()) {
                    resetPasswordAPICall();
                }
            }
        });
    }


    public void resetPasswordAPICall() {
        // The offline check returns before the wait dialog is shown, so no dialog is left open.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Start Reset process...");

        ResetPasswordRequestModel resetPasswordRequestModel = new ResetPasswordRequestModel();
        resetPasswordRequestModel.setEmail(email);
        // Field text is read again here, but this runs in the same click that just passed
        // validation, so the values match what was checked.
        resetPasswordRequestModel.setToken(etSecretCode.getText().toString());
        resetPasswordRequestModel.setPassword(etNewPassword.getText().toString());
        resetPasswordRequestModel.setPasswordConfirmation(etConfirmPassword.getText().toString());

        final RestApiService authApiService = new RestApiService(this);

        authApiService.resetPassword(resetPasswordRequestModel, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                // The cast relies on resetPassword delivering a ResetPasswordApiResponse to this
                // callback.
                ResetPasswordApiResponse apiResponseModel = (ResetPasswordApiResponse) response;
                // getStatus returns a Boolean that may be null, so it is null-checked before
                // unboxing; a missing status is treated like false and only shows the message.
                if (apiResponseModel.getStatus() != null && apiResponseModel.getStatus()) {
                    checkLoginShowAlertDialog(apiResponseModel.getMessage());
                } else {
                    showAlertDialogFragment(getString(R.string.information), apiResponseModel.getMessage());
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // The failure message from the service is shown as given, without the generic
                // server error text.
                showAlertDialogFragment(getString(R.string.information), message);
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so Ok is the only exit, and Ok
     * opens LoginActivity without finishing this activity.
     */
    public void checkLoginShowAlertDialog(String message) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button is set on the dialog, so this is the only case that can
                // arrive.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent confirm_intent = new Intent(ResetPasswordVerifyActivity.this, LoginActivity.class);
                        startActivity(confirm_intent);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("Ok", dialogClickListener)
                .setCancelable(false)
                .show();
    }


    /**
     * Checks run in a fixed order and stop at the first failure, which gets focus and an error on
     * its field. The order is: empty code, empty new password, empty confirmation, new password
     * shorter than 6, confirmation shorter than 6, then mismatch. For example, code "1234" with
     * both passwords "abc" fails at the new password length, and the confirmation is never
     * checked. Text is not trimmed, so a code made only of spaces passes.
     */
    public Boolean checkFormValidation() {

        Boolean flag = true;
        String strCode = etSecretCode.getText().toString();
        String strNewPass = etNewPassword.getText().toString();
        String strConfirmPass = etConfirmPassword.getText().toString();

        if (strCode.isEmpty()) {
            etSecretCode.requestFocus();
            etSecretCode.setError(getString(R.string.please_enter_secret_code));
            flag = false;
            return flag;
        } else if (strNewPass.isEmpty()) {
            etNewPassword.requestFocus();
            etNewPassword.setError(getString(R.string.please_enter_new_password));
            flag = false;
            return flag;
        } else if (strConfirmPass.isEmpty()) {
            etConfirmPassword.requestFocus();
            etConfirmPassword.setError(getString(R.string.please_enter_confirm_password));
            flag = false;
            return flag;
        } else if (strNewPass.length() < 6) {
            etNewPassword.requestFocus();
            etNewPassword.setError(getString(R.string.please_enter_password_length));
            flag = false;
            return flag;
        } else if (strConfirmPass.length() < 6) {
            etConfirmPassword.requestFocus();
            etConfirmPassword.setError(getString(R.string.please_enter_password_length));
            flag = false;
            return flag;
        } else if (!strNewPass.equals(strConfirmPass)) {
            flag = false;
            Toast.makeText(ResetPasswordVerifyActivity.this, "New Password does't match with " + "confirm password", Toast.LENGTH_LONG).show();
            return flag;
        }

        return flag;
    }
}
