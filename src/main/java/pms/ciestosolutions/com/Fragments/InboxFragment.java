/*
 * Inflates empty_layout, whose root must be a TextView because it is cast to one, and puts the
 * no_messages text in it.
 */
package pms.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pms.ciestosolutions.com.MainActivity;
import pms.ciestosolutions.com.R;

/**
 * The Inbox tile's screen. The server has no page for messages, so there are none yet.
 */
public class InboxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        TextView view = (TextView) inflater.inflate(R.layout.empty_layout, container, false);
        // The title goes on MainActivity's static toolbar, so this screen relies on MainActivity
        // having been created.
        MainActivity.toolbar.setTitle("Inbox");
        view.setText(R.string.no_messages);
        return view;
    }
}
