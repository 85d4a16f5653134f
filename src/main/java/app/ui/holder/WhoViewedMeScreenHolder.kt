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
     * group may be null; attachToRoot only has effect with a non-null group.
     */
    val root: View = layoutInflater.inflate(layout, group, attachToRoot)
    val list: RecyclerView = root.findViewById(R.id.list)
    val layoutEmpty: View = root.findViewById(R.id.layoutEmpty)
    val swipe_layout: SwipeRefreshLayout = root.findViewById(R.id.swipe_layout)
    /**
     * Found within layoutEmpty, so the button must be its descendant.
     */
    val itemEmpty: Button = layoutEmpty.findViewById(R.id.btn_who_viewed_me_upload)
}
