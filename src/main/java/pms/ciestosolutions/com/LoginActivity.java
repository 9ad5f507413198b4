/*
 * Signs a user in by validating the email and password fields, checking for a network connection,
 * then posting the credentials to the login service through MyAsyncTask along with an access key
 * and a device key. The callback parses the JSON reply. A nonzero Staff_Id is saved with Role,
 * Name and Profile_Image in the private "User" preferences, then MainActivity starts and this
 * screen finishes. The device key comes from the launching intent's "Device_Key" extra; when that
 * is absent, onResume and onPause fetch the Firebase token instead. On Android M and later, the
 * screen also checks for storage and vibrate permissions at startup and asks for them if needed.
 */
package pms.ciestosolutions.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.ConnectionDetection;
import pms.ciestosolutions.com.Helper.Services;

public class LoginActivity extends AppCompatActivity {


    Button btnSignIn;
    TextView tvForgetPassword;

    EditText edtEmail,edtPassword;
    String Email_Id,Password,Role,Staff_Id;
    HashMap<String, String> postData;
    SharedPreferences preferences;

    static String email_val = "^[A-Za-z]+[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Sent as Device_Key. onCreate overwrites it with the intent extra, which may be null until
     * onResume fills it from Firebase.
     */
    String regId = "";

    // Runtime permissions requested at startup
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Order matters: onRequestPermissionsResult reads only grantResults[0], which is the answer
     * for WRITE_EXTERNAL_STORAGE.
     */
    String[] permissionList = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.VIBRATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runtime permission checks apply only from API 23 (M); below that, nothing is requested
        // here.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if(!checkPermission()) {
                requestPermission();
            }
        }

        // Private "User" file where a successful login stores Staff_Id, Role, Name and
        // Profile_Image.
        preferences = getSharedPreferences("User",MODE_PRIVATE);

        regId = getIntent().getStringExtra("Device_Key");

        btnSignIn = findViewById(R.id.btnSignIn);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);

        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Email_Id = edtEmail.getText().toString().trim();
                Password = edtPassword.getText().toString().trim();

                // Checks run in order (empty email, empty password, then format), so only the
                // first problem is shown. Both values are trimmed first, so a password with spaces
                // at either end is sent without them.
                if (Email_Id.equals("")) {
                    Snackbar.make(v, "Please fill up Email Id", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else if (Password.equals("")) {
                    Snackbar.make(v, "Please fill up Password", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else if (!Email_Id.matches(email_val)) {
                    Snackbar.make(v, "Please fill up valid Email Id", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    // Only a connected device reaches loadResponse; otherwise a toast reports no
                    // internet and nothing is posted.
                    if (!ConnectionDetection.isConnectingToInternet(LoginActivity.this)) {
                        Toast.makeText(LoginActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                    } else {
                        loadResponse(Email_Id, Password);

                    }
                }
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    public void loadResponse(String email, String pass) {
        // Built here but run only when MyAsyncTask delivers its result string, so the parsing
        // below happens after the request, not during this call.
        MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                try {
                    // Expects {"data":[{"ID":{...}}]}. A malformed body, an empty array or a
                    // missing key throws JSONException, and the user is told the login failed.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    JSONObject jObject = jsonArray.getJSONObject(0);

                        JSONObject obj = jObject.getJSONObject("ID");
                        // Message_Id "0" gets the wrong-credentials toast. Any other Message_Id
                        // value, or a Staff_Id of "0", leaves the user on this screen with no
                        // message.
                        if(obj.has("Message_Id")) {
                            if (obj.getString("Message_Id").equals("0")) {
                                Toast.makeText(LoginActivity.this, "Email or Password is not correct", Toast.LENGTH_LONG).show();
                            }
                        }else if(obj.has("Staff_Id")){
                            Staff_Id = obj.getString("Staff_Id");
                            Role = obj.getString("Role");
                            // Name and Profile_Image are read with getString, so a reply missing
                            // either one throws and shows the failure toast even when Staff_Id is
                            // valid.
                            String Name = obj.getString("Name");
                            String Profile_Image = obj.getString("Profile_Image");

                            if(!Staff_Id.equals("0")) {

                                // apply updates the in-memory preferences at once, so all four
                                // values are present by the time MainActivity starts below.
                                preferences.edit().putString("Staff_Id", Staff_Id).apply();
                                preferences.edit().putString("Role", Role).apply();
                                preferences.edit().putString("Name", Name).apply();
                                preferences.edit().putString("Profile_Image", Profile_Image).apply();

                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);

                                Toast.makeText(LoginActivity.this, "Login Successfully...", Toast.LENGTH_LONG).show();
                                // finish removes the login screen, so Back from MainActivity does
                                // not return here.
                                finish();
                            }
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Login failed try again", Toast.LENGTH_LONG).show();
                }
            }
        };

        // The service address is Server_Api followed by Login_Url. Accesskey goes in the posted
        // body together with the credentials and the device key.
        String serviceUrl = Services.Server_Api + Services.Login_Url;
        postData = new HashMap<>();
        postData.put("Accesskey", Services.AccessKey);
        postData.put("Email_Id", email);
        postData.put("Password", pass);
        postData.put("Device_Key", regId);

        MyAsyncTask myAsyncTask = new MyAsyncTask(this, myAsyncInterface, serviceUrl, postData);
        myAsyncTask.execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to the Firebase token when the launching intent gave no Device_Key; a key
        // that is already set is kept.
        if (regId == null) {
            regId = FirebaseInstanceId.getInstance().getToken();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same fallback as onResume, so the token lookup is tried again whenever the screen is
        // left.
        if (regId == null) {
             regId = FirebaseInstanceId.getInstance().getToken();
        }
    }

    public Activity getActivity(){
        return this;
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.VIBRATE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // If a rationale is due for either permission, only a toast is shown and no request is
        // made on this start. The system dialog appears only when neither permission needs a
        // rationale.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getActivity(), "External storage permission allows us to access data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.VIBRATE)) {
            Toast.makeText(getActivity(), "Vibrate permission allows us to access data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissionList, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the storage answer decides the message, and any vibrate answer is not
                // consulted. A cancelled request gives an empty array and counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permission Granted, Now you can access external data.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Permission Denied, You cannot access external data.", Toast.LENGTH_LONG).show();
                    // Calls onPause directly, which here only retries the Firebase token lookup
                    // when regId is still null.
                    onPause();
                }
                break;
        }
    }

}
