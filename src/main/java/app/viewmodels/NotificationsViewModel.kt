/*
 * Loads the cached notification list into LiveData for a screen, drops "who_viewed_me" entries for
 * accounts that are not premium, and derives the unread and empty flags from the list it
 * publishes. Every load path ends in handleNotificationsLoaded: ensureLoaded, a
 * ReloadNotifications bus event, and refreshNotifications after a repository sync. On success the
 * list, unread and empty values change together. markAsRead reports a read to the repository, then
 * flips the object's flag, emits it once through the single-event stream and recomputes unread.
 * The instance registers on the default EventBus when built, and onCleared unregisters it and
 * disposes of pending subscriptions.
 */
package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.SingleLiveEvent
import app.core.UserAccountManager
import repository.FeedRepository
import rx.AppSchedulers
import com.mingle.twine.models.Notification
import com.mingle.twine.models.eventbus.ReloadNotifications
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationsViewModel(application: Application) : AndroidViewModel(application) {

    private val _notifications = MutableLiveData<List<Notification>>()
    private val _unread = MutableLiveData<Boolean>()
    private val _notificationUpdates = SingleLiveEvent<Notification>()
    private val _loading = MutableLiveData<Boolean>()
    private val _empty = MutableLiveData<Boolean>()
    /**
     * Holds every Rx subscription started here so onCleared can dispose of them together, and no
     * callback writes LiveData after that.
     */
    private val disposables = CompositeDisposable()

    init {
        EventBus.getDefault().register(this)
    }

    fun getEmpty(): LiveData<Boolean> = _empty

    fun getLoading(): LiveData<Boolean> = _loading

    fun getUnread(): MutableLiveData<Boolean> = _unread

    fun getNotificationUpdates(): SingleLiveEvent<Notification> = _notificationUpdates

    fun getNotifications(): LiveData<List<Notification>> = _notifications

    fun ensureLoaded() {
        // A published list, even an empty one, counts as loaded, so this returns at once after any
        // successful load. A failed load leaves the value null, so the next call tries again.
        if (_notifications.value != null) {
            return
        }
        loadNotifications()
    }

    private fun loadNotifications() {
        // Reads only the local cache, with no network sync. The loading flag goes false on success
        // and on error alike, because doOnEvent fires for both.
        disposables.add(
                Single.fromCallable(::fetchNotificationsSource)
                        .compose(AppSchedulers.io())
                        .doOnSubscribe { disposable -> onLoadingStarted(disposable) }
                        .doOnEvent { _, _ -> onLoadingFinished() }
                        .subscribe(
                                { notifications -> handleNotificationsLoaded(notifications) },
                                { throwable -> logNotificationsError(throwable) }
                        )
        )
    }

    private fun fetchNotificationsSource(): List<Notification> = FeedRepository.getCachedNotifications()

    private fun onLoadingStarted(disposable: Disposable?) {
        _loading.value = true
    }

    private fun onLoadingFinished() {
        _loading.value = false
    }

    private fun handleNotificationsLoaded(notifications: List<Notification>?) {
        if (notifications.isNullOrEmpty()) {
            _notifications.value = emptyList()
        } else {
            // The filtering pass runs for power accounts and for accounts that are not premium,
            // but the who_viewed_me check inside applies only when not premium, so a premium power
            // account gets an unchanged copy. Example: not premium with types [Who_Viewed_Me,
            // like] gives [like], since the match ignores case. An entry with null info is kept.
            if (UserAccountManager.getInstance().isPowerAccount || !UserAccountManager.getInstance().isPremium) {
                // Non-premium users do not get "who viewed me" notifications
                val filteredNotifications = ArrayList<Notification>()
                for (notification in notifications) {
                    if (!UserAccountManager.getInstance().isPremium) {
                        val info: Notification.NotificationInfo? = notification.info
                        if ("who_viewed_me".equals(info?.getType(), true)) {
                            continue
                        }
                    }
                    filteredNotifications.add(notification)
                }
                _notifications.value = filteredNotifications
            } else {
                _notifications.value = notifications
            }
        }
        // Computed from the published, filtered list rather than the input, so an unread entry
        // that was filtered out never turns the unread flag on.
        _unread.value = _notifications.value?.any { notification -> !notification.isRead } ?: false
        _empty.value = _notifications.value.isNullOrEmpty()
    }

    private fun logNotificationsError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Syncs, then re-reads the cache. The result goes through the same premium filter as a load.
     * doOnEvent sits after the switch to the main thread, so the loading flag is cleared there.
     */
    fun refreshNotifications() {
        // If the sync or the cache read fails, handleNotificationsLoaded is skipped and the
        // previous list stays published.
        disposables.add(
                FeedRepository.syncNotifications()
                        .observeOn(Schedulers.io())
                        .map { fetchNotificationsAfterSync() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposable -> onReloadStarted(disposable) }
                        .doOnEvent { _, _ -> onReloadFinished() }
                        .subscribe(
                                { notifications -> handleNotificationsLoaded(notifications) },
                                { throwable -> logReloadError(throwable) }
                        )
        )
    }

    private fun fetchNotificationsAfterSync(): List<Notification> = FeedRepository.getCachedNotifications()

    private fun onReloadStarted(disposable: Disposable?) {
        _loading.value = true
    }

    private fun onReloadFinished() {
        _loading.value = false
    }

    private fun logReloadError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun markAsRead(notification: Notification) {
        if (notification.isRead) {
            return
        }
        // handleNotificationRead runs only after the repository call completes without throwing.
        // On failure the object stays unread and no update is emitted.
        disposables.add(
                Completable.fromAction { sendNotificationRead(notification) }
                        .compose(AppSchedulers.io<Any>())
                        .subscribe(
                                { handleNotificationRead(notification) },
                                { throwable -> logReadError(throwable) }
                        )
        )
    }

    private fun sendNotificationRead(notification: Notification) {
        FeedRepository.markNotificationRead(notification.id)
    }

    private fun handleNotificationRead(notification: Notification) {
        // The object is changed in place, so the recount below sees the change only when this same
        // instance is an element of the published list.
        notification.isRead = true
        _notificationUpdates.value = notification
        val hasUnread = _notifications.value?.any { item -> !item.isRead } ?: false
        _unread.value = hasUnread
    }

    private fun logReadError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onCleared() {
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Unlike ensureLoaded, a bus event reloads from the cache every time, even when a list is
     * already published.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadNotifications) {
        loadNotifications()
    }
}
