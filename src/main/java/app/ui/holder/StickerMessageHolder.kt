/*
 * Extends the message holder with one sticker image, which the item layout must contain or
 * construction throws.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.innovate.IranCupid.R

class StickerMessageHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int)
    : MessageBaseHolder(inflater,parent,layout) {

    @JvmField
    val imgSticker: ImageView = itemView.findViewById(R.id.img_sticker)!!
}
