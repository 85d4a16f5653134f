package app.user.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

import app.inbox.InboxMessageAdapter;

/** A centred row for a message of the system sender (group key 0), e.g. the match notice. */
public class SystemMessageHolder extends RecyclerView.ViewHolder {
    private final TextView messageText;

    public SystemMessageHolder(View itemView, InboxMessageAdapter.OnMessageSelectionListener selectionListener) {
        super(itemView);
        this.messageText = itemView.findViewById(R.id.tv_system_message);
    }

    public void bind(InboxMessage message, int position, ArrayList<Integer> visiblePositions) {
        // The server's match notice is shown in the app's language.
        messageText.setText("You two have been matched!".equalsIgnoreCase(message.getText())
                ? itemView.getContext().getString(R.string.inbox_message_you_two_have_been_matched) : message.getText());
    }
}
