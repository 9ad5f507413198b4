package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import pms.ciestosolutions.com.Fragments.EditProfileFragment;
import pms.ciestosolutions.com.Fragments.ProfileFragment;
import pms.ciestosolutions.com.Fragments.TabProjectsFragment;
import pms.ciestosolutions.com.Fragments.TaskFragment;

public class ProfileTest extends AppTestCase {

    MainActivity main;

    /** Signs in as Ravi and opens his own profile from the drawer. */
    private View ownProfile() {
        main = signIn("ravi@pms.example", "ravi123");
        row((RecyclerView) main.findViewById(R.id.rvDrawer), 1).performClick();
        return profile();
    }

    /** The profile that layout_container shows, once its request is answered. */
    private View profile() {
        Fragment fragment = shown(main);
        assertTrue(fragment instanceof ProfileFragment);
        View view = fragment.getView();
        waitFor(() -> !text(view, R.id.tvName).isEmpty());
        return view;
    }

    @Test
    public void ownProfileShowsTheServersCountsAndTheEditIcon() {
        View view = ownProfile();
        assertEquals("Ravi Kumar", text(view, R.id.tvName));
        assertEquals("Developer", text(view, R.id.tvPosition));
        assertEquals("2", text(view, R.id.tvNumProjects));
        assertEquals("1", text(view, R.id.tvNumCompletedProjects));
        assertEquals("2", text(view, R.id.tvNumTasks));
        assertEquals("0", text(view, R.id.tvNumCompletedTasks));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivEdit).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvEdit).getVisibility());
    }

    @Test
    public void aMembersProfileFromTheirPictureHidesTheEditIcon() {
        main = signIn("ravi@pms.example", "ravi123");
        row((RecyclerView) main.findViewById(R.id.rvDrawer), 3).performClick();
        row((RecyclerView) shown(main).getView().findViewById(R.id.rvMembers), 0).findViewById(R.id.ivProfile).performClick();

        View view = profile();
        assertEquals("Asha Rao", text(view, R.id.tvName));
        assertEquals("Admin", text(view, R.id.tvPosition));
        // An Admin's counts cover every project.
        assertEquals("2", text(view, R.id.tvNumProjects));
        assertEquals("2", text(view, R.id.tvNumCompletedProjects));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ivEdit).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tvEdit).getVisibility());
    }

    @Test
    public void countsOpenTheirLists() {
        View view = ownProfile();
        view.findViewById(R.id.layoutProjects).performClick();
        Fragment tabs = shown(main);
        assertTrue(tabs instanceof TabProjectsFragment);
        assertEquals(0, ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getSelectedTabPosition());

        main.onBackPressed();
        profile().findViewById(R.id.layoutProjects2).performClick();
        tabs = shown(main);
        assertEquals(1, ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getSelectedTabPosition());

        main.onBackPressed();
        profile().findViewById(R.id.layoutTasks2).performClick();
        assertTrue(shown(main) instanceof TaskFragment);
        assertEquals("All Tasks", text(shown(main).getView(), R.id.tvProject));
    }

    @Test
    public void anEditIsKeptByTheServerAndShownBack() {
        ownProfile().findViewById(R.id.ivEdit).performClick();
        Fragment edit = shown(main);
        assertTrue(edit instanceof EditProfileFragment);
        View form = edit.getView();
        assertEquals("Ravi Kumar", text(form, R.id.edtName));
        assertEquals("ravi@pms.example", text(form, R.id.edtEmail));
        assertEquals("09876500002", text(form, R.id.edtMobile));

        type(form, R.id.edtName, "Ravi K");
        type(form, R.id.edtMobile, "9876500022");
        form.findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> shown(main) instanceof ProfileFragment);

        View view = profile();
        waitFor(() -> text(view, R.id.tvName).equals("Ravi K"));
        assertTrue(ask("Profile_Show.php", "Staff_Id", "2", "Role", "Developer").contains("\"Mobile\":\"9876500022\""));
    }
}
