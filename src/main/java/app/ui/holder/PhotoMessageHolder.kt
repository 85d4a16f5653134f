package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.innovate.IranCupid.R

class PhotoMessageHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(inflater, parent, layout) {

    /**
     * Only the photo is required; the blur views may be absent and stay null.
     */
    val photoImg: ImageView = itemView.findViewById(R.id.iv_photo_message)

    val blur: ImageView? = itemView.findViewById(R.id.iv_blur)

    val blurToggle: ImageView? = itemView.findViewById(R.id.iv_blur_toggle)
}
