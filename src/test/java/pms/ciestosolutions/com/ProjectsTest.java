package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pms.ciestosolutions.com.Fragments.TabProjectsFragment;

public class ProjectsTest extends AppTestCase {

    /** Signs in and opens Projects from its home tile, on the Pending tab. */
    private Fragment openProjects(String email, String password) {
        MainActivity main = signIn(email, password);
        row((RecyclerView) main.findViewById(R.id.rvHome), 1).performClick();
        Fragment tabs = shown(main);
        assertTrue(tabs instanceof TabProjectsFragment);
        return tabs;
    }

    /** The list of the tab with that status, once its request is answered. */
    private View tab(Fragment tabs, String status) {
        waitFor(() -> tabs.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getString("Status").equals(status)) {
                View view = fragment.getView();
                RecyclerView list = view.findViewById(R.id.rvProjects);
                waitFor(() -> list.getAdapter() != null || view.findViewById(R.id.tvAlert).getVisibility() == View.VISIBLE);
                return view;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    @Test
    public void pendingTabListsTheStaffMembersPendingProjects() {
        Fragment tabs = openProjects("ravi@pms.example", "ravi123");
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        assertEquals("Pending", tabLayout.getTabAt(0).getText());
        assertEquals("Completed", tabLayout.getTabAt(1).getText());
        assertEquals(0, tabLayout.getSelectedTabPosition());

        RecyclerView pending = tab(tabs, "0").findViewById(R.id.rvProjects);
        assertEquals(2, pending.getAdapter().getItemCount());
        assertEquals("Website Redesign", text(row(pending, 0), R.id.tvProject));
        assertEquals("2026-01-10", text(row(pending, 0), R.id.tvProjectDesc));
        assertEquals("Mobile App", text(row(pending, 1), R.id.tvProject));
        // Only an Admin sees the owner mark.
        assertEquals(View.INVISIBLE, row(pending, 0).findViewById(R.id.ivOwner).getVisibility());
    }

    @Test
    public void anAdminsListMarksTheProjectsThatIncludeThem() {
        RecyclerView pending = tab(openProjects("asha@pms.example", "admin123"), "0").findViewById(R.id.rvProjects);
        assertEquals("Website Redesign", text(row(pending, 0), R.id.tvProject));
        assertEquals(View.VISIBLE, row(pending, 0).findViewById(R.id.ivOwner).getVisibility());
        assertEquals("Mobile App", text(row(pending, 1), R.id.tvProject));
        assertEquals(View.INVISIBLE, row(pending, 1).findViewById(R.id.ivOwner).getVisibility());
    }

    @Test
    public void badgeTapByAStaffMemberOnTheProjectCompletesIt() {
        RecyclerView pending = tab(openProjects("ravi@pms.example", "ravi123"), "0").findViewById(R.id.rvProjects);
        // A double tap sends two updates; the second reply must not drop the next project.
        row(pending, 0).findViewById(R.id.ivStatus).performClick();
        row(pending, 0).findViewById(R.id.ivStatus).performClick();
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        settle();

        assertEquals("Mobile App", text(row(pending, 0), R.id.tvProject));
        assertTrue(ask("Project.php", "Staff_Id", "2", "Role", "Developer", "Project_Status", "1")
                .contains("\"Project_Id\":\"1\""));
    }

    @Test
    public void badgeTapByOneNotOnTheProjectChangesNothing() {
        RecyclerView pending = tab(openProjects("asha@pms.example", "admin123"), "0").findViewById(R.id.rvProjects);
        row(pending, 1).findViewById(R.id.ivStatus).performClick();
        settle();

        assertEquals("You Can't Change Project Status", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pending.getAdapter().getItemCount());
        assertFalse(ask("Project.php", "Staff_Id", "1", "Role", "Admin", "Project_Status", "1")
                .contains("\"Project_Id\":\"2\""));
    }

    @Test
    public void aStatusWithNoProjectsSaysNotFound() {
        ask("Project_Update.php", "Project_Id", "1", "Project_Status", "1");
        ask("Project_Update.php", "Project_Id", "2", "Project_Status", "1");
        Fragment tabs = openProjects("meena@pms.example", "meena123");

        View pending = tab(tabs, "0");
        assertEquals("Pending Projects Not Found", text(pending, R.id.tvAlert));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tvAlert).getVisibility());
        assertEquals(View.GONE, tab(tabs, "1").findViewById(R.id.tvAlert).getVisibility());
    }
}
