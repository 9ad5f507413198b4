/*
 * Posts Accesskey, Staff_Id and Role to the members page, using the values in MainActivity's
 * static fields. It parses the reply into one DataUtils per staff member and shows them with a new
 * MembersAdapter. The list is rebuilt from nothing on each reply, and the adapter is set only
 * after every entry has parsed.
 */
package pms.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.Adapters.MembersAdapter;
import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

/**
 * Lists the staff, for the signed-in staff member, in MembersAdapter.
 */
public class MembersFragment extends Fragment {

    RecyclerView mRecyclerView;
    MembersAdapter mAdapter;
    ArrayList<DataUtils> dataList;
    DataUtils utils;
    HashMap<String, String> postData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.members_layout, container, false);

        MainActivity.toolbar.setTitle("Users");

        mRecyclerView = view.findViewById(R.id.rvMembers);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // There is no network check before this call; offline, the request returns an empty
        // string, new JSONArray("") throws, and the list stays empty.
        fetchData();

        return view;
    }

    public void fetchData() {

        MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {

                // A fresh list each time, so a later reply replaces the rows instead of adding to
                // them.
                dataList = new ArrayList<DataUtils>();

                try {
                    // Expects an array of {"data":{...}} objects, one per staff member.
                    JSONArray mainArray = new JSONArray(result);

                    // Rows keep the server's order: a reply with two entries gives a two-row list.
                    for (int i = 0; i < mainArray.length(); i++) {
                        JSONObject datObj = mainArray.getJSONObject(i).getJSONObject("data");

                        utils = new DataUtils();
                        // Every field uses getString, so if any entry lacks one of these six keys
                        // the whole loop aborts and no rows are shown, not even those already
                        // parsed.
                        utils.setMemberStaffId(datObj.getString("Staff_Id"));
                        utils.setMemberName(datObj.getString("Name"));
                        utils.setMemberEmail(datObj.getString("Email_Id"));
                        utils.setMemberMobile(datObj.getString("Mobile"));
                        utils.setMemberImage(datObj.getString("Profile_Image"));
                        utils.setMemberRole(datObj.getString("Role"));
                        dataList.add(utils);
                    }

                    mAdapter = new MembersAdapter(getActivity(), dataList);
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

        MyAsyncTask myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, Services.Server_Api + Services.Members_Url, postData);
        // Runs on every onCreateView, so each visit fetches the list again.
        myAsyncTask.execute();
    }
}
