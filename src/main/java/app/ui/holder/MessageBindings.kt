/*
 * Declares the view bindings for the chat bubble layouts as subclasses of MessageBaseHolder, which
 * inflates the layout it is given. The text and video bindings look up their own views by id when
 * constructed; the audio and flash bindings add nothing to their parents. Views marked with !!
 * must exist in every layout passed in, or construction throws. The blur views are nullable
 * because a layout may lack them.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.innovate.IranCupid.R

/** Text bubble (view_left/right_message_text). */
class AudioBinding(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(inflater, parent, layout) {
    @JvmField
    val messageText: TextView = itemView.findViewById(R.id.tv_message)!!
}

/** Video bubble (view_left/right_message_video): thumbnail plus the optional blur views. */
class BlurMediaBinding(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    MessageBaseHolder(inflater, parent, layout) {
    @JvmField
    val thumbnailImage: ImageView = itemView.findViewById(R.id.iv_video_thumbnail)!!

    /**
     * Nullable: findViewById returns null when the layout has no blur view, so any user of it has
     * to check first.
     */
    @JvmField
    val blurImage: ImageView? = itemView.findViewById(R.id.iv_blur)

    @JvmField
    val blurToggleImage: ImageView? = itemView.findViewById(R.id.iv_blur_toggle)
}

/** Audio bubble (view_left/right_message_audio). */
class ReceivedAudioMessageBinding(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    AudioMessageHolder(inflater, parent, layout)

/** The other user's flash bubble (view_left_message_flash). */
class ReceivedFlashBinding(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    FlashMessageHolderOne(inflater, parent, layout)

/** The own flash bubble (view_right_message_flash). */
class SentFlashBinding(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    FlashMessageHolderTwo(inflater, parent, layout)
