/*
 * Extends the message holder with a GIF image view and a progress bar, both required in the item
 * layout; the class cannot be subclassed.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.innovate.IranCupid.R

class GifMessageHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(inflater, parent, layout) {

    @JvmField
    val gifImg: ImageView = itemView.findViewById(R.id.gifImage)!!

    @JvmField
    val progress_bar: ProgressBar = itemView.findViewById(R.id.progress_bar)!!
}
