/*
 * Lists projects, marks the ones an admin owns, and lets a project's own staff flip its status on
 * the server. The constructor fixes a single Status for the whole list, so every row shows the
 * same badge from badge_mark. Tapping a row opens TaskFragment for that project. Tapping the badge
 * checks membership, picks the status to send from the badge on screen, and
 * MyViewHolder.changeStatus posts it with MyAsyncTask. A reply with Status "1" removes the project
 * from dataList, which is the list object the caller passed in.
 */
package pms.ciestosolutions.com.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pms.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import pms.ciestosolutions.com.AsyncTask.MyAsyncTask;
import pms.ciestosolutions.com.Fragments.TaskFragment;
import pms.ciestosolutions.com.Helper.ConnectionDetection;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

@SuppressLint("RecyclerView")
public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.MyViewHolder> {

    /**
     * Status indexes badge_mark, so it must be 0 (ic_done badge) or 1 (ic_clear badge); any other
     * value makes onBindViewHolder throw ArrayIndexOutOfBoundsException.
     */
    int Status;
    String Role, Staff_Id;
    Context context;
    ArrayList<DataUtils> dataList;
    int[] badge_mark = {R.drawable.ic_done_24dp, R.drawable.ic_clear_24dp};
    List<String> Staff_List, ownerList;

    /**
     * These three fields are shared by every row and overwritten on each row tap; they only carry
     * the fragment being opened.
     */
    FragmentManager fragmentManager;
    Fragment fragment;
    Bundle bundle;

    /**
     * owners holds the project ids that get the owner mark when role is "Admin".
     */
    public ProjectsAdapter(Context context, ArrayList<DataUtils> dataList,
                           int status, String role, List<String> owners, String staff_id) {
        this.context = context;
        this.dataList = dataList;
        this.Status = status;
        this.Role = role;
        this.Staff_Id = staff_id;
        this.ownerList = owners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.projects_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String p_id = dataList.get(position).getProjectId();

        // The owner mark shows only when both conditions hold: Role is exactly "Admin" and
        // ownerList contains this project id. INVISIBLE keeps the icon's space, so rows line up
        // whether or not the mark shows.
        if (Role.equals("Admin")) {
            if (ownerList.contains(p_id)) {
                holder.ivOwner.setVisibility(View.VISIBLE);
            } else {
                holder.ivOwner.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ivOwner.setVisibility(View.INVISIBLE);
        }

        holder.tvProjectDesc.setText(dataList.get(position).getProjectDate());
        holder.tvProject.setText(dataList.get(position).getProjectName());
        // Each row shows the same badge because it comes from the adapter-wide Status, not from
        // the project itself.
        holder.ivStatus.setImageResource(badge_mark[Status]);

        holder.layoutProjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new TaskFragment();
                bundle = new Bundle();
                bundle.putString("Project_Id", dataList.get(position).getProjectId());
                bundle.putString("Project_Name", dataList.get(position).getProjectName());
                bundle.putString("Staff_Id", Staff_Id);
                bundle.putString("Role", Role);
                fragment.setArguments(bundle);
                // TaskFragment gets this adapter's Staff_Id and Role, passed through unchanged,
                // along with the tapped project's id and name.
                fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.layout_container, fragment)
                        .addToBackStack(fragmentManager.getClass().getName()).commit();
            }
        });

        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Membership is checked against MainActivity.Staff_Id, not the Staff_Id field. Ids
                // are split on commas with no trimming, so "12,15" matches "15" but "12, 15"
                // yields " 15" and does not.
                String Staff_Ids = dataList.get(position).getProjectStaff();
                Staff_List = Arrays.asList(Staff_Ids.split(","));
                if (Staff_List.contains(MainActivity.Staff_Id)) {

                    String status = "";
                    String project_id = dataList.get(position).getProjectId();
                    // Drawables are compared by their constant state: a row showing ic_done sends
                    // "1" and a row showing ic_clear sends "0". With Status 0, for example, every
                    // badge is ic_done and each tap asks for "1".
                    if (holder.ivStatus.getDrawable().getConstantState().equals(context.getResources().getDrawable(R.drawable.ic_done_24dp).getConstantState())) {
                        status = "1";
                    } else if (holder.ivStatus.getDrawable().getConstantState().equals(context.getResources().getDrawable(R.drawable.ic_clear_24dp).getConstantState())) {
                        status = "0";
                    }

                    // With no connection nothing is sent and the list stays as it is; only the
                    // no_internet message appears.
                    if (ConnectionDetection.isConnectingToInternet(context)) {
                        holder.changeStatus(project_id, status, position);
                    } else {
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, "You Can't Change Project Status", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutProjects, layoutStatus;
        ImageView ivStatus, ivOwner;
        TextView tvProject, tvProjectDesc;
        /**
         * postData is rebuilt on every changeStatus call, so no value from an earlier request is
         * sent again.
         */
        HashMap<String, String> postData;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutProjects = itemView.findViewById(R.id.layoutProjects);
            layoutStatus = itemView.findViewById(R.id.layoutStatus);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            ivOwner = itemView.findViewById(R.id.ivOwner);
            tvProject = itemView.findViewById(R.id.tvProject);
            tvProjectDesc = itemView.findViewById(R.id.tvProjectDesc);
        }

        void changeStatus(final String Project_Id, final String Project_Status, final int pos) {

            // The DataUtils object is captured before the request so that the reply removes that
            // same project even if rows have shifted meanwhile.
            final DataUtils project = dataList.get(pos);

            MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {

                @Override
                public void MyAsyncInterfaceMethod(String result) {
                    try {
                        // The reply must be a JSON object with a "Status" key. Bad JSON or a
                        // missing key throws JSONException, which is only printed; the user sees
                        // no message.
                        JSONObject jsonObject = new JSONObject(result);
                        String Status = jsonObject.getString("Status");
                        if (Status.equals("1")) {
                            // On success the project tapped is removed from this list (once, however
                            // many replies come), and notifyDataSetChanged rebinds every remaining row.
                            dataList.remove(project);
                            notifyDataSetChanged();
                            ivStatus.setImageResource(badge_mark[Integer.parseInt(Project_Status)]);
                        } else {
                            Toast.makeText(context, "Project Update failed try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            postData = new HashMap<>();
            postData.put("Accesskey", Services.AccessKey);
            postData.put("Project_Id", Project_Id);
            postData.put("Project_Status", Project_Status);

            // The request goes to Services.Server_Api followed by Project_Update_Url, with the
            // access key, project id and new status as post fields.
            MyAsyncTask myAsyncTask = new MyAsyncTask(context, myAsyncInterface,
                    Services.Server_Api + Services.Project_Update_Url, postData);
            myAsyncTask.execute();
        }
    }
}
