/*
 * Shows a chat screen for the member named in the launching intent's "MemberName" extra, starting
 * from four sample messages and adding whatever the user sends. loadDummyHistory builds the
 * samples and attaches a ChatAdapter that starts empty. It then feeds each sample through
 * displayMessage, the same path onSendMsg uses for new text. displayMessage appends the message to
 * the adapter, refreshes the list and scrolls to the newest row.
 */
package pms.ciestosolutions.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import pms.ciestosolutions.com.Adapters.ChatAdapter;
import pms.ciestosolutions.com.Helper.DataUtils;

public class ChatActivity extends AppCompatActivity {

    Toolbar toolbar;
    String MemberName;

    EditText edtMessage;
    Button btnSendMsg;
    ListView listMessage;

    ImageView ivProfile;
    TextView tvName;

    ArrayList<DataUtils> dataList;
    DataUtils msg,utils;
    String msgText;

    ChatAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow is wired to onBackPressed below, so it closes this screen the way
        // Back does.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // May be null when the extra is missing, in which case tvName shows empty text.
        MemberName = getIntent().getStringExtra("MemberName");

        edtMessage = findViewById(R.id.edtMessage);
        btnSendMsg = findViewById(R.id.btnSendMsg);
        listMessage = findViewById(R.id.messagesContainer);

        ivProfile = findViewById(R.id.ivProfile);
        tvName = findViewById(R.id.tvName);

        // Must run after listMessage is looked up, since it sets the adapter on that list.
        loadDummyHistory();
        tvName.setText(MemberName);
    }

    private void loadDummyHistory() {

        dataList = new ArrayList<DataUtils>();
        msg = new DataUtils();
        // Ids 0 to 3 number the samples; the first two have isMe false and the last two true.
        msg.setMessageId(0);
        msg.setIsMe(false);
        msg.setMessageText("Hi");

        // Each sample is stamped with the current time in the default locale's date-time format,
        // so all four show nearly the same time.
        String date = DateFormat.getDateTimeInstance().format(new Date());
        msg.setDateTime(date);
        dataList.add(msg);

        msg = new DataUtils();
        msg.setMessageId(1);
        msg.setIsMe(false);
        msg.setMessageText("How r u ???");

        date = DateFormat.getDateTimeInstance().format(new Date());
        msg.setDateTime(date);
        dataList.add(msg);

        msg = new DataUtils();
        msg.setMessageId(2);
        msg.setIsMe(true);
        msg.setMessageText("Hi");

        date = DateFormat.getDateTimeInstance().format(new Date());
        msg.setDateTime(date);
        dataList.add(msg);

        msg = new DataUtils();
        msg.setMessageId(3);
        msg.setIsMe(true);
        msg.setMessageText("How r u ???");

        date = DateFormat.getDateTimeInstance().format(new Date());
        msg.setDateTime(date);
        dataList.add(msg);

        // The adapter starts with its own empty list. dataList only stages the samples, and the
        // loop below adds them one at a time.
        mAdapter = new ChatAdapter(this, new ArrayList<DataUtils>());
        listMessage.setAdapter(mAdapter);

        for (int i = 0; i < dataList.size(); i++) {
            DataUtils message = dataList.get(i);
            displayMessage(message);
        }
    }

    public void displayMessage(DataUtils message) {
        mAdapter.add(message);
        // Notifying after each add keeps the ListView in step with the adapter before scroll moves
        // to the new last row.
        mAdapter.notifyDataSetChanged();
        scroll();
    }

    private void scroll() {
        // With four messages the count is 4 and row 3, the newest, is selected. The count is never
        // 0 here because displayMessage adds a message before scrolling.
        listMessage.setSelection(listMessage.getCount() - 1);
    }

    public void onSendMsg(View view) {

        msgText = edtMessage.getText().toString();

        // Empty text is ignored, but the check does not trim, so text made only of spaces is still
        // sent.
        if (!TextUtils.isEmpty(msgText)) {
            utils = new DataUtils();
            // Every sent message gets the same id, 123, unlike the numbered samples.
            utils.setMessageId(123);
            utils.setMessageText(msgText);
            String date = DateFormat.getDateTimeInstance()
                    .format(new Date());
            utils.setDateTime(date);
            utils.setIsMe(true);
            // The input is cleared before the message is displayed, so the next message starts
            // blank.
            edtMessage.setText("");
            displayMessage(utils);
        }
    }
}
