/*
 * Shows a fan entry in the inbox as a first-letter name and a blurred avatar. Taps on the row go
 * to the InboxAdapter listener with the current position and the last bound item.
 */
package app.user.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.BlurTransform
import app.core.DebouncedClickListener
import app.core.GlideUtils
import app.databinding.ItemMyFanBinding
import app.inbox.InboxAdapter
import app.model.InboxItem
import com.innovate.IranCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User

class FeedUserViewHolder(
    view: View,
    val listener: InboxAdapter.OnItemClickListener?,
    private val user: User
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemMyFanBinding.bind(view)
    /**
     * Null until bindItem runs; the click handler sends whatever item was bound last.
     */
    private var item: InboxItem.MyFanItem? = null

    init {
        // Clicks go through DebouncedClickListener with 300L. Only the item layout is checked, and
        // taps while the row has no adapter position are ignored.
        val clickListener = object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view == binding.itemLayout) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(view, bindingAdapterPosition, item)
                    }
                }
            }
        }

        binding.itemLayout.setOnClickListener(clickListener)
    }

    fun bindItem(wrapper: InboxItem.MyFanItem) {
        this.item = wrapper
        // "Anna" becomes "A...", and a one-letter name still gets "...". An empty name shows "...".
        val myFanFeedUser = wrapper.data
        // Only the first letter of the name is shown, the rest is replaced by "..."
        val name = myFanFeedUser.name ?: ""
        binding.nameText.text = if (name.isEmpty()) "..." else name.replaceRange(1 until name.length, "...").toString()


        // Placeholder and error use the same drawable, so a missing or failing avatar URL still
        // shows the blurred holder image.
        GlideUtils.getRequestManager(binding.avatarImage.context).load(myFanFeedUser.avatarUrl)
                .placeholder(R.drawable.tw_blur_avatar_holder)
                .error(R.drawable.tw_blur_avatar_holder)
                .transform(BlurTransform(TwineApplication.getInstance(), 100))
                .into(binding.avatarImage)
    }
}
