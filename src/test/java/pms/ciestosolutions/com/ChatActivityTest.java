package pms.ciestosolutions.com;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import pms.ciestosolutions.com.Helper.DataUtils;

public class ChatActivityTest extends AppTestCase {

    /** Opens the chat from Meena's chat icon in the staff list. */
    private ChatActivity chat() {
        MainActivity main = signIn("ravi@pms.example", "ravi123");
        row((RecyclerView) main.findViewById(R.id.rvDrawer), 3).performClick();
        row((RecyclerView) shown(main).getView().findViewById(R.id.rvMembers), 2).findViewById(R.id.ivChat).performClick();
        return Robolectric.buildActivity(ChatActivity.class, started(main, ChatActivity.class)).setup().get();
    }

    private static String message(ListView list, int position) {
        return ((DataUtils) list.getAdapter().getItem(position)).getMessageText();
    }

    @Test
    public void chatShowsTheMemberAndTheSampleHistory() {
        ChatActivity chat = chat();
        ListView list = chat.findViewById(R.id.messagesContainer);
        assertEquals("Meena Shah", text(chat.getWindow().getDecorView(), R.id.tvName));
        assertEquals(4, list.getCount());
        assertEquals("Hi", message(list, 0));
        assertEquals("How r u ???", message(list, 3));
        // The member's messages sit on the left, one's own on the right.
        LinearLayout theirs = list.getAdapter().getView(0, null, list).findViewById(R.id.layoutMessage);
        LinearLayout mine = list.getAdapter().getView(2, null, list).findViewById(R.id.layoutMessage);
        assertEquals(Gravity.START, theirs.getGravity() & Gravity.START);
        assertEquals(Gravity.END, mine.getGravity() & Gravity.END);
    }

    @Test
    public void aSentMessageIsAddedLastAndAnEmptyOneIsNot() {
        ChatActivity chat = chat();
        ListView list = chat.findViewById(R.id.messagesContainer);
        chat.findViewById(R.id.btnSendMsg).performClick();
        assertEquals(4, list.getCount());

        type(chat.getWindow().getDecorView(), R.id.edtMessage, "On my way");
        chat.findViewById(R.id.btnSendMsg).performClick();
        assertEquals(5, list.getCount());
        assertEquals("On my way", message(list, 4));
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.edtMessage));
    }
}
