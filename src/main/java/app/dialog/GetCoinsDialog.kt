/*
 * Shows a non-cancelable dialog that offers coin packages for purchase, plus free coins from a
 * rewarded video or a survey when the signed-in user qualifies. Once the billing client reports
 * ready, a chain runs: it resolves a store country, fetches credit products for that country from
 * the API, looks up their in-app store details, and builds one row per enabled product. Tapping a
 * row starts a purchase. Purchase results that belong to the signed-in user are logged, queued for
 * server verification and end the dialog. The billing manager lives from content-view creation
 * until dismissal, and EventBus reload events redraw the free-coins sections while the view
 * exists.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import analytics.Analytics
import api.ApiService
import app.billing.BillingManager
import app.core.AccountUtils
import app.core.DateFormatter
import app.core.DebouncedClickListener
import app.core.PendingUiQueue
import app.databinding.CoinPackageItemBinding
import com.mingle.twine.DialogGetCoinsBinding
import app.rewards.SurveyManager
import ads.AdsManager
import callbacks.AdRewardCallback
import prefs.AppPreferences
import rx.AppSchedulers
import session.SessionManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.common.util.CollectionUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.innovate.IranCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.CreditProduct
import com.mingle.twine.models.FlurryLogPurchase
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.ReloadRewardSurveyEvent
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent
import com.mingle.twine.net.jobs.IapProcessJob
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetCoinsDialog : BaseDialogFragment() {
    private lateinit var binding: DialogGetCoinsBinding
    private var billingManager: BillingManager? = null
    /**
     * In-app store details from the last non-empty query. Rows read prices and click targets from
     * them, and purchase logging looks up each bought sku in them.
     */
    private var skuDetails: List<SkuDetails>? = null
    /**
     * Stays false until onBillingReady sets it, and startPurchase does nothing while it is false.
     */
    private var purchasing = false
    /**
     * Analytics label taken from the arguments. It is an empty string when the key is absent.
     */
    private var cause: String? = null
    /**
     * Set by queryInAppSkus before the store query runs, so addCoinPackageViews can pair each
     * product with its store details afterwards.
     */
    private var creditProducts: List<CreditProduct>? = null
    /**
     * Ordered for product positions 0, 1 and 2. Later positions reuse the last icon.
     */
    private val coinIcons = intArrayOf(
        R.drawable.ic_coin_large,
        R.drawable.ic_coin_medium,
        R.drawable.ic_coin_small
    )
    private val disposables = CompositeDisposable()
    private val surveyManager = SurveyManager()

    /**
     * Reports each survey outcome to the user as a long toast.
     */
    private val surveyListener = object : SurveyManager.SurveyListener {
        override fun onNotEligible() {
            Toast.makeText(
                context,
                getString(R.string.tw_reward_survey_not_eligible),
                Toast.LENGTH_LONG
            ).show()
        }

        override fun onNotAvailable() {
            Toast.makeText(
                context,
                getString(R.string.tw_reward_survey_not_available),
                Toast.LENGTH_LONG
            ).show()
        }

        override fun onCompleted() {
            Toast.makeText(
                context,
                getString(R.string.tw_reward_survey_completed),
                Toast.LENGTH_LONG
            ).show()
        }

        override fun onInitializing() {
            Toast.makeText(
                context,
                getString(R.string.tw_reward_survey_is_initializing),
                Toast.LENGTH_LONG
            ).show()
        }

        override fun onUserNotEligible() {
            Toast.makeText(
                context,
                getString(R.string.tw_reward_survey_user_not_eligible),
                Toast.LENGTH_LONG
            ).show()
        }
    }
    /**
     * Receives billing readiness and purchase results, and drives the whole product loading and
     * purchase flow.
     */
    private val billingListener = BillingCallbacks()
    private val clickListener = ClickListener()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Defaults to an empty string when the dialog was built without the cause argument.
        this.cause = arguments?.getString(CAUSE_PARAM, "")
        // Only a re-creation from saved state re-registers the dialog with the pending UI queue.
        // onDismiss later reports its dismissal to the same queue.
        if (bundle != null) {
            PendingUiQueue.getInstance().enqueueMaybeShow(this, false)
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The empty back-press override and the two cancel flags below leave the close button, a
        // finished purchase and a closed video as the only ways out.
        val dialog = object : Dialog(requireActivity(), R.style.OutOfCoinsDialogStyle) {
            override fun onBackPressed() {
            }
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_get_coins, group, false)
        // Registered here and unregistered in onDestroyView, so reload events only reach a live
        // view.
        EventBus.getDefault().register(this)
        this.binding.btnClose.setOnClickListener(this.clickListener)
        // Creating the manager starts the flow: its onBillingReady callback is what loads
        // products, so nothing is fetched before this line.
        this.billingManager = BillingManager(activity?.application, this.billingListener)
        return this.binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        Analytics.logScreen("ooc_popup")
        Analytics.logClick("get coins", this.cause)
        refreshViews()
    }

    override fun onDestroyView() {
        // Disposed before the view goes away, together with the survey manager and the EventBus
        // registration made in onCreateContentView.
        this.disposables.dispose()
        this.surveyManager.release()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        PendingUiQueue.getInstance().onDismissed(this)
        // The manager is destroyed and cleared here, and onBillingReady checks for null. A late
        // readiness callback after dismissal therefore loads nothing.
        val manager = this.billingManager
        if (manager != null) {
            manager.destroy()
        }
        this.billingManager = null
        super.onDismiss(dialogInterface)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with the same listener each time. The release in onDestroyView is
        // its counterpart.
        this.surveyManager.register(activity, this.surveyListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reloadRewardVideoEvent: ReloadRewardVideoEvent?) {
        refreshViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reloadRewardSurveyEvent: ReloadRewardSurveyEvent?) {
        refreshViews()
    }

    /**
     * Hides the shared free-coins container first. Each section re-shows it only if that section
     * applies, so the container is visible exactly when at least one offer is.
     */
    private fun refreshViews() {
        this.binding.layoutFreeCoins.visibility = View.GONE
        updateVideoSection()
        updateSurveySection()
    }

    private fun updateVideoSection() {
        // A missing user or one not eligible for video rewards hides the video row and skips
        // loading an ad.
        val user = SessionManager.get().user
        if (user == null || !user.isVideoRewardable) {
            this.binding.layoutWatchVideo.visibility = View.GONE
            return
        }
        // Preloads a rewarded video on every refresh, so it can be ready when the row is tapped.
        AdsManager.loadRewardVideo(requireActivity())
        this.binding.layoutFreeCoins.visibility = View.VISIBLE
        this.binding.layoutWatchVideo.visibility = View.VISIBLE
        // Shows the session's current coin balance in the reward row.
        this.binding.tvRewardCoins.text = SessionManager.get().coins.toString()
        this.binding.layoutWatchVideo.setOnClickListener(this.clickListener)
    }

    private fun updateSurveySection() {
        val user = SessionManager.get().user
        if (user == null || !user.isSurveyRewardable) {
            this.binding.layoutSurvey.visibility = View.GONE
            return
        }
        this.binding.layoutFreeCoins.visibility = View.VISIBLE
        this.binding.layoutSurvey.visibility = View.VISIBLE
        this.binding.layoutSurvey.setOnClickListener(this.clickListener)
    }

    /**
     * The product type "coin" selects coin packages. The flatMap hands the API list to
     * queryInAppSkus, which stores it and asks the store for matching in-app details. The
     * subscription is cut at ON_DESTROY, and errors are dropped.
     */
    private fun fetchCreditProducts(countryCode: String) {
        ApiService.get().getCreditProducts(countryCode, "coin")
            .flatMap(
                { creditProducts: List<CreditProduct> ->
                    queryInAppSkus(creditProducts)
                }
            )
            .subscribeOn(
                AndroidSchedulers.mainThread()
            )
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        lifecycle,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe(
                { list: List<SkuDetails> ->
                    onSkuDetailsLoaded(list)
                },
                { }
            )
    }

    /**
     * Collects the product id of each enabled product, plus its secondary id when non-empty. For
     * example, two enabled products with one secondary id yield three ids. A null list queries
     * with no ids.
     */
    private fun queryInAppSkus(creditProducts: List<CreditProduct>?): SingleSource<List<SkuDetails>> {
        this.creditProducts = creditProducts
        val productIds: MutableList<String> = ArrayList()
        val size = creditProducts?.size ?: 0
        for (i in 0 until size) {
            val creditProduct = creditProducts!![i]
            if (creditProduct.isEnabled) {
                productIds.add(creditProduct.productId)
                if (!TextUtils.isEmpty(creditProduct.secondaryProductId)) {
                    productIds.add(creditProduct.secondaryProductId)
                }
            }
        }
        return queryProductsByType("inapp", productIds)
    }

    /**
     * Only a non-empty result replaces the stored details and builds the package rows.
     */
    private fun onSkuDetailsLoaded(list: List<SkuDetails>?) {
        if (list!!.isNotEmpty()) {
            this.skuDetails = list
            addCoinPackageViews()
        }
    }

    /**
     * Maps the first SKU's price currency to a country and stores both. It falls back to "US" when
     * the list is empty or no country matches the currency. The country code is saved only when
     * one was found.
     */
    private fun resolveCountryCode(list: List<SkuDetails>?): Single<String> {
        return if (CollectionUtils.isEmpty(list)) {
            Single.just<String>("US")
        } else {
            val priceCurrencyCode = list!![0].priceCurrencyCode
            val countryFromCurrency = AccountUtils.countryFromCurrency(priceCurrencyCode)
            AppPreferences.get()
                .saveCurrency(TwineApplication.getInstance(), priceCurrencyCode, countryFromCurrency)
            if (!countryFromCurrency.isNullOrEmpty()) {
                AppPreferences.get()
                    .saveCountryCode(activity, countryFromCurrency)
                return Single.just<String>(countryFromCurrency)
            }
            Single.just<String>("US")
        }
    }

    private fun startPurchase(details: SkuDetails?) {
        if (details != null) {
            Analytics.logSkuClicked(details.sku, "ooc_popup")
            // Purchases are only started once the billing client is ready
            if (this.purchasing) {
                val user = SessionManager.get().user
                if (user != null) {
                    val manager = this.billingManager
                    manager?.startPurchase(
                        activity,
                        details,
                        AccountUtils.obfuscatedId(user.id.toString())
                    )
                }
            }
        }
    }

    /**
     * Linear search that returns the first entry whose sku equals the given one. It returns null
     * for a null or empty sku, an empty or null list, or no match.
     */
    private fun findSkuDetails(sku: String?, list: List<SkuDetails>?): SkuDetails? {
        return if (sku != null && !sku.isEmpty() && list != null && !list.isEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val details = iterator.next()
                if (details.sku == sku) {
                    return details
                }
            }
            null
        } else {
            null
        }
    }

    /**
     * Wraps the billing manager's callback query in a Single. The callback's list becomes the
     * single value, and an exception thrown while starting the query becomes an error.
     */
    private fun queryProductsByType(type: String, productIds: List<String>): Single<List<SkuDetails>> {
        return Single.fromObservable(
            ObservableSource<List<SkuDetails>> { observer ->
                observer.onSubscribe(Disposables.empty())
                try {
                    val manager = this.billingManager
                    manager?.queryProducts(type, productIds) { result, list ->
                        emitBillingResult(observer, result, list)
                    }
                } catch (t: Throwable) {
                    observer.onError(t)
                }
            })
    }

    /**
     * Reads the saved store country off the main thread, then continues on the main thread. An
     * empty saved value falls through to a store lookup in chooseCountryForPurchase.
     */
    private fun loadCountryCode(): Single<String> {
        val user = SessionManager.get().user
        return Single.fromCallable {
            fetchStoreCountry()
        }.flatMap { countryCodeForPurchase: String ->
            chooseCountryForPurchase(user, countryCodeForPurchase)
        }.compose(
            AppSchedulers.ioToMain()
        )
    }

    private fun fetchStoreCountry(): String {
        return AppPreferences.get().getStoreCountry(activity)
    }

    private fun chooseCountryForPurchase(
        user: User?,
        countryCodeForPurchase: String
    ): SingleSource<String> {
        // With no saved country, the user's default rich package id is looked up as a
        // subscription. If the user or package is missing, the query uses an empty id list.
        return if (countryCodeForPurchase.isEmpty()) {
            var productIds: List<String> = emptyList<String>()
            if (user != null) {
                val product = user.defaultRichPackage
                if (product != null) {
                    val productId = product.productId
                    productIds =
                        if (productId != null) listOf<String>(productId) else emptyList<String>()
                }
            }
            val queriedIds = productIds
            // Billing queries are subscribed on the main thread, while the preference read before
            // them ran through ioToMain.
            queryProductsByType("subs", queriedIds)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap { subsSkuDetails: List<SkuDetails> ->
                    selectSkuDetailsSource(queriedIds, subsSkuDetails)
                }
        } else {
            Single.just<String>(countryCodeForPurchase)
        }
    }

    private fun selectSkuDetailsSource(
        productIds: List<String>,
        skuDetails: List<SkuDetails>
    ): SingleSource<String> {
        // An empty subscription result retries the same ids as an in-app product, and either
        // result is passed to resolveCountryCode. For example, a package known only as an in-app
        // item resolves its country through the second query.
        return if (CollectionUtils.isEmpty(
                skuDetails
            )
        ) queryProductsByType("inapp", productIds).subscribeOn(
            AndroidSchedulers.mainThread()
        ).flatMap { inAppSkuDetails: List<SkuDetails> ->
            resolveInAppSkuDetails(inAppSkuDetails)
        } else
            resolveCountryCode(
                skuDetails
            )
    }

    private fun resolveInAppSkuDetails(
        inAppSkuDetails: List<SkuDetails>
    ): SingleSource<String> {
        return resolveCountryCode(
            inAppSkuDetails
        )
    }

    /**
     * Logs one analytics purchase per bought sku that has stored details. Skus without details are
     * not logged.
     */
    private fun logPurchaseEvents(purchase: Purchase?) {
        if (purchase != null) {
            for (sku in purchase.skus) {
                val details = findSkuDetails(sku, this.skuDetails)
                if (details != null) {
                    val hashMap: MutableMap<String, String> = HashMap()
                    val type = details.type
                    hashMap["type"] = type
                    val logPurchase = FlurryLogPurchase(
                        details.title,
                        details.sku,
                        1,
                        details.priceAmountMicros.toDouble() / 1000000,
                        details.priceCurrencyCode,
                        purchase.orderId,
                        hashMap
                    )
                    Analytics.logPurchase(logPurchase)
                    Analytics.logSkuImpression(details.sku, "get_coin_dialog")
                }
            }
        }
    }

    /**
     * Emits exactly one list and completes, turning a null list into an empty one. Downstream code
     * then takes its empty-list path, such as the "US" country fallback.
     */
    private fun emitBillingResult(observer: Observer<in List<SkuDetails>>,
                                  billingResult: BillingResult?,
                                  list: List<SkuDetails>?) {
        observer.onNext(list ?: emptyList())
        observer.onComplete()
    }

    /**
     * Builds one row per enabled product in API order. It needs both creditProducts and skuDetails
     * to be set, and returns without changes if the fragment has no context.
     */
    private fun addCoinPackageViews() {
        val context = context
        if (context != null) {
            val products = this.creditProducts
            if (products == null) {
                return
            }
            val size = products.size
            for (i in 0 until size) {
                val creditProduct = products[i]
                if (creditProduct.isEnabled) {
                    val itemBinding = CoinPackageItemBinding.inflate(
                        LayoutInflater.from(context),
                        this.binding.layoutCoinPackages,
                        false
                    )
                    // The index counts all products, including disabled ones. Positions 0, 1 and 2
                    // get the large, medium and small icons, and position 5 falls back to the last
                    // (small) icon.
                    itemBinding.imgCoin.setImageResource(
                        if (i < this.coinIcons.size)
                            this.coinIcons[i % this.coinIcons.size]
                        else
                            this.coinIcons[this.coinIcons.size - 1]
                    )
                    // A store-localized price is preferred. The API's display price is shown when
                    // the store returned no details for this product.
                    val details = findSkuDetails(creditProduct.productId, this.skuDetails)
                    if (details != null) {
                        itemBinding.tvPrice.text = details.price
                    } else {
                        itemBinding.tvPrice.text = creditProduct.displayPrice
                    }
                    itemBinding.tvCoinAmount.text = creditProduct.amount.toString()
                    val user = SessionManager.get().user
                    // Bonus amounts appear only for a user whose power account has not expired,
                    // formatted as, for example, "+50" for a bonus of 50.
                    if (user == null || user.isPowerAccountExpired) {
                        itemBinding.layoutBonus.visibility = View.GONE
                    } else {
                        itemBinding.layoutBonus.visibility = View.VISIBLE
                        itemBinding.tvBonus.text =
                            String.format(Locale.ROOT, "+%s", creditProduct.bonusAmount.toString())
                    }
                    val label = creditProduct.label
                    if (label == null || label.isEmpty()) {
                        itemBinding.tvLabel.visibility = View.GONE
                    } else {
                        itemBinding.tvLabel.visibility = View.VISIBLE
                        itemBinding.tvLabel.text = creditProduct.label
                    }
                    itemBinding.tvPrice.tag = creditProduct
                    // Only rows with store details get a click handler. A row priced from the API
                    // fallback cannot start a purchase.
                    if (details != null) {
                        itemBinding.root.setOnClickListener { startPurchase(details) }
                    }
                    this.binding.layoutCoinPackages.addView(itemBinding.root)
                }
            }
            // The loading indicator is hidden once the loop ends, even when no product was
            // enabled.
            this.binding.loadingView.visibility = View.GONE
        }
    }

    /**
     * Called once per purchased sku. It shows a waiting notice and queues a background job to
     * verify the transaction, tagged with the saved store country.
     */
    fun submitTransaction(
        type: String,
        package_name: String,
        product_id: String,
        product_token: String,
        transaction_id: String
    ) {
        TopSheetDialog.show(
            getString(R.string.tw_plus_wait_verify),
            R.drawable.tw_in_app_transaction_icon,
            null
        )
        val iapTransaction = IapTransaction()
        iapTransaction.setPackageName(package_name)
        iapTransaction.setProductId(product_id)
        iapTransaction.setTransactionId(transaction_id)
        iapTransaction.setType(type)
        iapTransaction.setProductToken(product_token)
        iapTransaction.setCountryCode(AppPreferences.get().getStoreCountry(activity))
        IapProcessJob.enqueue(iapTransaction)
    }

    private inner class ClickListener :
        DebouncedClickListener(300) {
        override fun onDebouncedClick(view: View?) {
            if (view === binding.btnClose) {
                Analytics.logClick("cancel", cause)
                dismissAllowingStateLoss()
                return
            }
            if (view === binding.layoutWatchVideo) {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    AdsManager.showRewardVideo(
                        fragmentActivity,
                        object : AdRewardCallback() {
                            // Posting a reload event makes this dialog's subscriber redraw the
                            // video section on the main thread.
                            override fun onRewardedVideoLoaded(loaded: Boolean) {
                                EventBus.getDefault()
                                    .post(ReloadRewardVideoEvent())
                            }

                            override fun onRewardedVideoFinished(amount: Double, name: String?) {
                                // Stamps the current time, shifted by the session's time offset,
                                // as the user's next rewardable video time, then posts a reload so
                                // the video row reflects the new state.
                                val timeUtc =
                                    DateFormatter.format(
                                        Date(
                                            System.currentTimeMillis() + SessionManager.get().timeOffset
                                        )
                                    )
                                SessionManager.get().getUser().nextVideoRewardableTimeUtc = timeUtc
                                EventBus.getDefault().post(ReloadRewardVideoEvent())
                                Toast.makeText(
                                    fragmentActivity,
                                    fragmentActivity.getString(R.string.tw_reward_video_complete),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            // Closing the ad also closes this dialog.
                            override fun onClosed() {
                                Analytics.logClick("watch_ad", cause)
                                dismissAllowingStateLoss()
                            }

                            override fun onInitializing() {
                                Toast.makeText(
                                    activity,
                                    getText(R.string.tw_reward_video_is_initializing),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                    return
                }
                return
            }
            // Survey outcomes come back through surveyListener, registered in onResume.
            if (view === binding.layoutSurvey) {
                surveyManager.startSurvey()
                Analytics.logClick("do_a_survey", cause)
            }
        }
    }

    private inner class BillingCallbacks : BillingManager.BillingListener {

        override fun onBillingReady() {
            // Switches to the UI thread before touching fragment state and starting the Rx chain.
            requireActivity().runOnUiThread {
                // A null manager means the dialog was already dismissed, so nothing is loaded.
                if (billingManager != null) {
                    purchasing = true
                    // Resolves the country and then fetches credit products. Any failure in
                    // resolving the country falls back to fetching with "US". The chain is cut at
                    // ON_DESTROY.
                    loadCountryCode()
                        .`as`(
                            AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                    lifecycle,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        )
                        .subscribe(
                            { countryCode: String -> fetchCreditProducts(countryCode) },
                            { fetchCreditProducts("US") }
                        )
                }
            }
        }

        override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>) {
            val manager = billingManager
            val user = SessionManager.get().user
            // Results are ignored when the dialog was dismissed or no user is signed in.
            if (!(manager == null || user == null)) {
                // A response code of 0 is treated as success. Any other code records a Crashlytics
                // exception and returns; it is checked before the loop because a failed or
                // cancelled purchase comes with no purchases. A code of 1, the billing library's
                // user-cancelled code, skips the error alert.
                if (responseCode != 0) {
                    if (responseCode != 1) {
                        AlertDialog.Builder(activity)
                            .setMessage(getString(R.string.tw_plus_error_purchasing) + responseCode)
                            .setNeutralButton(getString(R.string.tw_ok), null)
                            .create()
                            .show()
                    }
                    FirebaseCrashlytics.getInstance()
                        .recordException(
                            Exception(
                                "Google billing purchase fail with error code: $responseCode"
                            )
                        )
                    return
                }
                // Each matching purchase is logged, has every one of its skus submitted as a
                // consumable transaction, ends the billing flow and dismisses the dialog.
                // Purchases with a different or missing account id are skipped.
                for (purchase in purchases) {
                    if (purchase != null) {
                        val accountIdentifiers = purchase.accountIdentifiers
                        // Only handle purchases made by the signed-in user
                        if (accountIdentifiers != null && !TextUtils.isEmpty(
                                accountIdentifiers.obfuscatedAccountId
                            ) && AccountUtils.obfuscatedId(user.id.toString()) == accountIdentifiers.obfuscatedAccountId
                        ) {
                            logPurchaseEvents(purchase)
                            for (sku in purchase.skus) {
                                submitTransaction(
                                    "consumable",
                                    purchase.packageName,
                                    sku,
                                    purchase.purchaseToken,
                                    purchase.orderId
                                )
                            }
                            manager.endPurchase()
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }

        override fun onSkuQueried(sku: String?, result: BillingResult?) {}
    }

    companion object Factory {
        private const val CAUSE_PARAM = "cause"

        @JvmStatic
        fun create(cause: String): GetCoinsDialog {
            val dialog = GetCoinsDialog()
            val args = Bundle()
            args.putString(CAUSE_PARAM, cause)
            dialog.arguments = args
            return dialog
        }
    }
}
