/*
 * Binds a list of GiphyData items to fixed-height rows, sizes each image view to its item's aspect
 * ratio, and loads the image with Glide while a progress bar shows. Items arrive through
 * ListAdapter list submission and are diffed by GiphyDiffCallback. A tap looks up the item at the
 * holder's current position and passes it to giphyItemClick. GiphyLoadListener hides the progress
 * bar once a load ends, whether it succeeded or failed.
 */
package app.sticker.giphy

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.innovate.IranCupid.R
import com.mingle.sticker.models.GiphyData

class GiphyAdapter(private val preloadSizeProvider: ViewPreloadSizeProvider<GiphyData>, private val requestBuilder: RequestBuilder<Drawable>, val giphyItemClick: (GiphyData) -> Int) :
    ListAdapter<GiphyData, GiphyViewHolder>(GiphyDiffCallback()) {

    override fun onBindViewHolder(holder: GiphyViewHolder, position: Int) {
        getItem(position)?.let { item ->
            item.images?.image?.takeIf { it.height > 0 }?.let {
                // Integer math multiplies before dividing: a height of 200 with a 300x150 gif
                // gives 200*300/150 = 400. A gif without a height is not shown.
                val params = holder.gifImage.layoutParams
                // Keeps the fixed height and scales the width to the gif's aspect ratio
                params.width = holder.gifImage.layoutParams.height * it.width / it.height
                holder.gifImage.layoutParams = params
                // The spinner is shown on each bind and is hidden only by GiphyLoadListener when
                // this load ends.
                holder.progressBar.visibility = View.VISIBLE
                // Nothing is stored in Glide's disk cache for these URLs. The bundled loading
                // drawable serves as the thumbnail until the full image arrives, and clearOnDetach
                // cancels the request when the view is detached from the window.
                Glide.with(holder.gifImage.context).load(it.url).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).thumbnail(Glide.with(holder.gifImage.context).load(R.drawable.giphy_loading)).listener(GiphyLoadListener(holder))
                    .into(holder.gifImage).clearOnDetach()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiphyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.giphy_layout_item, parent, false)
        val holder = GiphyViewHolder(view)
        holder.gifImage.setOnClickListener {
            // The position is NO_POSITION while the row is being removed or before layout, so taps
            // at those times are ignored; the Int returned by giphyItemClick is not used here.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                getItem(holder.bindingAdapterPosition)?.let { item ->
                    giphyItemClick(item)
                }
            }
        }

        // The tint is set once per holder. API 29 and above use the BlendMode compat filter, and
        // older versions use the PorterDuff overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.progressBar.indeterminateDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(parent.context, R.color.giphy_progress_color), BlendModeCompat.SRC_IN)
        } else {
            holder.progressBar.indeterminateDrawable.setColorFilter(ContextCompat.getColor(parent.context, R.color.giphy_progress_color), PorterDuff.Mode.SRC_IN)
        }
        return holder
    }

    private class GiphyLoadListener(private val holder: GiphyViewHolder) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            holder.progressBar.visibility = View.GONE
            // Returning false lets Glide carry on with its default handling, so the target still
            // receives the failure as usual.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            holder.progressBar.visibility = View.GONE
            return false
        }
    }
}
