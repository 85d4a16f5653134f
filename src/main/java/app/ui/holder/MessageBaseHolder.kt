/*
 * Base for chat message holders: inflates the item layout unattached and looks up the views shared
 * by the message types, each nullable so a layout may lack any of them. Subclasses add their own
 * required views from itemView after this initializer has run.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.innovate.IranCupid.R
import de.hdodenhof.circleimageview.CircleImageView

open class MessageBaseHolder(
    inflater: LayoutInflater,
    view: ViewGroup,
    layoutResId: Int
) {
    /**
     * These fields are var, yet reassigning itemView leaves the other fields pointing at views
     * from the first inflated layout.
     */
    @JvmField
    var itemView: View = inflater.inflate(layoutResId, view, false)

    @JvmField
    var messageLayout: View? = itemView.findViewById(R.id.layout_message)

    @JvmField
    var avatarImage: CircleImageView? = itemView.findViewById(R.id.iv_user_avatar)

    @JvmField
    var tvMessageTime: TextView? = itemView.findViewById(R.id.tv_message_time)

    @JvmField
    var tvSeen: TextView? = itemView.findViewById(R.id.tv_seen)

    @JvmField
    var resendImage: ImageView? = itemView.findViewById(R.id.iv_resend_message)

    @JvmField
    var imgVerified: ImageView? = itemView.findViewById(R.id.imgVerified)

    @JvmField
    var reportFab: FloatingActionButton? = itemView.findViewById(R.id.fabReportMessage)
}
