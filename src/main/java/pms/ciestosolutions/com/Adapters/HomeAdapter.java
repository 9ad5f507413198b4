/*
 * Shows the home screen's five tiles, each with a name, an icon background and a badge background
 * chosen by position from three parallel arrays, plus a count. For Projects, Users and Tasks the
 * count comes from the first element of the supplied dataList, while Notification and Inbox always
 * show "0". A tap builds the matching fragment, adding Staff_Id and Role from MainActivity for the
 * Projects and Tasks screens. The holder's callPage then swaps that fragment into the activity's
 * container with a back-stack entry. Unlike the drawer version, callPage here closes no drawer.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pms.ciestosolutions.com.Fragments.InboxFragment;
import pms.ciestosolutions.com.Fragments.MembersFragment;
import pms.ciestosolutions.com.Fragments.NotificationFragment;
import pms.ciestosolutions.com.Fragments.TabProjectsFragment;
import pms.ciestosolutions.com.Fragments.TaskFragment;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

// RecyclerView -> ViewHolder -> Adapter
@SuppressLint("RecyclerView")
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    Context context;
    /**
     * Shared by all tiles and reassigned on each tap, so a value never carries from one click to
     * the next.
     */
    Bundle bundle;
    FragmentManager fragmentManager;
    Fragment fragment;

    /**
     * Only element 0 is read, for the three counts, so the list must hold at least one item when
     * rows 1 to 3 are bound.
     */
    ArrayList<DataUtils> dataList;
    /**
     * nameList, badgeList and iconList line up by index, and getItemCount follows nameList, so the
     * other two arrays need at least five entries each.
     */
    String[] nameList = {"Notification","Projects","Users","Tasks","Inbox"};
    int[] badgeList = {R.drawable.badge_1,R.drawable.badge_2,R.drawable.badge_3,R.drawable.badge_4,R.drawable.badge_5};
    int[] iconList = {R.drawable.ic_notification,R.drawable.ic_product,R.drawable.ic_supervisor_account_24dp,R.drawable.ic_view_list_24dp,R.drawable.ic_email_24dp};

    public HomeAdapter(Context context, ArrayList<DataUtils> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layoutHome;
        TextView tvCount,tvIcon,tvName;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutHome = itemView.findViewById(R.id.layoutHome);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvIcon = itemView.findViewById(R.id.tvIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }

        public void callPage(Fragment fragment) {
            // Casts context to FragmentActivity, so the adapter must be created with an activity
            // context, not an application one.
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            // Replaces the current screen in R.id.layout_container and pushes the change, so Back
            // returns to the home tiles.
            fragmentManager.beginTransaction().replace(R.id.layout_container, fragment).addToBackStack(fragmentManager.getClass().getName()).commit();
        }
    }

    @Override
    public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvName.setText(nameList[position]);
        holder.tvIcon.setBackgroundResource(iconList[position]);
        holder.tvCount.setBackgroundResource(badgeList[position]);

        // Worked case: for position 2 the badge shows dataList.get(0).getUserCount(). Positions 0
        // and 4 never touch dataList, so they bind even when it is empty.
        if(position==0) {
            holder.tvCount.setText("0");
        }else if(position==1){
            holder.tvCount.setText(dataList.get(0).getProjectCount());
        }else if(position==2){
            holder.tvCount.setText(dataList.get(0).getUserCount());
        }else if(position==3){
            holder.tvCount.setText(dataList.get(0).getTaskCount());
        }else if(position==4){
            holder.tvCount.setText("0");
        }

        holder.layoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; with a fixed set of five tiles, that
                // index always matches what the row shows.
                if(position==0){
                    fragment = new NotificationFragment();
                    holder.callPage(fragment);
                }else if(position==1){
                    fragment = new TabProjectsFragment();
                    bundle = new Bundle();
                    bundle.putString("Staff_Id",MainActivity.Staff_Id);
                    bundle.putString("Role",MainActivity.Role);
                    // Same "Tab" value 0 that the drawer's Projects entry sends, so both paths
                    // hand TabProjectsFragment identical arguments.
                    bundle.putInt("Tab",0);
                    fragment.setArguments(bundle);
                    holder.callPage(fragment);
                }else if(position==2){
                    fragment = new MembersFragment();
                    holder.callPage(fragment);
                }else if(position==3){
                    fragment = new TaskFragment();
                    bundle = new Bundle();
                    // A Project_Id and Project_Name of "0" match what the drawer's Tasks entry
                    // sends.
                    bundle.putString("Project_Id","0");
                    bundle.putString("Project_Name","0");
                    bundle.putString("Staff_Id",MainActivity.Staff_Id);
                    bundle.putString("Role",MainActivity.Role);
                    fragment.setArguments(bundle);
                    holder.callPage(fragment);
                }else if(position==4){
                    fragment = new InboxFragment();
                    holder.callPage(fragment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Five tiles, one per name.
        return nameList.length;
    }
}
