/*
 * Registers a new account from a full name, email, password and mobile number with country code.
 * The register button runs checkFormValidation and calls registrationAPICall only on true. That
 * call checks connectivity, builds a RegistrationRequestModel with the phone number taken from the
 * CountryCodePicker, and sends it through RestApiService. A true status opens a non-cancelable
 * dialog offering LoginActivity or MainActivity; any other outcome shows a message. The sign-in
 * link opens LoginActivity, and the toolbar back arrow opens MainActivity.
 */
package com.bribelia.groceryapp.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.auth.RegistrationRequestModel;
import com.bribelia.groceryapp.model.auth.RegistrationResponseModel;
import com.hbb20.CountryCodePicker;

public class RegistrationActivity extends BaseActivity {

    EditText etFullname, etUsername, etPassword, etMobileNumber;
    TextView tvSignIn;
    Button btnLogin;
    private CountryCodePicker pickerCountryCode;
    private String requestFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_view);
        requestFrom = getIntent().getStringExtra("LOGIN_REQUEST_FROM");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Registration");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setVisibility(View.VISIBLE);
        // Unlike the other screens, the back arrow opens MainActivity rather than calling finish,
        // and this activity is not finished.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent confirm_intent = new Intent(RegistrationActivity.this, MainActivity.class);
                startActivity(confirm_intent);
            }
        });
        changeStatusBarColor(R.color.themeColor);
        etFullname = findViewById(R.id.et_fullname);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        pickerCountryCode = findViewById(R.id.picker_country_code);
        etMobileNumber = findViewById(R.id.et_mobile_number);
        // Linking the number field to the picker lets the picker combine its selected country code
        // with the typed digits, which getFullNumberWithPlus returns later.
        pickerCountryCode.registerCarrierNumberEditText(etMobileNumber);
        btnLogin = findViewById(R.id.btn_login);
        tvSignIn = findViewById(R.id.tv_sign_in);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkFormValidation()){
                    registrationAPICall();

                }
            }
        });

        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistrationActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        });
    }


    public void registrationAPICall() {
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Start Login process...");
        // The full number comes from the picker, not the raw field, so it includes the plus sign
        // and the country code. For example, code 91 with digits 9876543210 gives +919876543210.
        String phoneNumber = pickerCountryCode.getFullNumberWithPlus();
        RegistrationRequestModel model = new RegistrationRequestModel();
        model.setName(etFullname.getText().toString());
        model.setEmail(etUsername.getText().toString());
        model.setPassword(etPassword.getText().toString());
        model.setPhoneNumber(phoneNumber);
        RestApiService authApiService = new RestApiService(RegistrationActivity.this);
        authApiService.registration(model, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                RegistrationResponseModel authResponse = ((RegistrationResponseModel) response);
                // A null status counts as a failure, like false, and the server's message is shown
                // in a plain alert.
                if (authResponse.getStatus() != null && authResponse.getStatus()) {
                    registrationSuccessDialog(authResponse.getMessage());
                } else {
                    showAlertDialogFragment(getString(R.string.information), authResponse.getMessage());
                }
            }

            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // The service's failure message is shown unchanged, whereas login and password
                // reset substitute fixed text.
                showAlertDialogFragment(getString(R.string.information), message);
            }
        });
    }

    public void registrationSuccessDialog(String message) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ok opens LoginActivity so the new account can sign in, and Cancel opens
                // MainActivity. setCancelable(false) stops back presses and outside touches from
                // dismissing the dialog, so one of the two buttons has to be tapped.
                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:
                        redirectToLogin();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        Intent confirm_intent = new Intent(RegistrationActivity.this, MainActivity.class);
                        startActivity(confirm_intent);
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("Ok", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).setCancelable(false)
                .show();
    }

    public void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Checks stop at the first failure, in this order: empty name, empty email, email failing
     * Patterns.EMAIL_ADDRESS, empty password, password shorter than 6, empty mobile number. The
     * mobile number is only checked for being non-empty, not for length or format, so for example
     * "12" passes.
     */
    public Boolean checkFormValidation() {
        Boolean flag = true;
        String email = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        String mobileNumber = etMobileNumber.getText().toString();

        if (etFullname.getText().toString().isEmpty()) {
            etFullname.requestFocus();
            etFullname.setError(getString(R.string.please_enter_fullname));
            return false;
        }

        if (etUsername.getText().toString().isEmpty()) {
            etUsername.requestFocus();
            etUsername.setError(getString(R.string.please_enter_emailaddress));
            return false;
        }

        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etUsername.requestFocus();
            etUsername.setError(getString(R.string.please_enter_emailaddress));
            return false;
        }
        if (password.isEmpty()) {
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.please_enter_password));
            return false;
        }
        if (password.length() < 6) {
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.please_enter_password_length));
            return false;
        }
        if (mobileNumber.isEmpty()) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError(getString(R.string.please_enter_mobile_number));
            return false;
        }
        return flag;
    }
}
