/*
 * Reads Staff_Id and Role from its arguments and passes them, with the tab index as Status, to
 * each ProjectsFragment that the pager creates. The pager uses the child fragment manager, so its
 * pages belong to this fragment. setupWithViewPager takes the labels from getPageTitle, and the
 * starting tab is set only after that link is made.
 */
package pms.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

/**
 * Projects in two tabs, 0 Pending and 1 Completed, each a ProjectsFragment with that Status. It
 * opens on the tab that the "Tab" argument names.
 */
public class TabProjectsFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    String Staff_Id, Role;
    String[] titles = {"Pending", "Completed"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_projects_layout, container, false);

        MainActivity.toolbar.setTitle("Projects");

        Staff_Id = getArguments().getString("Staff_Id");
        Role = getArguments().getString("Role");

        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.pager);

        // FragmentPagerAdapter calls getItem only for a page that has no fragment yet; a page it
        // already holds is reused with the arguments it first got.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new ProjectsFragment();
                Bundle bundle = new Bundle();
                // The tab's position is its status: "0" pending, "1" completed.
                bundle.putString("Status", String.valueOf(position));
                bundle.putString("Staff_Id", Staff_Id);
                bundle.putString("Role", Role);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // The titles array sets both the number of pages and their labels; a third title
                // would add a page whose Status is "2".
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // getInt gives 0 when there is no Tab key, so Pending opens by default; Tab 1 opens
        // Completed.
        viewPager.setCurrentItem(getArguments().getInt("Tab"));

        return view;
    }
}
