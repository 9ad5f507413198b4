/*
 * Fills the navigation drawer with five fixed entries and turns a tap on an entry into a switch of
 * screens. Each entry's label and icon come from two parallel arrays, looked up by position.
 * onBindViewHolder sets up the row and installs a listener that builds the target fragment. Where
 * that screen needs them, the listener adds arguments read from MainActivity's static Staff_Id and
 * Role, then hands the fragment to the holder's callPage. callPage swaps the fragment into the
 * activity's container, records the change on the back stack and closes the drawer.
 */
package pms.ciestosolutions.com.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pms.ciestosolutions.com.Fragments.HomeFragment;
import pms.ciestosolutions.com.Fragments.MembersFragment;
import pms.ciestosolutions.com.Fragments.ProfileFragment;
import pms.ciestosolutions.com.Fragments.TabProjectsFragment;
import pms.ciestosolutions.com.Fragments.TaskFragment;
import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

// RecyclerView -> ViewHolder -> Adapter
@SuppressLint("RecyclerView")
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.MyViewHolder> {

    /**
     * Must be a FragmentActivity, because callPage casts it to one to reach the support fragment
     * manager.
     */
    Context context;
    Bundle bundle;
    /**
     * These are shared by all rows and overwritten on every tap, and each click builds a fresh
     * fragment and Bundle before using them.
     */
    FragmentManager fragmentManager;
    Fragment fragment;

    /**
     * Parallel to icons: entry i shows names[i] with icons[i], and the click switch uses the same
     * index, so reordering one array means reordering the other and the cases too.
     */
    String[] names = {"Home","Profile","Projects","Users","Tasks"};
    int[] icons = {R.drawable.ic_home_24dp,R.drawable.ic_account_circle_24dp,R.drawable.ic_product,R.drawable.ic_supervisor_account_24dp,R.drawable.ic_view_list_24dp};

    public DrawerAdapter(Context context) {
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDrawer;
        TextView tvDrawer;
        LinearLayout layoutDrawer;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivDrawer = itemView.findViewById(R.id.ivDrawer);
            tvDrawer = itemView.findViewById(R.id.tvDrawer);
            layoutDrawer = itemView.findViewById(R.id.layoutDrawer);
        }

        public void callPage(Fragment fragment) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            // Replaces whatever sits in R.id.layout_container, so one screen fragment is shown at
            // a time. Each back-stack entry is named after the manager's class, the same name for
            // every entry, and Back steps through the screens one at a time.
            fragmentManager.beginTransaction().replace(R.id.layout_container, fragment).addToBackStack(fragmentManager.getClass().getName()).commit();
            // MainActivity.drawer must already be set when a row is tapped; it closes from the
            // start edge after the transaction is committed.
            MainActivity.drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public DrawerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position indexes both arrays directly, which works because getItemCount returns
        // names.length and icons has the same five entries.
        holder.tvDrawer.setText(names[position]);
        holder.ivDrawer.setImageResource(icons[position]);

        holder.layoutDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener keeps the position it was bound with, and the list never changes
                // size, so that index stays correct. For example, tapping Tasks (position 4) opens
                // TaskFragment with Project_Id and Project_Name both "0".
                switch (position){
                    case 0:
                        fragment = new HomeFragment();
                        holder.callPage(fragment);
                        break;
                    case 1:
                        fragment = new ProfileFragment();
                        bundle = new Bundle();
                        bundle.putString("Staff_Id",MainActivity.Staff_Id);
                        bundle.putString("Role",MainActivity.Role);
                        fragment.setArguments(bundle);
                        holder.callPage(fragment);
                        break;
                    case 2:
                        fragment = new TabProjectsFragment();
                        bundle = new Bundle();
                        bundle.putString("Staff_Id",MainActivity.Staff_Id);
                        bundle.putString("Role",MainActivity.Role);
                        // Passes 0 under "Tab", the same value HomeAdapter sends for its Projects
                        // tile.
                        bundle.putInt("Tab",0);
                        fragment.setArguments(bundle);
                        holder.callPage(fragment);
                        break;
                    case 3:
                        fragment = new MembersFragment();
                        holder.callPage(fragment);
                        break;
                    case 4:
                        fragment = new TaskFragment();
                        bundle = new Bundle();
                        bundle.putString("Project_Id","0");
                        bundle.putString("Project_Name","0");
                        bundle.putString("Staff_Id",MainActivity.Staff_Id);
                        bundle.putString("Role",MainActivity.Role);
                        fragment.setArguments(bundle);
                        holder.callPage(fragment);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Five rows, one per name; icons needs at least this many entries, or binding the last
        // rows would throw.
        return names.length;
    }
}
