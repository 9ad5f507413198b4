package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import pms.ciestosolutions.com.Fragments.MembersFragment;

public class MembersTest extends AppTestCase {

    MainActivity main;

    /** Signs in and opens Users from the drawer. */
    private RecyclerView members() {
        main = signIn("ravi@pms.example", "ravi123");
        row((RecyclerView) main.findViewById(R.id.rvDrawer), 3).performClick();
        assertTrue(shown(main) instanceof MembersFragment);
        return main.findViewById(R.id.rvMembers);
    }

    /** The next intent started with an address (tel:, smsto:), past the others. */
    private Intent nextCall() {
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (intent.getData() != null) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void listShowsEachStaffMemberWithTheirPicture() {
        RecyclerView list = members();
        View ravi = row(list, 1);
        assertEquals("Asha Rao", text(row(list, 0), R.id.tvName));
        assertEquals("Ravi Kumar", text(ravi, R.id.tvName));
        assertEquals("09876500002", text(ravi, R.id.tvNumber));
        assertEquals("ravi@pms.example", text(ravi, R.id.tvEmail));
        assertEquals("Meena Shah", text(row(list, 2), R.id.tvName));

        ImageView picture = ravi.findViewById(R.id.ivProfile);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        ImageView none = row(list, 0).findViewById(R.id.ivProfile);
        assertEquals(R.drawable.ic_user_black, shadowOf(none.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void numberTapCallsOnlyWithThePermission() {
        RecyclerView list = members();
        row(list, 0).findViewById(R.id.tvNumber).performClick();
        assertNull(nextCall());

        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.tvNumber).performClick();
        Intent call = nextCall();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500001", call.getDataString());
    }

    @Test
    public void whatsAppTapOpensAChatWithTheNumber() {
        RecyclerView list = members();
        row(list, 1).findViewById(R.id.ivWhatsApp).performClick();
        Intent chat = nextCall();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        // An 11-digit number goes without its first digit, any other as it is.
        assertEquals("smsto:9876500002", chat.getDataString());

        row(list, 0).findViewById(R.id.ivWhatsApp).performClick();
        assertEquals("smsto:9876500001", nextCall().getDataString());
    }
}
