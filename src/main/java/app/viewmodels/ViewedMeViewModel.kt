/*
 * Pages the list of users who viewed the current user through a single PublishSubject stream.
 * requestPage pushes a PagingParams. subscribeToPaging then drops blocked or repeated requests,
 * sets the loading flags, and fetches through switchMapSingle, which abandons an older fetch when
 * a newer request passes. Each response is checked for duplicates against UserAccountManager's
 * viewedMe store and merged into it, and that store is the list actually published. handleResponse
 * then sets the empty, error and unlock-offer flags. The cursor lives in startingAfter, and
 * EventBus events republish the store after power account changes or removals.
 */
package app.viewmodels

import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import analytics.Analytics
import api.ApiService
import app.core.SingleLiveEvent
import app.core.UserAccountManager
import session.SessionManager
import com.innovate.IranCupid.R
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.response.FeedUserResponse
import com.mingle.twine.net.jobs.SyncUserJob
import io.reactivex.Notification
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dates.DateUtils
import java.util.Locale

class ViewedMeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Cursor taken from the last non-empty response. A forced request ignores it and asks for the
     * first page.
     */
    private var startingAfter: String? = null

    private val _feeds = SingleLiveEvent<ViewedMeFeeds>()
    // True while a failed load left the list empty.
    private val _error = SingleLiveEvent<Boolean>()
    // Videos play only while no first page is loading.
    private val _autoPlay = SingleLiveEvent<Boolean>()
    // The unlock offer, for users without a premium account who have viewers.
    private val _unlockOffer = SingleLiveEvent<Boolean>()
    // True while a cursor page loads.
    private val _loadingMore = SingleLiveEvent<Boolean>()
    // The time of an unlock that just happened, for the success dialog.
    private val _unlockDuration = SingleLiveEvent<String>()
    private val _emptyState = SingleLiveEvent<Boolean>()
    // True while a first page loads.
    private val _fetching = SingleLiveEvent<Boolean>()
    private val _refreshEnabled = SingleLiveEvent<Boolean>()
    private val disposables = CompositeDisposable()

    /**
     * Set from forceRefresh when a request passes and cleared when a response arrives, so no other
     * request gets through while a forced first page is in flight.
     */
    private var refreshing: Boolean = false
    private var pagingSubscribed = false
    /**
     * Snapshot of premium status, compared in the power-account handler to catch a change from not
     * premium to premium. That change fires the unlock dialog once.
     */
    private var premium = UserAccountManager.getInstance().isPremium
    /**
     * The subject keeps no items, so a request pushed before any subscriber exists is lost.
     */
    private val relay: Lazy<PublishSubject<PagingParams>> = lazy { PublishSubject.create<PagingParams>() }

    init {
        EventBus.getDefault().register(this)
        _refreshEnabled.value = true
    }

    /**
     * Whether the list's videos may play.
     */
    fun getAutoPlay(): LiveData<Boolean> = _autoPlay

    private val pagingRelay: PublishSubject<PagingParams>
        get() = relay.value

    fun getUnlockOffer(): LiveData<Boolean> = _unlockOffer

    fun getRefreshEnabled(): LiveData<Boolean> = _refreshEnabled

    fun getFetching(): LiveData<Boolean> = _fetching

    fun getEmptyState(): LiveData<Boolean> = _emptyState

    fun getLoadingMore(): LiveData<Boolean> = _loadingMore

    /**
     * Whether the error state shows.
     */
    fun getError(): LiveData<Boolean> = _error

    fun getUnlockDuration(): LiveData<String> = _unlockDuration

    private val currentUser: User?
        get() = SessionManager.getInstance().getCurrentUser()

    fun getFeeds(): LiveData<ViewedMeFeeds> = _feeds

    fun loadInitial() {
        // This must run before requestPage, because the request is pushed into pagingRelay. Only
        // the first call subscribes, so a recreated view does not handle each page twice.
        if (!pagingSubscribed) {
            pagingSubscribed = true
            subscribeToPaging()
        }
        requestPage(true)
    }

    private fun requestPage(forceRefresh: Boolean) {
        // With no signed-in user, nothing is pushed and no flag changes. Example: forceRefresh
        // true sends startingAfter null even when a cursor is stored.
        val user = currentUser ?: return
        val query = if (forceRefresh) null else startingAfter
        pagingRelay.onNext(PagingParams(user.id, query, forceRefresh))
    }

    private fun applyPagingSource(
            upstream: Single<FeedUserResponse>,
            params: PagingParams
    ): Single<FeedUserResponse> {
        return upstream
                .observeOn(Schedulers.computation())
                .map { filterDuplicates(params, it) }
                .map(::arrangeResponseFeeds)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs once for each response, including wrapped errors, so the spinner and the refreshing
     * flag are reset even after a failure. Which spinner clears follows the same cursor test as
     * onPagingRequested.
     */
    private fun onRequestFinished(params: PagingParams) {
        refreshing = false
        if (!params.startingAfter.isNullOrEmpty()) {
            _loadingMore.value = false
        } else {
            _fetching.value = false
        }
        _autoPlay.value = true
    }

    private fun handleResponse(wrapper: ResponseWrapper) {
        val hasQuery = !wrapper.pagingParams.startingAfter.isNullOrEmpty()
        // A wrapped error has no response, so only the two flag lines at the end run for it.
        wrapper.viewedMeResponse?.let { response ->
            if (response.feedUsers.isNotEmpty()) {
                // A cursor page appends to the store and publishes isRefresh false. A first page
                // replaces the store and passes forceRefresh on, so only a forced first page is
                // marked as a refresh.
                if (hasQuery) {
                    UserAccountManager.getInstance().addViewedMeFeeds(response.feedUsers)
                    _feeds.value = ViewedMeFeeds(UserAccountManager.getInstance().viewedMeFeeds, false)
                } else {
                    UserAccountManager.getInstance().replaceViewedMeFeeds(response.feedUsers)
                    _feeds.value = ViewedMeFeeds(UserAccountManager.getInstance().viewedMeFeeds, wrapper.pagingParams.forceRefresh)
                }
                // The cursor advances only on a non-empty page. An empty page keeps the old
                // cursor.
                startingAfter = response.paging.cursor.startingAfter
                Analytics.trackEvent("viewed_me")
                if (!hasQuery && !UserAccountManager.getInstance().isPremium) {
                    _unlockOffer.value = true
                }
            } else if (!hasQuery) {
                _emptyState.value = true
            }
        }
        // Read from the store, so this value decides the empty state whatever the branch above
        // set. Example: a failed first page with an empty store gives empty true and error true,
        // while the same failure with stored feeds shows neither.
        _emptyState.value = UserAccountManager.getInstance().viewedMeFeeds.isNullOrEmpty()
        _error.value = wrapper.throwable != null && _emptyState.value == true
    }

    private fun onPagingRequested(params: PagingParams) {
        // While this is true, shouldFilterQuery drops every request until onRequestFinished resets
        // it.
        refreshing = params.forceRefresh
        if (!params.startingAfter.isNullOrEmpty()) {
            _loadingMore.value = true
        } else {
            _emptyState.value = false
            // A first page passing here makes switchMapSingle drop a cursor page still in flight.
            _loadingMore.value = false
            _fetching.value = true
            _autoPlay.value = false
        }
    }

    private fun removeDuplicateFeeds(response: FeedUserResponse): FeedUserResponse {
        if (response.feedUsers.isNotEmpty()) {
            val oldFeeds = UserAccountManager.getInstance().viewedMeFeeds
            val newFeeds = ArrayList<FeedUser>(response.feedUsers.size + 1)
            // Stored user ids become keys with value 0, and the lookup default of -1 marks an id
            // that is not stored yet. Example: store [5, 7] and page [7, 9] keep [9]. Repeats
            // within the page itself are all kept, since only the store is checked.
            val userIndex = SparseIntArray(oldFeeds.size + 1)
            for (feed in oldFeeds) {
                userIndex.put(feed.userId, 0)
            }
            for (feed in response.feedUsers) {
                if (userIndex.get(feed.userId, -1) == -1) {
                    newFeeds.add(feed)
                }
            }
            // The response list is swapped only when something was dropped.
            if (newFeeds.size != response.feedUsers.size) {
                response.feedUsers = newFeeds
            }
        }
        return response
    }

    private fun scheduleSync(userId: Int) {
        // Resets the server-side count. A user sync job is scheduled only on success, and errors
        // are swallowed.
        disposables.add(
                ApiService.instance().resetViewedMeCount(userId)
                        .subscribe({ syncUser() }, ::ignoreSyncError)
        )
    }

    private fun syncUser() {
        SyncUserJob.schedule()
    }

    private fun ignoreSyncError(t: Throwable) {
        // Ignore
    }

    private fun arrangeResponseFeeds(response: FeedUserResponse): FeedUserResponse {
        if (response.feedUsers.isNotEmpty()) {
            response.feedUsers = FeedUser.arrangeFeeds(response.feedUsers, UserAccountManager.getInstance().viewedMeFeeds)
        }
        return response
    }

    private fun subscribeToPaging() {
        // The filter and distinct steps come before doOnNext, so a dropped request never starts a
        // spinner or changes the refreshing flag.
        disposables.add(
                pagingRelay
                        .filter(::shouldFilterQuery)
                        .distinctUntilChanged(::isSameQuery)
                        .doOnNext(::onPagingRequested)
                        .switchMapSingle(::createPagingSingle)
                        .doOnEach(::handleNotification)
                        .subscribe({ handleResponse(it) }, ::ignorePagingError)
        )
    }

    private fun handleNotification(notification: Notification<ResponseWrapper>) {
        // Only onNext notifications carry a value, so completion and error notifications do
        // nothing here.
        notification.value?.let { wrapper ->
            onRequestFinished(wrapper.pagingParams)
        }
    }

    fun reloadFeeds() {
        requestPage(false)
    }

    /**
     * Clears the store and resets the server count, then forces a first page. The refreshing flag
     * shields that page from other requests until it returns.
     */
    fun refresh() {
        _emptyState.value = false
        UserAccountManager.getInstance().clearViewedMeCache()
        currentUser?.let { scheduleSync(it.id) }
        requestPage(true)
    }

    override fun onCleared() {
        UserAccountManager.getInstance().stopViewedMeUpdates()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        currentUser?.let {
            _feeds.value = ViewedMeFeeds(UserAccountManager.getInstance().viewedMeFeeds, false)
            // A premium account gained here unlocks viewed me: the success dialog shows its time.
            val nowPremium = UserAccountManager.getInstance().isPremium
            if (nowPremium && !premium) {
                _unlockDuration.value = unlockTime(it)
            }
            premium = nowPremium
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        // The list is republished only when the store reports that an entry was removed.
        if (UserAccountManager.getInstance().removeViewedMeFeed(event.userId)) {
            _feeds.value = ViewedMeFeeds(UserAccountManager.getInstance().viewedMeFeeds, false)
        }
    }

    // The days left of the power account, as "N days"; empty when unknown.
    private fun unlockTime(user: User): String {
        val until = DateUtils.parse(user.powerAccountActiveUntil, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") ?: return ""
        // Rounds the remaining time up to whole days, with a floor of 1. Example: 1.5 days left is
        // 129,600,000 ms, and adding 86,399,999 then dividing by 86,400,000 gives 2. An expiry
        // already past still yields 1.
        val days = Math.max(1L, (until.time - System.currentTimeMillis() + 86_399_999L) / 86_400_000L)
        // The resource gets the day count and a suffix, which is empty for exactly one day and "s"
        // otherwise.
        return String.format(Locale.US, getApplication<Application>().getString(R.string.tw_duration_day), days, if (days == 1L) "" else "s")
    }

    private fun shouldFilterQuery(query: PagingParams): Boolean {
        return !refreshing && (query.startingAfter.isNullOrEmpty() || !query.startingAfter.isNullOrEmpty())
    }

    /**
     * Cursors compare ignoring case, and two nulls count as equal. A forced request is never
     * treated as a repeat. Example: after a passed request with cursor c1, a second reloadFeeds
     * with c1 before any new response is dropped.
     */
    private fun isSameQuery(first: PagingParams, second: PagingParams): Boolean {
        return first.startingAfter.equals(second.startingAfter, true) && !second.forceRefresh
    }

    private fun createPagingRequest(
            params: PagingParams,
            upstream: Single<FeedUserResponse>
    ): Single<FeedUserResponse> {
        return applyPagingSource(upstream, params)
    }

    private fun createPagingSingle(params: PagingParams): Single<ResponseWrapper> {
        // A failure in the fetch or in the processing steps becomes a ResponseWrapper carrying the
        // throwable, so the paging stream stays subscribed after a failed request.
        return ApiService.instance()
                .fetchViewedMe(params.userId, params.startingAfter)
                .compose { createPagingRequest(params, it) }
                .map { wrapResponse(params, it) }
                .onErrorReturn { wrapError(params, it) }
    }

    private fun wrapResponse(params: PagingParams, response: FeedUserResponse): ResponseWrapper {
        return ResponseWrapper(
                viewedMeResponse = response,
                pagingParams = params
        )
    }

    private fun wrapError(params: PagingParams, throwable: Throwable): ResponseWrapper {
        return ResponseWrapper(
                pagingParams = params,
                throwable = throwable
        )
    }

    private fun filterDuplicates(params: PagingParams, response: FeedUserResponse): FeedUserResponse {
        // First pages skip the duplicate check because they replace the store anyway.
        return if (params.startingAfter.isNullOrEmpty()) response else removeDuplicateFeeds(response)
    }

    private fun ignorePagingError(throwable: Throwable) {
        // Ignore
    }

    data class ViewedMeFeeds(
            val data: List<FeedUser>,
            val isRefresh: Boolean
    )

    private data class PagingParams(
            val userId: Int,
            val startingAfter: String?,
            val forceRefresh: Boolean
    )

    /**
     * The shown builders set only one of viewedMeResponse and throwable: wrapResponse sets the
     * response, wrapError the throwable.
     */
    private data class ResponseWrapper(
            val viewedMeResponse: FeedUserResponse? = null,
            val pagingParams: PagingParams,
            val throwable: Throwable? = null
    )
}
