/*
 * Shows a list of albums in a RecyclerView fed from a Cursor, and passes each tapped album and its
 * position to a callback set by the host. The adapter exists from construction, so updateCursor
 * and setListener may be called before or after the view is created.
 */
package app.album

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.gallery.AlbumAdapter
import com.innovate.IranCupid.R
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager

class AlbumsFragment : Fragment() {

    /**
     * The lambda reads listener only when a tap happens, so a later setListener takes effect
     * without rebuilding the adapter; with no listener set, taps are dropped.
     */
    private val adapter = AlbumAdapter { album, position -> listener?.let { it(album, position) } }
    private var listener: ((Album, Int) -> Unit)? = null

    private lateinit var albumRecycler: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        albumRecycler = view.findViewById(R.id.recyclerview)!!
        albumRecycler.layoutManager = TwineLinearLayoutManager(albumRecycler.context)
        albumRecycler.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_albums, container, false)
    }

    fun setListener(listener: (Album, Int) -> Unit) {
        this.listener = listener
    }

    fun updateCursor(cursor: Cursor) {
        adapter.swapCursor(cursor)
    }

}
