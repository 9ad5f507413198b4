/*
 * Shows the profile values passed in its arguments in editable fields, with the picture from
 * ImageLoader or a default icon. When Update is tapped, it sends the trimmed fields to the
 * profile-update page. The request goes through MyAsyncTask. Its callback reads Status from the
 * JSON reply and, on "1", pops this screen off the back stack. The arguments bundle has to carry
 * Staff_Id, Profile_Image, Name, Email_Id and Mobile.
 */
package pms.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.ConnectionDetection;
import pms.ciestosolutions.com.Helper.ImageLoader;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

/**
 * Changes the signed-in staff member's name, email and mobile, then goes back to the profile.
 */
public class EditProfileFragment extends Fragment {

    ImageView ivProfile;
    EditText edtName, edtEmail, edtMobile;
    Button btnUpdate;
    String Staff_Id, Profile_Image;
    HashMap<String, String> postData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.edit_profile_layout, container, false);

        // The title is set on MainActivity's static toolbar, so this screen depends on
        // MainActivity having been created.
        MainActivity.toolbar.setTitle("Edit Profile");

        ivProfile = view.findViewById(R.id.ivProfile);
        edtName = view.findViewById(R.id.edtName);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtMobile = view.findViewById(R.id.edtMobile);
        btnUpdate = view.findViewById(R.id.btnUpdate);

        // getArguments must not be null: without a bundle set on the fragment, these reads throw
        // NullPointerException.
        Staff_Id = getArguments().getString("Staff_Id");
        Profile_Image = getArguments().getString("Profile_Image");
        edtName.setText(getArguments().getString("Name"));
        edtEmail.setText(getArguments().getString("Email_Id"));
        edtMobile.setText(getArguments().getString("Mobile"));

        // A missing or empty file name shows the built-in icon; otherwise the name is appended to
        // the Services.Profile_Image address.
        if (Profile_Image == null || Profile_Image.equals("")) {
            ivProfile.setImageResource(R.drawable.ic_user);
        } else {
            new ImageLoader(getActivity()).DisplayImage(Services.Profile_Image + Profile_Image, ivProfile);
            // The background is changed only on this branch; the default icon keeps the layout's
            // own background.
            ivProfile.setBackgroundColor(getResources().getColor(R.color.trans));
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before any request; an offline tap only shows a Toast
                // and sends nothing.
                if (ConnectionDetection.isConnectingToInternet(getActivity())) {
                    updateProfile(edtName.getText().toString().trim(), edtEmail.getText().toString().trim(),
                            edtMobile.getText().toString().trim());
                } else {
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    public void updateProfile(String Name, String Email_Id, String Mobile) {

        MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                // A reply that isn't JSON, including the empty string of a failed request, throws
                // JSONException, which is only logged, so the user gets no message.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Status").equals("1")) {
                        Toast.makeText(getActivity(), "Profile Updated Successfully", Toast.LENGTH_LONG).show();
                        // Back to the profile, which fetches the new values again.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Profile Update failed try again", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Staff_Id is the value from the arguments, not MainActivity.Staff_Id; if it is null,
        // MyAsyncTask sends it as an empty value.
        postData = new HashMap<>();
        postData.put("Accesskey", Services.AccessKey);
        postData.put("Staff_Id", Staff_Id);
        postData.put("Name", Name);
        postData.put("Email_Id", Email_Id);
        postData.put("Mobile", Mobile);

        MyAsyncTask myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, Services.Server_Api + Services.Profile_Update_Url, postData);
        myAsyncTask.execute();
    }
}
