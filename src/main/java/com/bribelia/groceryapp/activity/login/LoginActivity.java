/*
 * Signs a user in with email and password, and links to password recovery and registration. The
 * login button runs check_form_validation and calls LoginAPICall only on true. That call checks
 * connectivity and sends the credentials together with the FCM token read from Paper storage. When
 * the reply carries a token, the token and the user session are stored. The LOGIN_REQUEST_FROM
 * extra, read once in onCreate, then decides whether the user goes to the shopping cart or the
 * home screen. Back presses are ignored, so the screen is left only through these routes or the
 * home icon.
 */
package com.bribelia.groceryapp.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.activity.home.MainActivity;
import com.bribelia.groceryapp.activity.shoppingcart.ShoppingCartActivity;
import com.bribelia.groceryapp.api.RestApiCall;
import com.bribelia.groceryapp.api.RestApiService;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.auth.LoginRequestModel;
import com.bribelia.groceryapp.model.auth.LoginResponseModel;
import com.bribelia.groceryapp.utility.GlobalCoreData;

import io.paperdb.Paper;

public class LoginActivity extends BaseActivity {

    EditText etUsername, etPassword;
    TextView tvForgetPassword, tvSignUp;
    Button btnLogin;
    /**
     * Holds the LOGIN_REQUEST_FROM extra. It is null when the starting intent did not set it, and
     * in that case a successful login leads to MainActivity.
     */
    private String requestFrom;
    ImageView ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_view);
        requestFrom = getIntent().getStringExtra("LOGIN_REQUEST_FROM");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Sign In");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar gets a title and back arrow but is then hidden, so its navigation listener
        // cannot be tapped; the home icon below opens MainActivity instead.
        toolbar.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changeStatusBarColor(R.color.themeColor);
        ivHome = findViewById(R.id.iv_home);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        btnLogin = findViewById(R.id.btn_login);
        tvSignUp = findViewById(R.id.tv_sign_up);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent confirm_intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(confirm_intent);
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_form_validation()) {
                    LoginAPICall();
                }
            }
        });

        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                startActivity(intent);
            }
        });
    }

    public void LoginAPICall() {
        if (!isNetworkAvailable()) {
            showAlertDialogFragment(getString(R.string.information), getString(R.string.no_internet_connection));
            return;
        }
        showWaitDialog("Start Login process...");
        LoginRequestModel model = new LoginRequestModel();
        model.setEmail(etUsername.getText().toString());
        model.setPassword(etPassword.getText().toString());
        // The token stored under FCM_TOKEN is sent with the credentials; if it was never written,
        // the value read may be null.
        model.setFcmToken(Paper.book().read("FCM_TOKEN"));
        RestApiService authApiService = new RestApiService(LoginActivity.this);
        authApiService.login(model, new RestApiCall() {
            @Override
            public <T> void success(String title, String message, T response) {
                closeWaitDialog();
                LoginResponseModel authResponse = ((LoginResponseModel) response);
                // Success is judged by a non-empty token, not by a status flag. A null or empty
                // token shows the common error dialog instead.
                if (authResponse.getToken() != null && !authResponse.getToken().isEmpty()) {
                    // The token is stored with the HTTP bearer prefix already applied. For
                    // example, the token abc123 is stored under TOKEN as "Bearer abc123".
                    Paper.book().write("TOKEN", "Bearer " + authResponse.getToken());
                    GlobalCoreData.saveUserSession(authResponse.getUserModel());
                    // Only a LOGIN_REQUEST_FROM value of SHOPPING_CART, in any letter case, sends
                    // the user to ShoppingCartActivity; any other value, or null, goes to
                    // MainActivity. This activity is not finished in either case.
                    if (requestFrom !=null && requestFrom.equalsIgnoreCase("SHOPPING_CART")) {
                        Intent confirm_intent = new Intent(LoginActivity.this, ShoppingCartActivity.class);
                        startActivity(confirm_intent);
                    }else{
                        Intent confirm_intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(confirm_intent);
                    }
                } else {
                    showCommonErrorDialogFragment();
                }
            }
            @Override
            public void fail(String title, String message) {
                closeWaitDialog();
                // Every failure reported by the service shows the same login-failed text, whatever
                // message it carried.
                showAlertDialogFragment(getString(R.string.information),getString(R.string.login_failed_message));
            }
        });
    }

    /**
     * Checks stop at the first failure, in this order: empty email, email not matching
     * Patterns.EMAIL_ADDRESS, then empty password. Unlike registration and password change, no
     * minimum password length is checked here.
     */
    public Boolean check_form_validation() {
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
        String itemPassword = etPassword.getText().toString();
        if (itemPassword.isEmpty()) {
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.please_enter_password));
            return false;
        }
        return flag;
    }


    // Back navigation is disabled on the login screen
    @Override
    public void onBackPressed() {

    }
}
