/*
 * Shows a random reward entry in the inbox: the app icon and name, a message built from the
 * reward's discount, amount and expiry time, and unread styling from isRead. Taps on the row and
 * on the menu button go to the InboxAdapter listener with the current position and bound item. One
 * shared DebouncedClickListener handles both and tells them apart by view. Each bind ends by
 * closing the swipe menu, so a recycled row does not keep its menu open.
 */
package app.user.holder

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.AccountUtils
import app.core.DebouncedClickListener
import app.core.ScreenUtils
import app.databinding.ItemRandomRewardBinding
import app.inbox.InboxAdapter
import app.model.InboxItem
import dates.DateUtils
import com.innovate.IranCupid.R
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener
import com.mingle.global.widgets.swipelayout.view.SwipeLayout
import com.mingle.twine.models.User

class RewardViewHolder(
    view: View,
    val listener: InboxAdapter.OnItemClickListener?,
    private val user: User
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemRandomRewardBinding.bind(view)

    private var item: InboxItem.RandomRewardItem? = null

    init {
        // The badge is hidden here once and bindItem never shows it, so it stays hidden for every
        // bind.
        binding.badgeView.visibility = View.GONE

        binding.swipeLayout.setSwipeListener(object : SimpleSwipeSwitchListener() {
            // Opening or closing the end menu clears the content's pressed state, so a swipe does
            // not leave the row drawn as pressed.
            override fun endMenuClosed(layout: SwipeLayout?) {
                super.endMenuClosed(layout)
                binding.contentLayout.isPressed = false
            }

            override fun endMenuOpened(layout: SwipeLayout?) {
                super.endMenuOpened(layout)
                binding.contentLayout.isPressed = false
            }
        })

        val clickListener = object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                // Dispatch compares the clicked view by identity, and any other view is ignored.
                // Neither branch fires while the holder has no adapter position.
                when (view) {
                    binding.swipeLayout -> {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            listener?.onItemClick(view, bindingAdapterPosition, item)
                        }
                    }
                    binding.menuButton -> {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            listener?.onMenuClick(view, bindingAdapterPosition, item)
                        }
                    }
                }
            }
        }

        binding.swipeLayout.setOnClickListener(clickListener)
        binding.menuButton.setOnClickListener(clickListener)
    }

    fun bindItem(wrapper: InboxItem.RandomRewardItem) {
        this.item = wrapper

        val randomRewardStatus = wrapper.data

        // Both branches set the same text properties, so a recycled row keeps no style from its
        // previous item. The border color is set only for unread rows, and read rows set the
        // border width to 0 instead.
        if (!randomRewardStatus.isRead) {
            binding.avatarImage.setBorderColor(ContextCompat.getColor(itemView.context, R.color.tw_secondaryColor))
            binding.avatarImage.setBorderWidth(ScreenUtils.dpToPx(itemView.context, 1))
            binding.titleText.setTypeface(null, Typeface.BOLD)
            binding.messageText.setTypeface(null, Typeface.BOLD)
            binding.messageText.setTextColor(ContextCompat.getColor(itemView.context, R.color.charm_name_color_unread))
            binding.indicatorView.visibility = View.VISIBLE
        } else {
            binding.avatarImage.setBorderWidth(0)
            binding.titleText.setTypeface(null, Typeface.NORMAL)
            binding.messageText.setTypeface(null, Typeface.NORMAL)
            binding.messageText.setTextColor(ContextCompat.getColor(itemView.context, R.color.charm_name_color_read))
            binding.indicatorView.visibility = View.INVISIBLE
        }

        binding.avatarImage.setImageResource(R.mipmap.tw_app_icon)
        binding.titleText.text = itemView.context.getString(R.string.tw_app_name)

        // The message string's arguments are, in order: the user's name, the discount, the amount,
        // and the expiry date reformatted as hour:minute, month name, day and year.
        val discountReward = randomRewardStatus.discountReward

        // If expiredAt fails to parse, messageText is cleared rather than keeping the text from the
        // last bind.
        DateUtils.parse(discountReward.expiredAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")?.let { date ->
            binding.messageText.text = AccountUtils.fromHtml(itemView.context.getString(R.string.tw_random_reward_message, user.name, discountReward.discount, discountReward.amount,
                    DateUtils.format(date, "HH:mm MMMM dd, yyyy")))
        } ?: run { binding.messageText.text = "" }

        binding.swipeLayout.smoothCloseMenu()
    }
}
