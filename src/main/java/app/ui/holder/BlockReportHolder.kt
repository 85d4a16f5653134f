/*
 * Inflates a block-and-report layout and keeps its flag and block sections, buttons and texts. The
 * first five views are required and throw when absent, while the description text and cancel
 * button may be null.
 */
package app.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.innovate.IranCupid.R

open class BlockReportHolder @JvmOverloads constructor(
    layoutInflater: LayoutInflater,
    layoutResId: Int,
    parent: ViewGroup?,
    attachToRoot: Boolean = parent != null
) {
    /**
     * With a null parent nothing is attached and rootView gets no parent layout params.
     */
    @JvmField val rootView: View = layoutInflater.inflate(layoutResId, parent, attachToRoot)
    @JvmField val flagLayout: View = rootView.findViewById(R.id.layoutFlag)!!
    @JvmField val blockLayout: View = rootView.findViewById(R.id.layoutBlock)!!
    @JvmField val reportButton: ImageView = rootView.findViewById(R.id.btnReport)!!
    @JvmField val blockButton: ImageView = rootView.findViewById(R.id.btnBlockUnblock)!!
    @JvmField val blockText: TextView = rootView.findViewById(R.id.tvBlockUnblock)!!
    /**
     * Null when the layout lacks this view, so callers must check it before use.
     */
    @JvmField val blockDescriptionText: TextView? = rootView.findViewById(R.id.tvBlockDescription)
    @JvmField val cancelButton: Button? = rootView.findViewById(R.id.btnCancel)
}
