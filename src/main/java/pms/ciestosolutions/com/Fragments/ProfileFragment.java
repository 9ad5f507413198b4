/*
 * Shows one staff member's profile. onCreateView reads Staff_Id and Role from the arguments, binds
 * the views and passes both values to getPostData, which posts them with the access key to the
 * profile service; its callback then fills the name, role, four counters and picture from the
 * reply. Name, Email_Id, Mobile and Profile_Image are fields because the reply callback writes
 * them and the edit click later copies them into EditProfileFragment's arguments. The project and
 * task panels each replace this fragment in layout_container with a list screen for the same staff
 * id and role, and add that change to the back stack so Back returns here.
 */
package pms.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.ConnectionDetection;
import pms.ciestosolutions.com.Helper.ImageLoader;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

public class ProfileFragment extends Fragment {

    ImageView ivProfile, ivEdit;
    TextView tvName, tvPosition, tvNumProjects, tvNumTasks, tvNumCompletedTasks, tvNumCompletedProjects;
    LinearLayout layoutProjects, layoutProjects2, layoutTasks, layoutTasks2;
    /**
     * Staff_Id and Role come from the arguments; Name, Email_Id and Mobile stay null until the
     * profile reply has been parsed.
     */
    String Staff_Id, Role, Name, Email_Id, Mobile;
    ImageLoader imageLoader;
    /**
     * Picture file name from the reply; an empty value means no picture, and the default icon is
     * shown.
     */
    String Profile_Image;
    HashMap<String, String> postData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.profile_layout, container, false);

        // Sets the title on the activity's static toolbar, which every screen that is shown
        // overwrites in turn.
        MainActivity.toolbar.setTitle("Profile");

        ivProfile = view.findViewById(R.id.ivProfile);
        ivEdit = view.findViewById(R.id.ivEdit);
        tvName = view.findViewById(R.id.tvName);
        tvPosition = view.findViewById(R.id.tvPosition);
        tvNumProjects = view.findViewById(R.id.tvNumProjects);
        tvNumTasks = view.findViewById(R.id.tvNumTasks);
        tvNumCompletedTasks = view.findViewById(R.id.tvNumCompletedTasks);
        tvNumCompletedProjects = view.findViewById(R.id.tvNumCompletedProjects);
        layoutTasks = view.findViewById(R.id.layoutTasks);
        layoutTasks2 = view.findViewById(R.id.layoutTasks2);
        layoutProjects = view.findViewById(R.id.layoutProjects);
        layoutProjects2 = view.findViewById(R.id.layoutProjects2);

        // The caller must supply both arguments; Staff_Id is compared with equals below, so it
        // must not be null.
        Staff_Id = getArguments().getString("Staff_Id");
        Role = getArguments().getString("Role");

        // Starts the request; the counters and name are filled only later, when the reply reaches
        // the callback.
        getPostData(Staff_Id, Role);

        // Edit is offered only when the shown profile's id matches the staff id held in
        // MainActivity.
        if (Staff_Id.equals(MainActivity.Staff_Id)) {
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the icon's space, so the layout does not shift between
            // the two cases.
            ivEdit.setVisibility(View.INVISIBLE);
        }
        // The word beside the edit icon shows and hides with it.
        view.findViewById(R.id.tvEdit).setVisibility(ivEdit.getVisibility());

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new EditProfileFragment();
                Bundle bundle = new Bundle();

                // These fields are set only by the reply callback, so a click before the reply
                // arrives passes nulls to the edit screen.
                bundle.putString("Email_Id", Email_Id);
                bundle.putString("Mobile", Mobile);
                bundle.putString("Name", Name);
                bundle.putString("Profile_Image", Profile_Image);
                // This equals Staff_Id here, because the icon is visible only when the two match.
                bundle.putString("Staff_Id", MainActivity.Staff_Id);

                fragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // The back stack entry lets Back return to this profile; every panel below opens
                // its screen the same way.
                fragmentManager.beginTransaction().replace(R.id.layout_container, fragment).
                        addToBackStack(fragmentManager.getClass().getName()).commit();

            }
        });

        layoutProjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new TabProjectsFragment();
                Bundle bundle = new Bundle();

                bundle.putString("Staff_Id", Staff_Id);
                bundle.putString("Role", Role);
                // Tab 0 opens TabProjectsFragment on its first tab; layoutProjects2 passes 1 for
                // the second tab.
                bundle.putInt("Tab", 0);
                fragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.layout_container, fragment).
                        addToBackStack(fragmentManager.getClass().getName()).commit();

            }
        });

        layoutProjects2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new TabProjectsFragment();
                Bundle bundle = new Bundle();

                bundle.putString("Staff_Id", Staff_Id);
                bundle.putString("Role", Role);
                bundle.putInt("Tab", 1);
                fragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.layout_container, fragment).
                        addToBackStack(fragmentManager.getClass().getName()).commit();

            }
        });

        layoutTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new TaskFragment();
                Bundle bundle = new Bundle();

                // Passing "0" for both project keys makes TaskFragment show "All Tasks" and leave
                // Project_Id out of its request, so tasks from every project are listed.
                bundle.putString("Project_Id", "0");
                bundle.putString("Project_Name", "0");

                bundle.putString("Staff_Id", Staff_Id);
                bundle.putString("Role", Role);

                fragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.layout_container, fragment).
                        addToBackStack(fragmentManager.getClass().getName()).commit();

            }
        });

        layoutTasks2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second task panel reuses the first panel's listener, so both open the same
                // list with the same arguments.
                layoutTasks.callOnClick();
            }
        });

        return view;
    }

    /**
     * Posts Accesskey, Role and Staff_Id to Server_Api joined with Profile_Show_Url, and registers
     * a callback that parses the reply into the views. The parameters shadow the fields of the
     * same names.
     */
    public void getPostData(final String Staff_Id, final String Role) {

        MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {

                try {

                    // Expects {"data":[{...}]} and reads only the first element. An empty array or
                    // a missing key throws JSONException. Views set before the failing key keep
                    // their new values, the rest stay unchanged, and the user is told it failed.
                    final JSONObject obj = new JSONObject(result);
                    JSONArray mainArray = obj.getJSONArray("data");

                    JSONObject datObj = mainArray.getJSONObject(0);

                    int Pending_Project = datObj.getInt("Pending_Project");
                    int Completed_Project = datObj.getInt("Completed_Project");
                    int Pending_Task = datObj.getInt("Pending_Task");
                    int Completed_Task = datObj.getInt("Completed_Task");
                    Name = datObj.getString("Name");
                    Email_Id = datObj.getString("Email_Id");
                    Mobile = datObj.getString("Mobile");
                    Profile_Image = datObj.getString("Profile_Image");
                    // This local Role comes from the reply, not from the arguments, so the
                    // position text shows the role the server returns.
                    String Role = datObj.getString("Role");

                    tvNumProjects.setText(String.valueOf(Pending_Project));
                    tvNumTasks.setText(String.valueOf(Pending_Task));
                    tvNumCompletedProjects.setText(String.valueOf(Completed_Project));
                    tvNumCompletedTasks.setText(String.valueOf(Completed_Task));
                    tvName.setText(Name);
                    tvPosition.setText(Role);

                    // An empty file name shows the bundled ic_user icon. Any other name is loaded
                    // from Services.Profile_Image joined with that name.
                    if (Profile_Image.equals("")) {
                        ivProfile.setImageResource(R.drawable.ic_user);
                    } else {
                        // A new ImageLoader is built for each reply and bound to the current
                        // activity.
                        imageLoader = new ImageLoader(getActivity());
                        imageLoader.DisplayImage(Services.Profile_Image + Profile_Image, ivProfile);
                        // The trans colour resource is set as the background only in the branch
                        // that loads a real picture.
                        ivProfile.setBackgroundColor(getResources().getColor(R.color.trans));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Profile not loaded try again", Toast.LENGTH_LONG).show();
                }

            }
        };

        String serviceUrl = Services.Server_Api + Services.Profile_Show_Url;
        postData = new HashMap<>();

        postData.put("Accesskey", Services.AccessKey);
        postData.put("Role", Role);
        postData.put("Staff_Id", Staff_Id);

        MyAsyncTask myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, serviceUrl, postData);
        // The request runs only when ConnectionDetection reports a connection. Otherwise a
        // no_internet toast appears and the views keep their layout values.
        if (ConnectionDetection.isConnectingToInternet(getActivity())) {
            myAsyncTask.execute();
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
        }

    }

}
