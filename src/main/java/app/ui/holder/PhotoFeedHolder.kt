/*
 * Adds an optional square feed image, found in the same inflated root as the shared feed item
 * views.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.innovate.IranCupid.R
import com.mingle.twine.views.customviews.SquareImageView

class PhotoFeedHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    BaseItemHolder(inflater, parent, layout) {
    val imgFeed: SquareImageView? = root.findViewById(R.id.imgFeed)
}
