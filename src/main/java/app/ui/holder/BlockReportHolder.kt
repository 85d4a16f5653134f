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
     * With a null parent nothing is attached and root gets no parent layout params.
     */
    val root: View = layoutInflater.inflate(layoutResId, parent, attachToRoot)
    val layoutFlag: View = root.findViewById(R.id.layoutFlag)
    val layoutBlockUnblock: View = root.findViewById(R.id.layoutBlock)
    val btnReportPerson: ImageView = root.findViewById(R.id.btnReport)
    val btnBlockUnblock: ImageView = root.findViewById(R.id.btnBlockUnblock)
    val tvBlockUnblock: TextView = root.findViewById(R.id.tvBlockUnblock)
    /**
     * Only these two may be absent from the layout.
     */
    val tvDescription: TextView? = root.findViewById(R.id.tvBlockDescription)
    val btnCancel: Button? = root.findViewById(R.id.btnCancel)
}
