/*
 * Wraps an already inflated fan row: bind looks up the row layout, name text and avatar image once
 * so callers can keep them, and it inflates nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.innovate.IranCupid.R;

/** Views of R.layout.item_my_fan (FeedUserViewHolder). */
public class ItemMyFanBinding {
    public final View itemLayout;
    public final TextView nameText;
    public final ImageView avatarImage;

    private ItemMyFanBinding(View root) {
        itemLayout = root.findViewById(R.id.item_layout);
        nameText = root.findViewById(R.id.name_text);
        avatarImage = root.findViewById(R.id.avatar_image);
    }

    public static ItemMyFanBinding bind(View root) {
        return new ItemMyFanBinding(root);
    }
}
