/*
 * The base class for Robolectric tests. A PmsServer is started before each test and stopped after
 * it, and the app's static Services addresses point at it in between. The helpers drive the app
 * like a user, typing into fields and clicking buttons. waitFor pumps the main looper so that
 * MyAsyncTask callbacks, which are posted there, get to run. ask gets the server's own answer for
 * comparison, and started picks out the intents an activity fired.
 */
package pms.ciestosolutions.com;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pms.ciestosolutions.com.Helper.Services;
import standin.PmsServer;

/**
 * Runs each test against a fresh stand-in server on this machine, with Services pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected PmsServer server;

    @Before
    public void startServer() {
        // The server gets the app's AccessKey, the same key that every request form and ask carry.
        server = new PmsServer(Services.AccessKey);
        server.start(0);
        // Services.Server_Api and Profile_Image are static, so every screen created after this
        // point sends its requests to this test's server.
        Services.Server_Api = server.apiUrl();
        Services.Profile_Image = server.imageUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stand-in server's answer to a page, as the app would get it. */
    protected String ask(String page, String... pairs) {
        Map<String, String> form = new HashMap<>();
        form.put("Accesskey", Services.AccessKey);
        // pairs alternate key and value: ask(page, "Staff_Id", "5") adds Staff_Id=5. An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return server.answer(page, form);
    }

    /** Runs the main thread's queue until the condition holds, while requests run in the background. */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails after 10 seconds; between checks it sleeps 20 ms so the background threads can
        // make progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the onPostExecute calls and Handler posts that have arrived so far, and
            // the condition is checked only after that.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests that may have been sent come back, for checks that nothing changed. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition turns true only after 500 ms, so the looper is pumped for that whole span.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens the sign-in screen and taps Sign In with that email and password. */
    protected static LoginActivity submitSignIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.edtEmail, email);
        type(root, R.id.edtPassword, password);
        login.findViewById(R.id.btnSignIn).performClick();
        return login;
    }

    /** Signs in through the sign-in screen and starts the MainActivity that it opens. */
    protected static MainActivity signIn(String email, String password) {
        LoginActivity login = submitSignIn(email, password);
        // Waits until the sign-in screen is finishing, then builds MainActivity from the intent it
        // started; if it started none, started returns null.
        waitFor(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
    }

    /** The view of a list's row, once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        // Rows are bound during layout, which runs on the main looper, so the view holder may not
        // exist until the looper has been pumped.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen that layout_container shows. */
    protected static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions, which commit asynchronously, take
        // effect, so the current screen is returned.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /** The text of the Snackbar that the activity shows, or null when it shows none. */
    protected static String snackbarText(Activity activity) {
        shadowOf(getMainLooper()).idle();
        // Looks up the support library's snackbar_text view in the window; it is absent when no
        // Snackbar was made.
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The intent with which the activity started one of that class, or null when it started none. */
    protected static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity removes each intent it returns, so intents for other classes that
        // are skipped here are gone for later calls too.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }
}
