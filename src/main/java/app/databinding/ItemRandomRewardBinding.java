/*
 * Wraps an already inflated reward row and resolves its eight views once in bind: a swipe layout
 * with content and menu parts, a circular avatar, title and message texts, and badge and indicator
 * views. Unlike the inflate-based bindings, it neither inflates nor attaches anything and keeps no
 * reference to the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/** Views of R.layout.item_random_reward (RewardViewHolder). */
public class ItemRandomRewardBinding {
    public final View badgeView;
    public final SwipeLayout swipeLayout;
    public final View contentLayout;
    public final View menuButton;
    public final CircleImageView avatarImage;
    public final TextView titleText;
    public final TextView messageText;
    public final View indicatorView;

    private ItemRandomRewardBinding(View root) {
        badgeView = root.findViewById(R.id.badge_view);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        contentLayout = root.findViewById(R.id.content_layout);
        menuButton = root.findViewById(R.id.menu_button);
        avatarImage = root.findViewById(R.id.avatar_image);
        titleText = root.findViewById(R.id.title_text);
        messageText = root.findViewById(R.id.message_text);
        indicatorView = root.findViewById(R.id.indicator_view);
    }

    /**
     * The root passed in should already contain these ids; any missing one leaves its field null.
     */
    public static ItemRandomRewardBinding bind(View root) {
        return new ItemRandomRewardBinding(root);
    }
}
