/*
 * Holds one row's image view and progress bar, looked up once when the holder is created so binds
 * avoid repeated findViewById calls.
 */
package app.sticker.giphy

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.innovate.IranCupid.R

class GiphyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val gifImage: ImageView = itemView.findViewById(R.id.gifImage)!!
    val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)!!
}
