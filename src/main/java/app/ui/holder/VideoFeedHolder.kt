/*
 * Adds video views to the feed item holder: the thumbnail and play icon are required, while the
 * StyledPlayerView is optional and may be null.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.innovate.IranCupid.R

class VideoFeedHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    BaseItemHolder(inflater, parent, layout) {
    val thumbnail: ImageView = root.findViewById(R.id.thumbnail)!!
    val imgPlay: ImageView = root.findViewById(R.id.imgPlay)!!
    val videoPlayer: StyledPlayerView? = root.findViewById(R.id.videoPlayer)
}
