/*
 * Gives the app static access to two Room tables, the stored feed users and the notifications,
 * each reached through a DAO fetched from the database singleton on every call. Most methods run
 * their query on the calling thread. loadCached and saveNotification defer theirs into a Single,
 * and syncNotifications merges the server's notifications into the local table on io.
 */
package repository;

import androidx.lifecycle.LiveData;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Notification;
import com.mingle.twine.room.FeedUserDao;
import com.mingle.twine.room.NotificationDao;
import com.mingle.twine.room.TwineRoomDatabase;

import java.util.Collections;
import java.util.List;

import api.ApiService;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Stored users (Meet cards, fetched profiles) and notifications, over Room. */
public final class FeedRepository {

    private FeedRepository() {
    }

    private static FeedUserDao users() {
        return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).feedUserDao();
    }

    private static NotificationDao notifications() {
        return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).notificationDao();
    }

    /** The stored Meet cards not swiped yet. */
    public static Single<List<FeedUser>> loadCached() {
        // fromCallable runs the query only on subscription, on whatever scheduler the caller
        // subscribes with.
        return Single.fromCallable(() -> users().getUnseen());
    }

    /** Forgets every stored user. */
    public static void clear() {
        users().deleteAll();
    }

    public static FeedUser getFeedUser(String userId) {
        // The id must be a decimal integer string; anything else throws NumberFormatException.
        return users().getById(Integer.parseInt(userId));
    }

    public static LiveData<FeedUser> getFeedUser(int userId) {
        return users().observeById(userId);
    }

    public static List<Notification> getNotifications() {
        return notifications().getAll();
    }

    public static List<Notification> getCachedNotifications() {
        return notifications().getAll();
    }

    /** The stored message notice of a conversation, or null. */
    public static Notification findNotificationForUser(Integer conversationId) {
        return notifications().findByConversationId(conversationId);
    }

    public static Single<Long> saveNotification(Notification notification) {
        return Single.fromCallable(() -> notifications().insert(notification));
    }

    public static void clearNotification(long id) {
        notifications().deleteByIds(Collections.singletonList(id));
    }

    public static void deleteNotifications(List<Long> ids) {
        notifications().deleteByIds(ids);
    }

    /** Fetches the server's notifications on io and stores them, keeping their local ids. */
    public static Single<List<Notification>> syncNotifications() {
        return ApiService.sync().getNotifications()
                .subscribeOn(Schedulers.io())
                .map(list -> {
                    for (Notification notification : list) {
                        // A notification already stored under the same server id passes its local
                        // id on, so the insert targets that row, and read is ORed in: stored read
                        // true with server read false stays true.
                        Notification stored = notifications().findByServerId(notification.serverId);
                        if (stored != null) {
                            notification.id = stored.id;
                            notification.read |= stored.read;
                        }
                        // The id returned by insert is written back, so the returned list carries
                        // local ids.
                        notification.id = notifications().insert(notification);
                    }
                    return list;
                });
    }

    /** Marks it read on the server (for a server notification) and here; blocking. */
    public static void markNotificationRead(long id) {
        Notification notification = notifications().getById(id);
        if (notification == null) {
            return;
        }
        // A server id of 0 marks a notification that exists only locally, so no server call is
        // made.
        if (notification.serverId != 0) {
            // Blocks until the server answers; blockingAwait rethrows a failure, which leaves the
            // local row unread.
            ApiService.sync().markNotificationRead(notification.serverId).blockingAwait();
        }
        notification.read = true;
        notifications().insert(notification);
    }
}
