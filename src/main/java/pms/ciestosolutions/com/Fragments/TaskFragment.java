/*
 * Lists the tasks for one staff member and role, either across all projects or for one project.
 * onCreateView reads Staff_Id, Role, Project_Id and Project_Name from the arguments, shows "All
 * Tasks" or the project name as a heading, and calls fetchData unless Staff_Id or Role is "D".
 * fetchData posts these values to the task service and adds Project_Id only when it is not "0".
 * Its callback builds one DataUtils row per array element and gives the list to TaskAdapter.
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.Adapters.TaskAdapter;
import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

public class TaskFragment extends Fragment {

    TextView tvProject, tvAlert;
    RecyclerView mRecyclerView;
    TaskAdapter mAdapter;
    ArrayList<DataUtils> dataList;
    DataUtils utils;
    String Staff_Id, Role, Project_Id, Project_Name;
    MyAsyncInterface myAsyncInterface;
    HashMap<String, String> postData;
    MyAsyncTask myAsyncTask;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.task_layout, container, false);

        // Overwrites the toolbar title left by whichever screen was shown before.
        MainActivity.toolbar.setTitle("Tasks");

        Staff_Id = getArguments().getString("Staff_Id");
        Role = getArguments().getString("Role");

        Project_Id = getArguments().getString("Project_Id");
        Project_Name = getArguments().getString("Project_Name");

        mRecyclerView = view.findViewById(R.id.rvTasks);
        tvAlert = view.findViewById(R.id.tvAlert);
        tvProject = view.findViewById(R.id.tvProject);

        // A Project_Name of "0" marks the all-projects view, which is what ProfileFragment passes.
        if (Project_Name.equals("0")) {
            tvProject.setText("All Tasks");
        } else {
            tvProject.setText(Project_Name);
        }

        tvAlert.setVisibility(View.GONE);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Same "D" check as the project list: either value skips the request and leaves the list
        // empty.
        if ((!Staff_Id.equals("D")) && (!Role.equals("D"))) {
            fetchData();
        }

        return view;
    }

    public void fetchData() {

        myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {

                // Each reply gets a new list, and rows are added in array order, which is the
                // order TaskAdapter receives them in.
                dataList = new ArrayList<DataUtils>();

                try {

                    String Task_Id, Task, Date, Staff, Status;

                    final JSONArray mainArray = new JSONArray(result);

                    for (int i = 0; i < mainArray.length(); i++) {

                        final JSONObject dataOb = mainArray.getJSONObject(i);
                        // Each element must wrap its fields in a "data" object; a missing key or a
                        // reply that is not an array throws and goes to the catch.
                        JSONObject datObj = dataOb.getJSONObject("data");

                        Task_Id = datObj.getString("Task_Id");
                        Task = datObj.getString("Task");
                        Date = datObj.getString("Date");
                        Staff = datObj.getString("Staff");
                        Status = datObj.getString("Status");
                        // This local Staff_Id is the task's Staff_Id from the reply, and it
                        // shadows the field only inside this loop.
                        String Staff_Id = datObj.getString("Staff_Id");

                        utils = new DataUtils();

                        utils.setTaskId(Task_Id);
                        utils.setTaskName(Task);
                        utils.setTaskStaff(Staff);
                        utils.setTaskStatus(Status);
                        utils.setTaskDate(Date);
                        utils.setTaskStaffId(Staff_Id);

                        dataList.add(utils);

                    }

                    mAdapter = new TaskAdapter(getActivity(), dataList);
                    mRecyclerView.setAdapter(mAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the alert's text from the layout. Rows parsed before
                    // the failure are not shown, because the adapter is set only after the loop.
                    tvAlert.setVisibility(View.VISIBLE);
                }

            }
        };

        String Service_Url = Services.Server_Api + Services.Task_Url;
        postData = new HashMap<>();

        postData.put("Accesskey", Services.AccessKey);
        postData.put("Role", Role);

        postData.put("Staff_Id", Staff_Id);

        // A Project_Id of "0" means no project filter, so the key is left out and the service gets
        // only Accesskey, Role and Staff_Id.
        if (!Project_Id.equals("0")) {
            postData.put("Project_Id", Project_Id);
        }

        myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, Service_Url, postData);
        myAsyncTask.execute();

    }

}
