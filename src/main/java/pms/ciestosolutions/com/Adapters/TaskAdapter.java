/*
 * Lists tasks with staff name, task name, date and a two-state dot, and lets assigned staff toggle
 * a task's status on the server. onBindViewHolder picks each dot from that task's own status
 * string, so rows can differ. Tapping the dot checks that MainActivity.Staff_Id is among the
 * task's staff ids, chooses the opposite status from the dot shown, and MyViewHolder.changeStatus
 * posts it through MyAsyncTask. On a success reply the task object is updated in place and every
 * row is rebound.
 */
package pms.ciestosolutions.com.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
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
import pms.ciestosolutions.com.Helper.ConnectionDetection;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

@SuppressLint("RecyclerView")
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.MyViewHolder> {

    private List<String> Staff_List;
    private Context context;
    private ArrayList<DataUtils> dataList;
    /**
     * Index 0 is dot_ and index 1 is dot, so a status string must parse to 0 or 1 to be shown.
     */
    private int[] badge_mark = {R.drawable.dot_, R.drawable.dot};

    public TaskAdapter(Context context, ArrayList<DataUtils> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.task_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // getTaskStatus must hold "0" or "1": a non-number throws NumberFormatException and any
        // other number throws ArrayIndexOutOfBoundsException.
        holder.ivStatus.setImageResource(badge_mark[Integer.parseInt(dataList.get(position).getTaskStatus())]);
        holder.tvName.setText(dataList.get(position).getTaskStaff());
        holder.tvTask.setText(dataList.get(position).getTaskName());
        holder.tvDate.setText(dataList.get(position).getTaskDate());

        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Staff_Ids = dataList.get(position).getTaskStaffId();
                // Staff ids are split on commas and compared exactly, with no trimming, against
                // MainActivity.Staff_Id; any other user gets the refusal message.
                Staff_List = Arrays.asList(Staff_Ids.split(","));
                if (Staff_List.contains(MainActivity.Staff_Id)) {

                    String status = "";
                    String task_id = dataList.get(position).getTaskId();
                    // The dot on screen decides the request: dot_ (status 0) sends "1" and dot
                    // (status 1) sends "0", so each tap asks for the opposite state.
                    if (holder.ivStatus.getDrawable().getConstantState().equals(context.getResources().getDrawable(R.drawable.dot_).getConstantState())) {
                        status = "1";
                    } else if (holder.ivStatus.getDrawable().getConstantState().equals(context.getResources().getDrawable(R.drawable.dot).getConstantState())) {
                        status = "0";
                    }

                    // With no connection nothing is sent and the dot keeps its current state.
                    if (ConnectionDetection.isConnectingToInternet(context)) {
                        holder.changeStatus(task_id, status, position);
                    } else {
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, "You Can't Change Task Status", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutTasks;
        ImageView ivStatus;
        TextView tvTask, tvName, tvDate;
        HashMap<String, String> postData;

        MyViewHolder(View itemView) {
            super(itemView);

            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvTask = itemView.findViewById(R.id.tvTask);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            layoutTasks = itemView.findViewById(R.id.layoutTasks);
        }

        void changeStatus(final String Task_Id, final String Task_Status, final int pos) {

            // Holding the DataUtils object means the reply updates the task that was tapped, not
            // whichever task is at pos by then.
            final DataUtils task = dataList.get(pos);

            MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {

                @Override
                public void MyAsyncInterfaceMethod(String result) {
                    try {
                        // The reply must be a JSON object with a "Status" key. Bad JSON or a
                        // missing key only prints the JSONException and leaves the dot unchanged.
                        JSONObject jsonObject = new JSONObject(result);
                        String Status = jsonObject.getString("Status");
                        if (Status.equals("1")) {
                            // Task_Status "1" shows dot and "0" shows dot_, matching the index
                            // rule of badge_mark. The task keeps it, so a rebind shows it too.
                            task.setTaskStatus(Task_Status);
                            notifyDataSetChanged();
                            ivStatus.setImageResource(badge_mark[Integer.parseInt(Task_Status)]);
                        } else {
                            Toast.makeText(context, "Task Update failed try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            // postData is rebuilt on every call, so no field from an earlier request is sent
            // again.
            postData = new HashMap<>();
            postData.put("Accesskey", Services.AccessKey);
            postData.put("Task_Id", Task_Id);
            postData.put("Task_Status", Task_Status);

            // The request goes to Services.Server_Api followed by Task_Update_Url, with the access
            // key, task id and requested status as post fields.
            MyAsyncTask myAsyncTask = new MyAsyncTask(context, myAsyncInterface,
                    Services.Server_Api + Services.Task_Update_Url, postData);
            myAsyncTask.execute();
        }
    }
}
