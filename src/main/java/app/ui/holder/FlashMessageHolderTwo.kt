package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.innovate.IranCupid.R

class FlashMessageHolderTwo(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(inflater, parent, layout) {

    /**
     * Required: a layout missing any of these three ids throws during construction, after the base
     * lookups.
     */
    val flashMessageLayout: View = itemView.findViewById(R.id.layout_flash_message)

    val tvFlashMessage: TextView = itemView.findViewById(R.id.tv_flash_message)

    val ivFlashType: ImageView = itemView.findViewById(R.id.iv_flash_type)
}
