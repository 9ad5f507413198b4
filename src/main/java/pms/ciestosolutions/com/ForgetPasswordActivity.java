/*
 * Checks the typed email in a fixed order: empty, then the pattern, then the network. The first
 * two failures show a Snackbar, and being offline shows a Toast. Only when all three pass does it
 * call sendPassword. sendPassword posts Accesskey and Email_Id to the forget-password page through
 * MyAsyncTask and reports the reply's Status in a Toast. Email_Id and postData are fields that are
 * set again on every tap.
 */
package pms.ciestosolutions.com;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.ConnectionDetection;
import pms.ciestosolutions.com.Helper.Services;

/**
 * Takes an email with the sign-in screen's checks and asks the server to send that staff member's
 * password there.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText edtEmail;
    Button btnSend;
    String Email_Id;
    HashMap<String, String> postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Forget Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow acts like the back key and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edtEmail = findViewById(R.id.edtEmail);
        btnSend = findViewById(R.id.btnSend);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed, so an address with stray spaces still matches the pattern and an entry
                // of only spaces counts as empty.
                Email_Id = edtEmail.getText().toString().trim();

                if (Email_Id.equals("")) {
                    Snackbar.make(v, "Please fill up Email Id", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else if (!Email_Id.matches(LoginActivity.email_val)) {
                    Snackbar.make(v, "Please fill up valid Email Id", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else if (!ConnectionDetection.isConnectingToInternet(ForgetPasswordActivity.this)) {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    sendPassword(Email_Id);
                }
            }
        });
    }

    public void sendPassword(final String email) {
        MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                // Any Status other than "1" is reported as an unregistered email. A reply that
                // isn't JSON, including the empty string of a failed request, or one with no
                // Status key, throws JSONException, which is only logged, and the user sees
                // nothing.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Status").equals("1")) {
                        Toast.makeText(ForgetPasswordActivity.this, "Password has been sent to " + email, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "Email Id is not registered", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // A new map for each request, since the task keeps a reference to it while it runs in the
        // background.
        postData = new HashMap<>();
        postData.put("Accesskey", Services.AccessKey);
        postData.put("Email_Id", email);

        MyAsyncTask myAsyncTask = new MyAsyncTask(this, myAsyncInterface, Services.Server_Api + Services.Forget_Password_Url, postData);
        myAsyncTask.execute();
    }
}
