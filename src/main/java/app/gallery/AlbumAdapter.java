/*
 * The adapter owns the cursor handed to it: swapCursor closes the one it replaces, and the count
 * is zero while no cursor is set or once it has been closed. Rows are not copied into a list; each
 * bind moves the cursor to the row and reads an Album from it.
 */
package app.gallery;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.twine.gallery.entity.Album;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Rows of an album cursor ({@link Album#COLUMNS}): cover, name and item count; a tap reports the album. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    /**
     * Receives the album captured at bind time and the row's adapter position at the moment of the
     * tap.
     */
    private final Function2<Album, Integer, Unit> onClick;
    private Cursor cursor;

    public AlbumAdapter(Function2<Album, Integer, Unit> onClick) {
        this.onClick = onClick;
    }

    /** Shows a new cursor and closes the old one. */
    public void swapCursor(Cursor newCursor) {
        // Passing the current cursor again returns early, so a cursor still on screen is not
        // closed.
        if (cursor == newCursor) {
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Album.valueOf reads whatever row the cursor is on, so this move has to come first.
        cursor.moveToPosition(position);
        Album album = Album.valueOf(cursor);
        holder.name.setText(album.getName());
        holder.count.setText(String.valueOf(album.getCount()));
        Glide.with(holder.cover).load(album.getCoverUri()).centerCrop().into(holder.cover);
        // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) if the row was
        // removed before the tap.
        holder.itemView.setOnClickListener(v -> onClick.invoke(album, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as empty, so no bind tries to read from it.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.album_cover);
            name = view.findViewById(R.id.album_name);
            count = view.findViewById(R.id.album_count);
        }
    }
}
