package app.viewmodels

import android.app.Application
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import api.ApiService
import app.core.SingleLiveEvent
import app.core.UserAccountManager
import com.google.android.gms.common.util.CollectionUtils
import com.mingle.twine.models.DiscountReward
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.SpendCreditRule
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.MyFanMatchedEvent
import com.mingle.twine.models.eventbus.MyFanUnlockedEvent
import com.mingle.twine.models.eventbus.MyFansUnlockedEvent
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.response.FeedUserResponse
import com.mingle.twine.models.response.UnlockExpired
import com.mingle.twine.models.response.UnlockFan
import com.mingle.twine.net.jobs.SyncUserJob
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import session.SessionManager
import java.util.Locale
import results.Resource

/**
 * ViewModel behind the fans list. It registers with EventBus in init and unregisters in onCleared.
 * The fan list itself lives in the UserAccountManager cache, and feeds only republishes that cache
 * after each load, unlock or event.
 */
class MyFansViewModel(application: Application)
    : AndroidViewModel(application) {
    /**
     * Holds every Rx subscription made here; onCleared clears it so no callback writes to LiveData
     * after the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Paging cursor from the last response. loadFans resets it to null, and loadNextPage runs only
     * while it is non-empty.
     */
    private var cursor: String? = null

    val coinsText = MutableLiveData<String>()
    val reloadEvent = SingleLiveEvent<Boolean>()
    /**
     * loading covers the first page and refreshing covers later pages. refreshing must start as
     * false, because loadNextPage checks `== false` and a null value would block paging.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    val refreshing: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Fires when a later page brings no fans that are not already cached.
     */
    val emptyEvent = SingleLiveEvent<Boolean>()
    val hasLockedFans = MutableLiveData<Boolean>()
    // Banners show only for users whose power account has expired.
    val activityBarsVisible = MutableLiveData<Boolean>()

    /**
     * True while an unlock request is in flight; doOnEvent resets it on both success and error.
     */
    val unlocking = MutableLiveData<Boolean>()
    val insufficientCredits = SingleLiveEvent<Boolean>()

    val empty = MutableLiveData<Boolean>()
    // True while a failed first page left the list empty.
    val error = MutableLiveData<Boolean>()
    /**
     * Set to true when unlocked fans are not active and the power account is expired.
     * updateLockedState and syncIfUnlocked branch on it.
     */
    val powerAccount = MutableLiveData<Boolean>()
    val unlockResult = MutableLiveData<Resource<String?, Throwable?>>()
    val unlockFanResult = MutableLiveData<Resource<Boolean?, Throwable?>>()
    val feeds = MutableLiveData<List<FeedUser>>()
    /**
     * Read once at construction as the first "my_fans" discount; it is a val, so later user
     * reloads do not change it.
     */
    val discount: DiscountReward?
    private fun getCurrentUser(): User? {
        // Read fresh on every call, so each method sees the current session user.
        return SessionManager.getInstance().currentUser
    }

    init {
        val user = getCurrentUser()
        discount = user?.getDiscountsByType("my_fans")?.firstOrNull()
        EventBus.getDefault().register(this)
        coinsText.setValue(getCurrentUser()?.credits.toString())
    }

    /**
     * Runs on the computation scheduler. It reorders the response against the cached list, and an
     * empty response is returned untouched.
     */
    private fun arrangeFeeds(response: FeedUserResponse): FeedUserResponse {
        if (!response.feeds.isEmpty()) {
            val feeds =
                FeedUser.arrangeFeeds(response.feeds, UserAccountManager.getInstance().myFanFeeds)
            response.setFeeds(feeds)
        }
        return response
    }

    /**
     * Unlike loadFans(false), this also reloads when feeds holds an empty list. For example, after
     * an empty first page, loadFans() returns early but this still forces a request.
     */
    fun loadIfEmpty() {
        if (CollectionUtils.isEmpty(feeds.value)) {
            loadFans(true)
        }
    }

    fun syncIfUnlocked() {
        if (powerAccount.value == true) {
            val user = getCurrentUser() ?: return
            scheduleUserSync(user)
        }
    }


    /**
     * Three cases. If powerAccount is true and the fan list is enabled, the value is true when any
     * fan is locked, and false when feeds is null. If powerAccount is true and the list is
     * disabled, it is always true. Otherwise it is false.
     */
    private fun updateLockedState() {
        if (powerAccount.value === true) {
            if (isFanListEnabled()) {
                hasLockedFans.setValue(feeds.value?.any { feed -> !feed.isUnlocked() } ?: false)

            } else {
                hasLockedFans.setValue(true)
            }

        } else {
            hasLockedFans.setValue(false)
        }
    }

    /**
     * Reads the cache rather than feeds. An empty cache forces powerAccount to false first, so
     * hasLockedFans also ends up false.
     */
    private fun refreshEmptyState() {
        val feeds = UserAccountManager.getInstance().myFanFeeds
        empty.setValue(feeds == null || feeds.isEmpty())
        if (empty.value == true) {
            powerAccount.setValue(false)
        }
        updateLockedState()
    }

    // Drops fans that are already in the cached list.
    private fun removeDuplicateFeeds(response: FeedUserResponse): FeedUserResponse {
        if (!response.feeds.isEmpty()) {
            val feeds = UserAccountManager.getInstance().myFanFeeds
            val newFeeds = ArrayList<FeedUser>(response.feeds.size + 1)
            // Used as an id set: 0 marks a cached id and the -1 default means the id is absent.
            // With cached ids {3,5} and response ids {5,7}, only 7 survives.
            val ids = SparseIntArray(feeds.size + 1)
            for (feedUser in feeds) {
                ids.put(feedUser.id, 0)
            }
            for (feedUser in response.feeds) {
                if (ids.get(feedUser.id, -1) == -1) {
                    newFeeds.add(feedUser)
                }
            }
            // The response list is replaced only when something was dropped.
            if (newFeeds.size != response.feeds.size) {
                response.setFeeds(newFeeds)
            }
        }
        return response
    }

    /**
     * Only acts when there are unread fans. It resets the count on the server, schedules a user
     * sync on success, and ignores errors.
     */
    private fun scheduleUserSync(user: User) {
        if (user.unreadFansCount > 0) {
            disposables.add(ApiService.getInstance().resetNewFansCount(user.id)
                    .subscribe({ SyncUserJob.Companion.schedule() }, { })
            )
        }
    }

    /**
     * The check is done in percent to avoid fractions. With price 50 and a 20% discount, the user
     * needs credits*100 >= 50*80, so 40 credits; 39 credits fires insufficientCredits.
     */
    fun spendCreditsToUnlock(item: SpendCreditRule, duration: String) {
        val user = getCurrentUser() ?: return

        var userDiscount = 100
        if (discount != null) {
            userDiscount = 100 - discount.percentage
        }

        if (user.credits * 100 < item.price * userDiscount) {
            insufficientCredits.setValue(true)
        } else {
            // Only item.days is sent; duration is just echoed back through unlockResult.
            disposables.add(ApiService.getInstance().unlockMyFans(user.id, item.days)
                    .doOnSubscribe { unlocking.value = true }
                    .doOnEvent { _, _ -> unlocking.value = false }
                    .subscribe({ unlockExpired ->
                        trackUnlockSource(item, "coin")

                        // The unlock counts only when expiredAt is non-empty. Otherwise nothing
                        // but tracking and the unlocking reset happens.
                        if (!TextUtils.isEmpty(unlockExpired.expiredAt)) {
                            unlockResult.value = Resource(duration, null)

                            // Clearing powerAccount before updateLockedState makes hasLockedFans
                            // false.
                            powerAccount.setValue(false)
                            activityBarsVisible.setValue(user.isPowerAccountExpired)

                            updateLockedState()
                            scheduleUserSync(user)

                            user.credits = user.credits - item.price
                            user.unlockedFansUntil = unlockExpired.expiredAt
                            SessionManager.getInstance().saveUser(user)
                            // This ViewModel also receives the event, and its MyFansUnlockedEvent
                            // handler refreshes coinsText from the saved credits.
                            EventBus.getDefault().post(MyFansUnlockedEvent())

                            SyncUserJob.Companion.schedule()

                        }
                    }, { ex -> unlockResult.value = Resource(null, ex) }))
        }
    }

    fun loadNextPage() {
        val user = getCurrentUser() ?: return
        // Skips the request while a page is loading or when there is no next cursor.
        if (refreshing.value == false && !cursor.isNullOrEmpty()) {
            // Removes duplicates against the cache, then arranges, both off the main thread,
            // before returning to the main thread to update state.
            disposables.add(ApiService.getInstance().getMyFans(user.id, cursor)
                    .doOnSubscribe { refreshing.setValue(true) }
                    .observeOn(Schedulers.computation())
                    .map { response -> removeDuplicateFeeds(response) }
                    .map { response -> arrangeFeeds(response) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ -> refreshing.setValue(false) }
                    .subscribe({ response ->
                        cursor = response.paging.nextCursor
                        // After removing duplicates, an empty list means every fan was already
                        // cached or the page was empty.
                        if (!response.feeds.isEmpty()) {
                            Analytics.logFeedLoaded("fans")
                            // Appends to the cache, then republishes the whole cached list.
                            UserAccountManager.getInstance().addMyFanFeeds(response.feeds)
                            feeds.setValue(UserAccountManager.getInstance().myFanFeeds)
                        } else {
                            emptyEvent.setValue(true)
                        }
                        updateLockedState()
                    }, { e ->
                    }))
        }




    }

    override fun onCleared() {
        // Empties the shared cache, so the next instance starts from a fresh first page.
        UserAccountManager.getInstance().clearMyFanFeeds()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun loadFans(force: Boolean = false) {
        val user = getCurrentUser()
        // Without force this returns as soon as feeds holds any value, including an empty list.
        if (user == null || (!force && feeds.value != null) ) {
            return
        }
        // The first page is requested with a null cursor and is not checked for duplicates,
        // because it replaces the cache.
        cursor = null
        disposables.add(ApiService.getInstance().getMyFans(user.id, cursor)
                .doOnSubscribe {
                    loading.setValue(true)
                    empty.setValue(false)
                    error.setValue(false)
                }
                .observeOn(Schedulers.computation())
                .map { fansResponse -> arrangeFeeds(fansResponse) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ -> loading.setValue(false) }
                .subscribe({ response ->
                    val notEmptyResponse = !response.feeds.isEmpty()
                    if (notEmptyResponse) {
                        cursor = response.paging.nextCursor
                        powerAccount.setValue(!user.isUnlockedFansActive && user.isPowerAccountExpired)
                        if (powerAccount.value === false) {
                            // When powerAccount ends up false, the server-side unread count is
                            // reset.
                            scheduleUserSync(user)
                        }
                        Analytics.logFeedLoaded("fans")
                        UserAccountManager.getInstance().replaceMyFanFeeds(response.feeds)
                        feeds.setValue(UserAccountManager.getInstance().myFanFeeds)
                    } else {
                        // The cache is left as it was; empty below is computed from the cache, not
                        // from this list.
                        feeds.value = emptyList()
                    }

                    activityBarsVisible.setValue(user.isPowerAccountExpired)

                    val allFeeds = UserAccountManager.getInstance().myFanFeeds
                    empty.value = allFeeds == null || allFeeds.isEmpty()
                    updateLockedState()

                }, { error.value = UserAccountManager.getInstance().myFanFeeds.isNullOrEmpty() })
        )
    }

    fun reloadFans() {
        // Calls loadFans without force, so it does nothing once feeds is set.
        loadFans()
    }

    fun trackUnlockSource(item: SpendCreditRule?, value: String) {
        // For 7 days with a 20% discount this logs "7day20off", and "7day" with no discount; with
        // a null item, value is logged as given.
        val postFix = if (item != null) {
            var discountInfo: String? = ""
            discount?.let {
                discountInfo = "${discount.percentage}off"
            }

            String.format(Locale.getDefault(), "%dday%s", item.days, discountInfo)
        } else {
            value
        }
        Analytics.logSpendCredits(postFix)
    }

    fun unlockFan(feedUserId: Int) {
        val user = getCurrentUser() ?: return
        disposables.add(ApiService.getInstance().unlockMyFan(feedUserId)
                .doOnSubscribe { unlocking.value = true }
                .doOnEvent { _, _ -> unlocking.value = false }
                .subscribe({ unlockFan ->
                    val feeds = UserAccountManager.getInstance().myFanFeeds
                    // Marks the cached entry in place, then republishes the same cache list.
                    feeds?.firstOrNull { it.id == feedUserId }?.setUnlocked(true)

                    this.feeds.value = UserAccountManager.getInstance().myFanFeeds

                    user.remainingFansToUnlockToday = unlockFan.remainingFansToUnlockToday
                    SessionManager.getInstance().saveUser(user)
                    updateLockedState()
                    // This ViewModel also handles the event and calls refreshEmptyState.
                    EventBus.getDefault().post(MyFanUnlockedEvent(feedUserId))

                    unlockFanResult.value = Resource(true, null)
                }, { e ->
                    unlockFanResult.value = Resource(false, e)
                }
                ))
    }

    /**
     * Every handler runs on the main thread, so LiveData can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent) {
        reloadEvent.setValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserCreditsUpdatedEvent) {
        val user = getCurrentUser()
        if (user != null) {
            coinsText.setValue(user.credits.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        val user = getCurrentUser()
        if (user != null) {
            // Only recomputes powerAccount when it is already true; this handler never switches it
            // on from false.
            if (powerAccount.value === true) {
                powerAccount.setValue(!user.isUnlockedFansActive && user.isPowerAccountExpired)
            }
            activityBarsVisible.setValue(user.isPowerAccountExpired)
            updateLockedState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyFansUnlockedEvent?) {
        val user = getCurrentUser()
        if (user != null) {
            coinsText.setValue(user.credits.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyFanUnlockedEvent) {
        val feedUsers = UserAccountManager.getInstance().myFanFeeds
        feeds.value = feedUsers
        refreshEmptyState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyFanMatchedEvent) {
        val feedUsers = UserAccountManager.getInstance().myFanFeeds
        feeds.value = feedUsers
        refreshEmptyState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        // Refreshes only when the cache actually held and removed that fan.
        if (UserAccountManager.getInstance().removeMyFanFeed(event.feedUserId)) {
            feeds.value = UserAccountManager.getInstance().myFanFeeds
            refreshEmptyState()
        }
    }

    fun isVerified(): Boolean {
        val user = getCurrentUser()

        // False when there is no session user.
        return user?.hasFansToUnlockToday() ?: false
    }

    fun hasCursor(): Boolean {
        // True while another page can be requested.
        return !cursor.isNullOrEmpty()
    }

    fun getSpendCreditRules(): ArrayList<SpendCreditRule>? {
        val user = getCurrentUser()
        // Null if the user, channel setting or rule list is missing.
        return user?.channelSetting?.spendCreditRules?.rules
    }

    fun isFanListEnabled(): Boolean {
        val user = getCurrentUser()
        return user?.isChannelOptionSet ?: false
    }

    // Whether a locked fan may be unlocked for free by watching an ad.
    fun isUnlockAllowed(): Boolean {
        return getCurrentUser()?.isChannelAllowed ?: false
    }

    fun isVipActive(): Boolean {
        val user = getCurrentUser()
        return user?.isUnlockedFansPaymentCoin ?: false
    }
}
