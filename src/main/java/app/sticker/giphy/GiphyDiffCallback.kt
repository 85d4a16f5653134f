package app.sticker.giphy

import androidx.recyclerview.widget.DiffUtil
import com.mingle.sticker.models.GiphyData

class GiphyDiffCallback : DiffUtil.ItemCallback<GiphyData>() {

    /**
     * Same fields (data class equality), so a resubmitted list does not reload its GIFs.
     */
    override fun areContentsTheSame(oldItem: GiphyData, newItem: GiphyData): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: GiphyData, newItem: GiphyData): Boolean {
        // Items match by id alone.
        return oldItem.id == newItem.id
    }
}
