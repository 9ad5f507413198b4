package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordActivityTest extends AppTestCase {

    /** Opens the screen from the sign-in screen's link and sends that email. */
    private ForgetPasswordActivity send(String email) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvForgetPassword).performClick();
        ForgetPasswordActivity forget = Robolectric
                .buildActivity(ForgetPasswordActivity.class, started(login, ForgetPasswordActivity.class)).setup().get();
        type(forget.getWindow().getDecorView(), R.id.edtEmail, email);
        forget.findViewById(R.id.btnSend).performClick();
        return forget;
    }

    @Test
    public void aKnownEmailGetsThePassword() {
        send("meena@pms.example");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password has been sent to meena@pms.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownEmailIsNotRegistered() {
        send("nobody@pms.example");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Email Id is not registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadEmailIsStoppedHere() {
        assertEquals("Please fill up valid Email Id", snackbarText(send("meena@")));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
