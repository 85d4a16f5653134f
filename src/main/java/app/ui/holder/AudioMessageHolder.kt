/*
 * Extends the shared message holder with an audio player view found in the inflated item layout,
 * which must contain audio_message or construction throws.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.innovate.IranCupid.R
import com.mingle.twine.views.customviews.audioplayerview.AudioPlayerView

open class AudioMessageHolder(layoutInflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(layoutInflater, parent, layout) {

    @JvmField
    var audioMessage: AudioPlayerView = itemView.findViewById(R.id.audio_message)!!
}
