/*
 * Inflates a feed item layout without attaching it and looks up its views once at construction.
 * Most views are nullable, so a layout may leave them out, but the last three are required and a
 * missing one throws when the holder is built. Subclasses look up further views in the same root.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.innovate.IranCupid.R

open class BaseItemHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) {
    /**
     * Passing the parent with false gives the root the parent's layout params without adding it,
     * so the caller must attach it.
     */
    val root: View = inflater.inflate(layout, parent, false)
    val tvName: TextView? = root.findViewById(R.id.tvName)
    val tvLocation: TextView? = root.findViewById(R.id.tvLocation)
    val imgLike: ImageView? = root.findViewById(R.id.imgLike)
    val imgSayHi: ImageView? = root.findViewById(R.id.imgSayHi)
    val imgMessage: ImageView? = root.findViewById(R.id.imgMessage)
    val layoutHiAnimationParent: View? = root.findViewById(R.id.hi_animation_parent)
    val layoutMatchAnimationParent: View? = root.findViewById(R.id.matched_animation_parent)
    val onlineView: View? = root.findViewById(R.id.online_view)
    val lottieHiAnimation: LottieAnimationView? = root.findViewById(R.id.lottieHiAnimation)
    val tvMeetScore: TextView? = root.findViewById(R.id.tvMeetScore)
    val imgVerified: ImageView? = root.findViewById(R.id.imgVerified)
    val layoutFeedBottom: ConstraintLayout? = root.findViewById(R.id.layoutFeedBottom)
    /**
     * The !! lookups throw NullPointerException when the id is absent, unlike the nullable fields
     * above.
     */
    val layoutPeopleLike: CardView = root.findViewById(R.id.layoutPeopleILike)!!
    val tvStatus: TextView = root.findViewById(R.id.tvStatus)!!
    val imgRemind: ImageView = root.findViewById(R.id.imgRemind)!!
}
