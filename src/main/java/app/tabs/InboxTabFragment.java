/*
 * Builds its layout in code: a padded line with the unread message and charm counts above a frame
 * that holds the conversation list as a child fragment. setCounts stores the numbers and redraws
 * the line only once the view exists. Counts that arrive before the view is built are kept and
 * shown when it is. reloadData puts a fresh list fragment into the frame each time it is called.
 */
package app.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.inbox.InboxConversationsFragment;

/**
 * Second main tab: a line with the unread counts above the inbox conversation list (the inbox's own
 * InboxConversationsFragment, hosted as a child). reloadData builds the list anew.
 */
public class InboxTabFragment extends FilteredListFragment {
    private TextView countsText;
    private int unreadMessages, unreadCharms;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        countsText = new TextView(inflater.getContext());
        // Converts 12dp to pixels; at a density of 2.0 this is 24.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        countsText.setPadding(pad, pad, pad, pad);
        root.addView(countsText);
        FrameLayout list = new FrameLayout(inflater.getContext());
        list.setId(R.id.inbox_tab_list);
        // A height of 0 with weight 1 lets the list take all the space below the counts line.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // On a restore the child manager brings back the saved list, so a new one is put in only
        // on a first creation.
        if (savedInstanceState == null) reloadData();
        showCounts();
        return root;
    }

    /** Called by the main pager adapter whenever the badges change. */
    public void setCounts(int messages, int charms) {
        unreadMessages = messages;
        unreadCharms = charms;
        showCounts();
    }

    private void showCounts() {
        // Null until onCreateContentView has run. Counts set earlier are stored in the fields and
        // shown from there.
        if (countsText != null) {
            countsText.setText(getString(R.string.inbox_tab_counts, unreadMessages, unreadCharms));
        }
    }

    @Override
    public void reloadData() {
        // Uses replace, not add, so repeated reloads leave exactly one list in the frame.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.inbox_tab_list, new InboxConversationsFragment()).commit();
    }
}
