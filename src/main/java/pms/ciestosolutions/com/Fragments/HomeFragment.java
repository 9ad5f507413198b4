/*
 * Sets up a two-column grid and, each time the view is created, posts Accesskey, Staff_Id and Role
 * to the dashboard page. The callback reads the first object of the reply's data array into one
 * DataUtils, wraps it in a one-item list and sets a new HomeAdapter. Until a valid reply arrives,
 * the grid stays empty. Staff_Id and Role are read from MainActivity's static fields, so
 * MainActivity must set them before this fragment is added.
 */
package pms.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.Adapters.HomeAdapter;
import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.ConnectionDetection;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

/**
 * The dashboard: HomeAdapter's tiles with the projects, users and tasks counts from the server.
 */
public class HomeFragment extends Fragment {

    RecyclerView mRecyclerView;
    HomeAdapter mAdapter;
    ArrayList<DataUtils> dataList;
    DataUtils utils;
    HashMap<String, String> postData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_layout, container, false);

        MainActivity.toolbar.setTitle("Home");

        mRecyclerView = view.findViewById(R.id.rvHome);
        // Two tiles per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Called on every onCreateView, so coming back to this screen from the back stack asks the
        // server again.
        fetchData();

        return view;
    }

    public void fetchData() {

        MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                try {
                    // Expects {"data":[{"Project_Count","User_Count","Task_Count"}]}. The tiles
                    // are shown only once the counts are in, since HomeAdapter reads them.
                    JSONObject datObj = new JSONObject(result).getJSONArray("data").getJSONObject(0);

                    // A missing key or an empty data array throws JSONException before the adapter
                    // is set, which leaves the grid blank.
                    utils = new DataUtils();
                    utils.setProjectCount(datObj.getString("Project_Count"));
                    utils.setUserCount(datObj.getString("User_Count"));
                    utils.setTaskCount(datObj.getString("Task_Count"));

                    // The adapter gets a single-item list, and all three counts live in that one
                    // DataUtils.
                    dataList = new ArrayList<DataUtils>();
                    dataList.add(utils);

                    mAdapter = new HomeAdapter(getActivity(), dataList);
                    mRecyclerView.setAdapter(mAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        postData = new HashMap<>();
        postData.put("Accesskey", Services.AccessKey);
        postData.put("Staff_Id", MainActivity.Staff_Id);
        postData.put("Role", MainActivity.Role);

        // The task is built before the network check but executed only when online; offline, a
        // Toast is shown and nothing is fetched.
        MyAsyncTask myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, Services.Server_Api + Services.Dashboard_Url, postData);
        if (ConnectionDetection.isConnectingToInternet(getActivity())) {
            myAsyncTask.execute();
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }
}
