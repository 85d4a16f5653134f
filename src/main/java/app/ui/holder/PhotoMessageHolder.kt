/*
 * Adds a required photo view to the message holder, plus blur overlay and blur toggle images that
 * are null when the layout omits them.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.innovate.IranCupid.R

class PhotoMessageHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(inflater, parent, layout) {

    @JvmField
    val photoImg: ImageView = itemView.findViewById(R.id.iv_photo_message)!!

    @JvmField
    val blurImage: ImageView? = itemView.findViewById(R.id.iv_blur)

    @JvmField
    val blurToggleImage: ImageView? = itemView.findViewById(R.id.iv_blur_toggle)
}
