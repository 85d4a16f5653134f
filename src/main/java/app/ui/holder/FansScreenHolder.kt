package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.innovate.IranCupid.R

open class FansScreenHolder(
    inflater: LayoutInflater,
    layoutResId: Int,
    root: ViewGroup,
    attachToRoot: Boolean
) {
    /**
     * With attachToRoot true, inflate returns root itself, so the lookups below search the whole
     * parent.
     */
    val inflatedView: View = inflater.inflate(layoutResId, root, attachToRoot)
    /**
     * Every lookup is non-null; a missing id throws during construction.
     */
    val swipeRefreshLayout: SwipeRefreshLayout = inflatedView.findViewById(R.id.swipe_refresh_layout)
    val list: RecyclerView = inflatedView.findViewById(R.id.list)
    val layoutUpgrade: View = inflatedView.findViewById(R.id.layout_upgrade)
    val layoutEmpty: LinearLayout = inflatedView.findViewById(R.id.layoutEmpty)
    /**
     * Searched inside layoutEmpty only, so the button must sit within that layout.
     */
    val btnUpload: Button = layoutEmpty.findViewById(R.id.btn_my_fans_upload)
    val tvMyFansUnlock: TextView = inflatedView.findViewById(R.id.tvMyFansUnlock)
    val layoutCoins: LinearLayout = inflatedView.findViewById(R.id.layoutCoins)
    val layoutPowerAccount: View = inflatedView.findViewById(R.id.layoutPowerAccount)
    val tvSeeMyFan: View = inflatedView.findViewById(R.id.tvSeeMyFan)
    val btnClose: ImageView = inflatedView.findViewById(R.id.btnClose)
    val tvGetCoins: TextView = inflatedView.findViewById(R.id.tvGetCoins)
    val tvPowerAccountDesc: TextView = inflatedView.findViewById(R.id.tvPowerAccountDesc)
}
