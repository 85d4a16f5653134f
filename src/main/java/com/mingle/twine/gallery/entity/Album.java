/*
 * Builds an in-memory album cursor by scanning every image and video row of the external
 * MediaStore files table, newest first, and folding them into one row per bucket id. The first row
 * seen for a bucket supplies its name and cover; later rows only raise its count. valueOf then
 * reads an Album from one row of that cursor by column position.
 */
package com.mingle.twine.gallery.entity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

/** A device album (MediaStore bucket) of photos and videos. */
public class Album {
    /** The columns of an album cursor: one row per bucket. */
    public static final String[] COLUMNS = {"bucket_id", "bucket_display_name", "cover_uri", "count"};

    private final String id;
    private final String name;
    private final String coverUri;
    private final int count;

    public Album(String id, String name, String coverUri, int count) {
        this.id = id;
        this.name = name;
        this.coverUri = coverUri;
        this.count = count;
    }

    /** The album at the cursor's current row. */
    public static Album valueOf(Cursor c) {
        // Columns are read by index, so this only works on cursors whose columns follow the
        // COLUMNS order, such as the one query returns.
        return new Album(c.getString(0), c.getString(1), c.getString(2), c.getInt(3));
    }

    /** The device's photo and video buckets, newest first, each with its newest item as cover. */
    public static Cursor query(Context context) {
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.MEDIA_TYPE};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?)";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        // Insertion-ordered map keyed by bucket id. Because the query sorts by date added,
        // descending, buckets appear in the order of their newest item.
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor from the resolver leaves the map empty, so an empty album cursor is
            // returned. Try-with-resources closes the source cursor either way.
            while (c != null && c.moveToNext()) {
                Object[] row = buckets.get(c.getString(1));
                if (row == null) {
                    // The cover URI uses the video or image collection that matches the item's
                    // media type, with the file row's _ID appended.
                    boolean video = c.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                    String cover = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)).toString();
                    // Row values follow COLUMNS: bucket id, bucket name, cover URI, and a count
                    // that starts at 1.
                    buckets.put(c.getString(1), new Object[]{c.getString(1), c.getString(2), cover, 1});
                } else {
                    // The boxed count is unboxed, incremented and boxed again. For example, a
                    // bucket with three matching items ends at 3.
                    row[3] = (Integer) row[3] + 1;
                }
            }
        }
        // Rows are copied only after the source cursor is closed, so the returned cursor does not
        // depend on it.
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public int getCount() {
        return count;
    }
}
