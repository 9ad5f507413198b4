/*
 * Lists the projects for one status. onCreateView reads Status (default "D"), Staff_Id and Role
 * from the arguments, and calls fetchData unless Staff_Id or Role is "D". fetchData posts these
 * values with the access key to the projects service. Its callback turns each element's data
 * object into a DataUtils row and records which projects include the fragment's Staff_Id, then
 * hands both to ProjectsAdapter. When the reply cannot be parsed as expected, the alert names the
 * status whose projects were not found.
 */
package pms.ciestosolutions.com.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.Adapters.ProjectsAdapter;
import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.R;

public class ProjectsFragment extends Fragment {

    RecyclerView mRecyclerView;
    ProjectsAdapter mAdapter;
    ArrayList<DataUtils> dataList;
    DataUtils utils;
    /**
     * Status goes to the service as Project_Status and is parsed as an int for the adapter, so the
     * callback needs a numeric string such as "0" or "1".
     */
    String Status, Staff_Id, Role;
    TextView tvAlert;
    MyAsyncInterface myAsyncInterface;
    HashMap<String, String> postData;
    MyAsyncTask myAsyncTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_item_layout, container, false);

        Status = getArguments().getString("Status", "D");

        Staff_Id = getArguments().getString("Staff_Id");
        Role = getArguments().getString("Role");

        mRecyclerView = view.findViewById(R.id.rvProjects);
        tvAlert = view.findViewById(R.id.tvAlert);

        // The alert stays hidden until a parse failure shows it.
        tvAlert.setVisibility(View.GONE);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A "D" in either argument skips the request, which leaves an empty list and a hidden
        // alert.
        if ((!Staff_Id.equals("D")) && (!Role.equals("D"))) {
            fetchData();
        }

        return view;
    }

    public void fetchData() {

        myAsyncInterface = new MyAsyncInterface() {
            @SuppressLint("SetTextI18n")
            @Override
            public void MyAsyncInterfaceMethod(String result) {

                // Each reply gets a new list, so a second fetch does not add to the rows of the
                // first.
                dataList = new ArrayList<DataUtils>();

                try {

                    List<String> ownerList = new ArrayList<>();
                    // The local Staff_Id holds each project's comma-separated member ids and
                    // shadows the field, which is why the field is reached as
                    // ProjectsFragment.this.Staff_Id.
                    String Project_Id, Project_Name, Start_Date, Staff_Id;

                    final JSONArray mainArray = new JSONArray(result);

                    for (int i = 0; i < mainArray.length(); i++) {

                        final JSONObject dataOb = mainArray.getJSONObject(i);
                        JSONObject datObj = dataOb.getJSONObject("data");

                        Project_Id = datObj.getString("Project_Id");
                        Project_Name = datObj.getString("Project_Name");
                        Start_Date = datObj.getString("Start_Date");
                        // Spaces are stripped before splitting, so "12, 7" becomes "12,7" and
                        // splits into "12" and "7"; a fragment Staff_Id of "7" then matches.
                        Staff_Id = datObj.getString("Staff_Id").replaceAll(" ", "");

                        List<String> staffIdList = Arrays.asList(Staff_Id.split(","));

                        // Each matching entry adds Project_Id once, so an id listed twice in the
                        // member list adds the project twice.
                        for (int x = 0; x < staffIdList.size(); x++) {
                            if (staffIdList.get(x).equals(ProjectsFragment.this.Staff_Id)) {
                                ownerList.add(Project_Id);
                            }
                        }

                        utils = new DataUtils();

                        utils.setProjectName(Project_Name);
                        utils.setProjectStaff(Staff_Id);
                        utils.setProjectId(Project_Id);
                        utils.setProjectDate(Start_Date);

                        dataList.add(utils);

                    }

                    // The adapter gets every project, plus ownerList with the ids of projects the
                    // current staff member belongs to.
                    mAdapter = new ProjectsAdapter(getActivity(), dataList, Integer.parseInt(Status), Role, ownerList, ProjectsFragment.this.Staff_Id);
                    mRecyclerView.setAdapter(mAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Status "0" reads as Pending and "1" as Completed, giving e.g. "Pending
                    // Projects Not Found".
                    String stat = null;
                    if (Status.equals("0")) {
                        stat = "Pending";
                    } else if (Status.equals("1")) {
                        stat = "Completed";
                    }
                    tvAlert.setText(stat + " Projects Not Found");
                    tvAlert.setVisibility(View.VISIBLE);
                }

            }
        };

        String serviceUrl = Services.Server_Api + Services.Projects_Url;
        postData = new HashMap<>();

        postData.put("Accesskey", Services.AccessKey);
        postData.put("Staff_Id", Staff_Id);
        postData.put("Role", Role);
        postData.put("Project_Status", Status);

        myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, serviceUrl, postData);
        myAsyncTask.execute();

    }
    
}
