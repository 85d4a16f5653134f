/*
 * Adds flash-message views to the shared message holder: the flash container, its text and a type
 * icon. All three must exist in the item layout, or construction throws.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.innovate.IranCupid.R

open class FlashMessageHolderOne(layoutInflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(layoutInflater, parent, layout) {

    @JvmField
    val flashLayout: View = itemView.findViewById(R.id.layout_flash_message)!!

    @JvmField
    val flashText: TextView = itemView.findViewById(R.id.tv_flash_message)!!

    @JvmField
    val flashTypeImage: ImageView = itemView.findViewById(R.id.iv_flash_type)!!
}
