/*
 * Inflates the who-viewed-me screen and finds its list, empty layout, swipe-refresh layout and
 * upload button once. Each lookup is required; group may be null, and attachToRoot matters only
 * when it is not.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.innovate.IranCupid.R

open class WhoViewedMeScreenHolder(
    layoutInflater: LayoutInflater,
    layout: Int,
    group: ViewGroup?,
    attachToRoot: Boolean
) {
    /**
     * If attachToRoot is true, inflate returns group itself, so the following lookups cover all of
     * group's children.
     */
    @JvmField val rootView: View = layoutInflater.inflate(layout, group, attachToRoot)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.list)!!
    @JvmField val emptyLayout: View = rootView.findViewById(R.id.layoutEmpty)!!
    @JvmField val swipeLayout: SwipeRefreshLayout = rootView.findViewById(R.id.swipe_layout)!!
    /**
     * Found within emptyLayout, so the button must be its descendant.
     */
    @JvmField val uploadButton: Button = emptyLayout.findViewById(R.id.btn_who_viewed_me_upload)!!
}
