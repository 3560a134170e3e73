/*
 * Starts a password reset by sending an email address to the server and, once the server accepts
 * it, moving to ResetPasswordVerifyActivity with that address. The submit button runs
 * checkFormValidation and calls forgetPasswordAPICall only on true. That call checks connectivity,
 * shows a wait dialog and sends a ForgotPasswordRequestModel through RestApiService.
 */
package com.bribelia.groceryapp.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.auth.ForgotPasswordRequestModel;
import com.bribelia.groceryapp.model.auth.ForgotPasswordResponse;

public class ForgetPasswordActivity extends BaseActivity {

    EditText etUsername;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changeStatusBarColor(R.color.themeColor);
        etUsername = findViewById(R.id.et_username);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input that passes both email checks reaches the network call.
                if (checkFormValidation()) {
                    forgetPasswordAPICall();
                }
            }
        });
    }

    //API Call
    public void forgetPasswordAPICall() {
        // Without a connection an alert is shown and neither the request nor the wait dialog is
        // started.
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Start Forget Password process...");
        ForgotPasswordRequestModel model = new ForgotPasswordRequestModel();
        model.setEmail(etUsername.getText().toString());
        RestApiService authApiService = new RestApiService(ForgetPasswordActivity.this);
        authApiService.forgotPassword(model, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                ForgotPasswordResponse authResponse = ((ForgotPasswordResponse) response);
                // A null or false status is treated as a refusal, and the server's message is
                // shown; only true moves on. The address is taken from the request model rather
                // than the field, so the text passed under the extra key EMAIL is exactly what was
                // sent.
                if (authResponse.getStatus() != null && authResponse.getStatus()) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordVerifyActivity.class);
                    intent.putExtra("EMAIL", model.getEmail());
                    startActivity(intent);

                } else {
                    showAlertDialogFragment(getString(R.string.information), authResponse.getMessage());
                }
            }
            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // The message supplied by the service is ignored here, and the generic error text
                // is shown for every failure.
                showAlertDialogFragment(getString(R.string.information),getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * An empty field and an address that fails Android's Patterns.EMAIL_ADDRESS both set the same
     * error on the field. For example, "user@" is non-empty but fails the pattern.
     */
    public Boolean checkFormValidation() {
        Boolean flag = true;
        String email = etUsername.getText().toString();
        if (email.isEmpty()) {
            etUsername.requestFocus();
            etUsername.setError(getString(R.string.please_enter_emailaddress));
            return false;
        }

        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etUsername.requestFocus();
            etUsername.setError(getString(R.string.please_enter_emailaddress));
            return false;
        }
        return flag;
    }
}
