/*
 * Inflates the meet-new screen and finds its list, empty layout, open button and swipe-refresh
 * layout, each required. Unlike the other screen holders, root cannot be null and the fields lack
 * @JvmField, so Java reads them through getters.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.innovate.IranCupid.R

open class MeetNewScreenHolder(
    inflater: LayoutInflater,
    layoutResId: Int,
    root: ViewGroup,
    attachToRoot: Boolean
) {
    val inflatedView: View = inflater.inflate(layoutResId, root, attachToRoot)
    val list: RecyclerView = inflatedView.findViewById(R.id.list)!!
    val emptyView: LinearLayout = inflatedView.findViewById(R.id.layoutEmpty)!!
    val openMeetNewBtn: Button = inflatedView.findViewById(R.id.btn_open_meet_new)!!
    val swipeLayout: SwipeRefreshLayout = inflatedView.findViewById(R.id.swipe_refresh_layout)!!
}
