/*
 * Supplies chat_item rows for a list from the caller's list of messages. getCount and getItem read
 * dataList directly, and getView fills one row per message, aligning it by getIsMe. add appends to
 * that same list and does not itself tell the list that rows changed.
 */
package pms.ciestosolutions.com.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.R;

/**
 * The chat's messages: one's own on the right, the member's on the left.
 */
public class ChatAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, so changes the caller makes to its own list are seen here too.
     */
    ArrayList<DataUtils> dataList;

    public ChatAdapter(Context context, ArrayList<DataUtils> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void add(DataUtils message) {
        dataList.add(message);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public DataUtils getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; every field is set again below, so values from an
        // earlier message never stay behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
        }
        DataUtils message = dataList.get(position);

        LinearLayout layoutMessage = convertView.findViewById(R.id.layoutMessage);
        TextView tvMessage = convertView.findViewById(R.id.tvMessage);
        TextView tvTime = convertView.findViewById(R.id.tvTime);

        // The gravity of the row's container picks the side: END for one's own messages, START for
        // the other member's.
        layoutMessage.setGravity(message.getIsMe() ? Gravity.END : Gravity.START);
        tvMessage.setText(message.getMessageText());
        tvTime.setText(message.getDateTime());
        return convertView;
    }
}
