/*
 * Displays a profile screen. It sets up a white-titled toolbar whose back arrow closes the screen,
 * then reads a UserModel saved in Paper storage under the key USER_INFO and fills the name and
 * email fields from it.
 */
package com.bribelia.groceryapp.activity.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.auth.UserModel;

import io.paperdb.Paper;

public class ProfileActivity extends BaseActivity {

    private UserModel userModelInfo;
    private TextView tvName,tvEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_app_view);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("My Profile");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Back navigation only finishes this activity, returning to whatever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        changeStatusBarColor(R.color.themeColor);
        // Paper returns null when nothing is stored under this key, so in that case the text views
        // keep their layout defaults.
        userModelInfo= Paper.book().read("USER_INFO");
        tvName=findViewById(R.id.tv_name);
        tvEmail=findViewById(R.id.tv_email);

        if(userModelInfo!=null){
            tvName.setText(userModelInfo.getName());
            tvEmail.setText(userModelInfo.getEmail());
        }


    }
}
