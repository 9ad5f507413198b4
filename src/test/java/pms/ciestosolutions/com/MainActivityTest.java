package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import pms.ciestosolutions.com.Fragments.HomeFragment;
import pms.ciestosolutions.com.Fragments.InboxFragment;
import pms.ciestosolutions.com.Fragments.MembersFragment;
import pms.ciestosolutions.com.Fragments.NotificationFragment;

public class MainActivityTest extends AppTestCase {

    @Test
    public void homeShowsTheCountsThatTheServerComputesForTheStaffMember() {
        MainActivity main = signIn("ravi@pms.example", "ravi123");
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("Ravi Kumar", text(main.getWindow().getDecorView(), R.id.tvUser));

        RecyclerView home = main.findViewById(R.id.rvHome);
        String[] names = {"Notification", "Projects", "Users", "Tasks", "Inbox"};
        // Ravi sees projects 1, 2 and 4 and tasks 1 and 3; the server has three staff members.
        String[] counts = {"0", "3", "3", "2", "0"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(home, i), R.id.tvName));
            assertEquals(counts[i], text(row(home, i), R.id.tvCount));
        }

        main = signIn("asha@pms.example", "admin123");
        home = main.findViewById(R.id.rvHome);
        assertEquals("4", text(row(home, 1), R.id.tvCount));
        assertEquals("5", text(row(home, 3), R.id.tvCount));
    }

    @Test
    public void drawerEntryAndHomeTilesOpenTheirScreens() {
        MainActivity main = signIn("ravi@pms.example", "ravi123");
        RecyclerView home = main.findViewById(R.id.rvHome);

        row(home, 0).performClick();
        assertTrue(shown(main) instanceof NotificationFragment);
        assertEquals("Notification", MainActivity.toolbar.getTitle());

        main.onBackPressed();
        home = main.findViewById(R.id.rvHome);
        row(home, 4).performClick();
        assertTrue(shown(main) instanceof InboxFragment);

        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        assertEquals("Users", text(row(drawer, 3), R.id.tvDrawer));
        row(drawer, 3).performClick();
        assertTrue(shown(main) instanceof MembersFragment);
        assertEquals("Users", MainActivity.toolbar.getTitle());
    }
}
