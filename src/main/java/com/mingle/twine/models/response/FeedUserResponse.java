/*
 * Holds a page of feed users and its paging block as Gson reads them. feeds, paging and paging's
 * cursor all start as empty objects, so a response that omits those keys still yields non-null
 * values.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.FeedUser;

import java.util.ArrayList;
import java.util.List;

/** One page of users (fans, viewed me) and the cursor of the next page (empty: none). */
public class FeedUserResponse {
    /**
     * The empty default survives a missing feed_users key, because Gson keeps field initializers
     * for keys that are absent.
     */
    @SerializedName("feed_users")
    private List<FeedUser> feeds = new ArrayList<>();
    private Paging paging = new Paging();

    public List<FeedUser> getFeeds() {
        return feeds;
    }

    /**
     * setFeeds and setFeedUsers replace the same field, so each pair of accessors sees the other's
     * change.
     */
    public void setFeeds(List<FeedUser> feeds) {
        this.feeds = feeds;
    }

    /** The same list as getFeeds(). */
    public List<FeedUser> getFeedUsers() {
        return feeds;
    }

    public void setFeedUsers(List<FeedUser> feedUsers) {
        this.feeds = feedUsers;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class Paging {
        @SerializedName("next_cursor")
        private String nextCursor;
        /**
         * Defaults to an empty Cursor whose startingAfter stays null unless the JSON provides it.
         */
        private Cursor cursor = new Cursor();

        public String getNextCursor() {
            return nextCursor;
        }

        public Cursor getCursor() {
            return cursor;
        }
    }

    /**
     * Holds the starting_after value, a second cursor next to Paging's next_cursor.
     */
    public static class Cursor {
        @SerializedName("starting_after")
        private String startingAfter;

        public String getStartingAfter() {
            return startingAfter;
        }
    }
}
