package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pms.ciestosolutions.com.Fragments.TaskFragment;

public class TasksTest extends AppTestCase {

    /** Signs in and opens Tasks from the drawer. */
    private View allTasks(String email, String password) {
        MainActivity main = signIn(email, password);
        row((RecyclerView) main.findViewById(R.id.rvDrawer), 4).performClick();
        return tasks(main);
    }

    /** The task screen that layout_container shows, once its request is answered. */
    private static View tasks(MainActivity main) {
        Fragment fragment = shown(main);
        assertTrue(fragment instanceof TaskFragment);
        View view = fragment.getView();
        waitFor(() -> ((RecyclerView) view.findViewById(R.id.rvTasks)).getAdapter() != null
                || view.findViewById(R.id.tvAlert).getVisibility() == View.VISIBLE);
        return view;
    }

    private static int dot(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void allTasksListsTheStaffMembersTasks() {
        View view = allTasks("ravi@pms.example", "ravi123");
        RecyclerView list = view.findViewById(R.id.rvTasks);

        assertEquals("All Tasks", text(view, R.id.tvProject));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Draw wireframes", text(row(list, 0), R.id.tvTask));
        assertEquals("Ravi Kumar", text(row(list, 0), R.id.tvName));
        assertEquals("2026-01-12", text(row(list, 0), R.id.tvDate));
        assertEquals(R.drawable.dot_, dot(row(list, 0)));
        assertEquals("Ravi Kumar, Meena Shah", text(row(list, 1), R.id.tvName));
    }

    /** Signs in as the Admin and taps that row of the pending projects. */
    private View projectTasks(int position) {
        MainActivity main = signIn("asha@pms.example", "admin123");
        row((RecyclerView) main.findViewById(R.id.rvHome), 1).performClick();
        row((RecyclerView) shown(main).getView().findViewById(R.id.rvProjects), position).performClick();
        return tasks(main);
    }

    @Test
    public void aProjectRowListsThatProjectsTasks() {
        View view = projectTasks(0);
        RecyclerView list = view.findViewById(R.id.rvTasks);
        assertEquals("Website Redesign", text(view, R.id.tvProject));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Review wireframes", text(row(list, 1), R.id.tvTask));
        assertEquals(R.drawable.dot, dot(row(list, 1)));
    }

    @Test
    public void aProjectWithNoTasksSaysSo() {
        // No one has a task on project 4, which is made pending to be listed third.
        ask("Project_Update.php", "Project_Id", "4", "Project_Status", "0");
        View view = projectTasks(2);
        assertEquals("Intranet", text(view, R.id.tvProject));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvAlert).getVisibility());
        assertEquals("Tasks Not Found", text(view, R.id.tvAlert));
    }

    @Test
    public void dotTapByAnAssignedStaffMemberFlipsTheTask() {
        RecyclerView list = allTasks("ravi@pms.example", "ravi123").findViewById(R.id.rvTasks);
        View first = row(list, 0);
        first.findViewById(R.id.ivStatus).performClick();
        waitFor(() -> dot(first) == R.drawable.dot);
        // A rebind keeps the new state.
        list.getAdapter().notifyDataSetChanged();
        settle();
        assertEquals(R.drawable.dot, dot(row(list, 0)));
        assertTrue(ask("Task.php", "Staff_Id", "2", "Role", "Developer", "Project_Id", "1").contains("\"Status\":\"1\""));

        row(list, 0).findViewById(R.id.ivStatus).performClick();
        waitFor(() -> dot(row(list, 0)) == R.drawable.dot_);
        assertTrue(ask("Task.php", "Staff_Id", "2", "Role", "Developer", "Project_Id", "1").contains("\"Status\":\"0\""));
    }

    @Test
    public void dotTapByOneNotAssignedChangesNothing() {
        RecyclerView list = allTasks("asha@pms.example", "admin123").findViewById(R.id.rvTasks);
        View first = row(list, 0);
        assertEquals("Draw wireframes", text(first, R.id.tvTask));
        first.findViewById(R.id.ivStatus).performClick();
        settle();

        assertEquals("You Can't Change Task Status", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.dot_, dot(first));
        assertTrue(ask("Task.php", "Staff_Id", "1", "Role", "Admin", "Project_Id", "1").contains("\"Status\":\"0\""));
    }
}
