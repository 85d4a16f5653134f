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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.bumptech.glide.load.engine.GlideException
import com.mingle.sticker.R
import com.mingle.sticker.models.GiphyData
import h3.h_2
import h3.i_2
import l3.m_2
import u0.j_2

class GiphyAdapter(private val preloadSizeProvider: m_2<GiphyData>, private val requestBuilder: com.bumptech.glide.j_2<Drawable>, val giphyItemClick: (GiphyData) -> Int) :
    j_2<GiphyData, GiphyViewHolder>(GiphyDiffCallback()) {

    /**
     * The spinner is shown before every load and hidden by GiphyLoadListener, so a recycled row
     * never keeps the previous row's spinner state.
     */
    override fun onBindViewHolder(holder: GiphyViewHolder, position: Int) {
        d(position)?.let { item ->
            item.images?.image?.let {
                // Integer math multiplies before dividing: a height of 200 with a 300x150 gif
                // gives 200*300/150 = 400. A zero gif height throws ArithmeticException.
                val params = holder.gifImage.layoutParams
                // Keeps the fixed height and scales the width to the gif's aspect ratio
                params.width = holder.gifImage.layoutParams.height * it.width / it.height
                holder.gifImage.layoutParams = params
                holder.progressBar.visibility = View.VISIBLE
                c_2.u(holder.gifImage.context).r(it.url).a(i_2().i(s2.a_2.b)).v0(c_2.u(holder.gifImage.context).q(R.drawable.giphy_loading)).D0(GiphyLoadListener(holder))
                    .B0(holder.gifImage).h()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiphyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.giphy_layout_item, parent, false)
        val holder = GiphyViewHolder(view)
        holder.gifImage.setOnClickListener {
            // The position is read at click time because holders are reused. NO_POSITION means the
            // row has no current position, so the click is dropped.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                d(holder.bindingAdapterPosition)?.let { item ->
                    giphyItemClick(item)
                }
            }
        }

        // Both branches tint the spinner with SRC_IN in giphy_progress_color. The deprecated
        // PorterDuff call covers releases before Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.progressBar.indeterminateDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(parent.context, R.color.giphy_progress_color), BlendModeCompat.SRC_IN)
        } else {
            holder.progressBar.indeterminateDrawable.setColorFilter(ContextCompat.getColor(parent.context, R.color.giphy_progress_color), PorterDuff.Mode.SRC_IN)
        }
        return holder
    }

    private class GiphyLoadListener(private val holder: GiphyViewHolder) : h_2<Drawable> {

        /**
         * Both callbacks hide the spinner, whether they get an exception or a resource, so it
         * never stays up after a load ends.
         */
        override fun a(e: GlideException?, model: Any?, target: i3.i_2<Drawable>?, isFirstResource: Boolean): Boolean {
            holder.progressBar.visibility = View.GONE
            return false
        }

        override fun b(resource: Drawable?, model: Any?, target: i3.i_2<Drawable>?, dataSource: q2.a_2?, isFirstResource: Boolean): Boolean {
            holder.progressBar.visibility = View.GONE
            return false
        }
    }
}
