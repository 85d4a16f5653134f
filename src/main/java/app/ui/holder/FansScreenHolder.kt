/*
 * Holds the fans screen's views: a refreshable list, empty and upgrade layouts, and coin and
 * power-account sections, all found once after inflation. Every lookup uses !!, so the layout must
 * contain each id or construction throws.
 */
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

/**
 * root may be null, in which case attachToRoot has no effect and the inflated view gets no parent
 * layout params.
 */
open class FansScreenHolder(
    inflater: LayoutInflater,
    layoutResId: Int,
    root: ViewGroup?,
    attachToRoot: Boolean
) {
    /**
     * With attachToRoot true, inflate returns root itself, so the lookups below then search the
     * whole parent.
     */
    @JvmField val rootView: View = inflater.inflate(layoutResId, root, attachToRoot)
    @JvmField val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout)!!
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.list)!!
    @JvmField val upgradeLayout: View = rootView.findViewById(R.id.layout_upgrade)!!
    /**
     * Initialized before uploadButton, whose lookup depends on this field.
     */
    @JvmField val emptyLayout: LinearLayout = rootView.findViewById(R.id.layoutEmpty)!!
    /**
     * Searched inside emptyLayout only, so the button must sit within that layout.
     */
    @JvmField val uploadButton: Button = emptyLayout.findViewById(R.id.btn_my_fans_upload)!!
    @JvmField val tvMyFansUnlock: TextView = rootView.findViewById(R.id.tvMyFansUnlock)!!
    @JvmField val coinsLayout: LinearLayout = rootView.findViewById(R.id.layoutCoins)!!
    @JvmField val powerAccountLayout: View = rootView.findViewById(R.id.layoutPowerAccount)!!
    @JvmField val seeFanText: View = rootView.findViewById(R.id.tvSeeMyFan)!!
    @JvmField val closeButton: ImageView = rootView.findViewById(R.id.btnClose)!!
    @JvmField val getCoinsText: TextView = rootView.findViewById(R.id.tvGetCoins)!!
    @JvmField val powerAccountDescText: TextView = rootView.findViewById(R.id.tvPowerAccountDesc)!!
}
