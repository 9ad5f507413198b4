/*
 * Links the toolbar to the drawer with an ActionBarDrawerToggle, fills the drawer header with the
 * saved name and picture, sets DrawerAdapter and shows HomeFragment when the activity is first
 * created. toolbar, drawer, Staff_Id and Role are static. Fragments read them as
 * MainActivity.toolbar, MainActivity.Staff_Id and so on, and every onCreate sets them again.
 */
package pms.ciestosolutions.com;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import pms.ciestosolutions.com.Adapters.DrawerAdapter;
import pms.ciestosolutions.com.Fragments.HomeFragment;
import pms.ciestosolutions.com.Helper.ImageLoader;
import pms.ciestosolutions.com.Helper.Services;

/**
 * Main screen after sign-in: the toolbar, the drawer and layout_container, where every screen
 * opens. The signed-in Staff_Id and Role come from the "User" preferences that LoginActivity saves;
 * "D" stands for none.
 */
public class MainActivity extends AppCompatActivity {

    public static Toolbar toolbar;
    public static DrawerLayout drawer;
    public static String Staff_Id, Role;

    RecyclerView rvDrawer;
    ImageView ivUser;
    TextView tvUser;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // Calling syncState after the listener is added makes the toolbar icon match whether the
        // drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        preferences = getSharedPreferences("User", MODE_PRIVATE);
        // These are read before HomeFragment is added below, since its first request sends both
        // values.
        Staff_Id = preferences.getString("Staff_Id", "D");
        Role = preferences.getString("Role", "D");

        ivUser = findViewById(R.id.ivUser);
        tvUser = findViewById(R.id.tvUser);
        tvUser.setText(preferences.getString("Name", ""));

        String Profile_Image = preferences.getString("Profile_Image", "");
        // An empty file name shows the built-in icon; otherwise the name is appended to the
        // Services.Profile_Image address.
        if (Profile_Image.equals("")) {
            ivUser.setImageResource(R.drawable.ic_user);
        } else {
            new ImageLoader(this).DisplayImage(Services.Profile_Image + Profile_Image, ivUser);
        }

        rvDrawer = findViewById(R.id.rvDrawer);
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer.setAdapter(new DrawerAdapter(this));

        // Only on first creation: after a rotation the fragment manager restores the screen that
        // was showing, and replacing it here would send the user back to Home.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, new HomeFragment()).commit();
        }
    }
}
