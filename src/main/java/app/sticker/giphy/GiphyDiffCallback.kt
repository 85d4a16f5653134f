package app.sticker.giphy

import androidx.recyclerview.widget.h_2
import com.mingle.sticker.models.GiphyData

class GiphyDiffCallback : h_2.f_2<GiphyData>() {

    /**
     * Returns false for every pair, whatever their fields.
     */
    override fun a(oldItem: GiphyData, newItem: GiphyData): Boolean {
        return false
    }

    override fun b(oldItem: GiphyData, newItem: GiphyData): Boolean {
        // Items match by id alone.
        return oldItem.id == newItem.id
    }
}
