package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    LoginActivity login;

    private void signInWith(String email, String password) {
        login = submitSignIn(email, password);
    }

    @Test
    public void goodSignInSavesTheStaffMemberAndOpensMainActivity() {
        signInWith("ravi@pms.example", "ravi123");
        waitFor(login::isFinishing);

        SharedPreferences user = login.getSharedPreferences("User", Context.MODE_PRIVATE);
        assertEquals("2", user.getString("Staff_Id", null));
        assertEquals("Developer", user.getString("Role", null));
        assertEquals("Ravi Kumar", user.getString("Name", null));
        assertEquals("ravi.png", user.getString("Profile_Image", null));
        assertNotNull(started(login, MainActivity.class));
    }

    @Test
    public void wrongPasswordIsRefused() {
        signInWith("ravi@pms.example", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Email or Password is not correct", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void localChecksStopTheRequestInOrder() {
        signInWith("", "");
        assertEquals("Please fill up Email Id", snackbarText(login));
        signInWith("ravi@pms.example", " ");
        assertEquals("Please fill up Password", snackbarText(login));
        signInWith("ravi@pms", "ravi123");
        assertEquals("Please fill up valid Email Id", snackbarText(login));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(started(login, MainActivity.class));
    }

    @Test
    public void noConnectionSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) Robolectric.setupActivity(LoginActivity.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signInWith("ravi@pms.example", "ravi123");
        settle();

        assertEquals(login.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void startUpAsksForPermissionsAndAnswersBothResults() {
        login = Robolectric.setupActivity(LoginActivity.class);
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(android.Manifest.permission.VIBRATE, asked[1]);

        login.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted, Now you can access external data.", ShadowToast.getTextOfLatestToast());
        login.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
    }
}
