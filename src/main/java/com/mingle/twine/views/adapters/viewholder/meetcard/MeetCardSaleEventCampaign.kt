/*
 * Shows a sale-campaign card in a swipe deck, with a tint colour, an image, a countdown, a feature
 * list and two buttons that open the purchase screen or swipe the card away. Binder classes from
 * the placeholderview library copy views from the layout into the card's nullable fields in
 * bindViews, then call onResolve from resolveView, which reads those fields. That order is
 * required: a step in onResolve whose view is still null is skipped. The swipe and directional
 * binders also pass head, swipe-in and swipe-out events to onShow, onSwipedIn and onSwipedOut. The
 * countdown helper is the card's own state, created in onResolve and reset on each swipe event.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.core.AccountUtils
import app.core.GlideUtils
import app.core.SaleEventCountDownHelper
import app.core.SaleEventFeatures
import app.core.UserAccountManager

import app.inbox.SaleEventFeaturesAdapter

import com.innovate.IranCupid.R
import com.makeramen.roundedimageview.RoundedImageView
import com.mindorks.placeholderview.LoadMoreCallbackBinder
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalView
import com.mindorks.placeholderview.SwipeDirectionalViewBinder
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import com.mingle.twine.models.SaleEventCampaign

import java.lang.ref.WeakReference

/**
 * Card model shared by all the binders below. It keeps the deck view for its context and for
 * swiping itself away, and it is the click listener for both buttons.
 */
@SuppressLint("NonConstantResourceId")
class MeetCardSaleEventCampaign(var swipePlaceHolderView: SwipePlaceHolderView?,
                                var saleEventCampaign: SaleEventCampaign,
                                var callback: MeetCardCallback?) : View.OnClickListener {

    /**
     * Assigned only in checkToDisplayCountDown when the holder view has a context; null until then.
     */
    private var saleEventCountDownHelper: SaleEventCountDownHelper? = null

    /**
     * Replaced with a new adapter each time displaySaleEventCampaignFeatures runs.
     */
    private var mAdapter: SaleEventFeaturesAdapter? = null

    /**
     * This field and the view fields below are filled by a binder's bindViews and set back to null
     * by the swipe, simple and directional binders' unbind, so every use goes through a null-safe
     * call.
     */
    @JvmField
    var tvAllAwesomeFeatures: TextView? = null

    @JvmField
    var rivSaleEvent: RoundedImageView? = null

    @JvmField
    var tvCountDown: TextView? = null

    @JvmField
    var rvFeatures: RecyclerView? = null

    @JvmField
    var btnGetNow: Button? = null

    @JvmField
    var tvLater: TextView? = null

    /**
     * This and swipeCloseImage are always hidden in onResolve, so the card shows no like or close
     * overlay.
     */
    @JvmField
    var swipeLikeImage: ImageView? = null

    @JvmField
    var swipeCloseImage: ImageView? = null

    /**
     * Runs from onResolve. It needs the deck's context, so with no context no new helper is built
     * and the field keeps the old, cancelled helper.
     */
    private fun checkToDisplayCountDown() {
        // A helper from an earlier resolve is stopped, so its finish cannot skip another card.
        saleEventCountDownHelper?.cancel()
        // The helper gets the context through a WeakReference, so a running countdown does not
        // keep the context from being collected.
        swipePlaceHolderView?.context?.let { context ->
            saleEventCountDownHelper = SaleEventCountDownHelper(WeakReference(
                    context),
                    saleEventCampaign.endTime,
                    object : SaleEventCountDownHelper.OnFinishListener {
                        // When the campaign's end time is reached, the card swipes itself out the
                        // same way the Later button does.
                        override fun onFinish() {
                            skip()
                        }
                    },
                    tvCountDown,
                    context.getString(R.string.tw_sale_event_sale_ends_in))
            // The helper is started right after it is built, so the countdown text updates as soon
            // as the card resolves.
            saleEventCountDownHelper?.start()
        }
    }

    /**
     * Builds a new adapter and attaches it before submitting the list, so the RecyclerView is
     * never left with the previous resolve's adapter. Nothing happens without a context.
     */
    private fun displaySaleEventCampaignFeatures() {
        swipePlaceHolderView?.context?.let { context ->
            mAdapter = SaleEventFeaturesAdapter()
            rvFeatures?.adapter = mAdapter
            // The feature list comes from SaleEventFeatures and depends on the context it is
            // given.
            mAdapter?.submitList(SaleEventFeatures.getFeatures(context))
        }
    }

    /**
     * Starts the power-account screen with the source tag "meet_ad_card", then schedules a swipe
     * 500 ms later. The delayed swipe is posted even when no context was found.
     */
    private fun openSaleEventCampaignScreen() {
        swipePlaceHolderView?.context?.let { context ->
            context.startActivity(PowerAccountActivity.createIntent(context, "meet_ad_card"))
        }
        // Swipe the card away shortly after opening the purchase screen
        swipePlaceHolderView?.postDelayed({ swipePlaceHolderView?.doSwipe(false) }, 500L)
    }

    /**
     * Compares by reference against the current button fields. After unbind those fields are null,
     * so no click matches and nothing happens. Clicks on any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            btnGetNow -> openSaleEventCampaignScreen()
            tvLater -> skip()
        }
    }

    /**
     * Sets up the card each time the binder resolves it: hide the overlays, tint, load the image,
     * start the countdown, fill the features, then attach the click listeners.
     */
    fun onResolve() {
        swipeLikeImage?.visibility = View.GONE
        swipeCloseImage?.visibility = View.GONE
        // Uses the campaign colour when it is non-empty. Otherwise it uses the app primary colour
        // as hex, for example an opaque int 0xFF3F51B5 becomes "#ff3f51b5", which Color.parseColor
        // reads as #AARRGGBB.
        val tintColor = if (!TextUtils.isEmpty(saleEventCampaign.color)) {
            saleEventCampaign.color
        } else {
            "#" + Integer.toHexString(ContextCompat.getColor(TwineApplication.getInstance(), R.color.tw_primaryColor))
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
        // non-empty campaign colour must be in a form it accepts, such as "#RRGGBB".
        tvAllAwesomeFeatures?.setTextColor(Color.parseColor(tintColor))
        tvLater?.setTextColor(Color.parseColor(tintColor))
        btnGetNow?.run {
            // The primary-button background is loaded, tinted with the campaign colour and only
            // then set, so the button matches the text tint.
            val d = ContextCompat.getDrawable(context, R.drawable.tw_dialog_primary_button_background)
            AccountUtils.setTint(Color.parseColor(tintColor), d)
            background = d
        }
        // The placeholder and error drawables are both a flat tint-coloured drawable, so a missing
        // or failed image still shows a solid block of the campaign colour.
        rivSaleEvent?.let {
            GlideUtils.getRequestManager(it.context)
                    .load(saleEventCampaign.imageUrl)
                    .placeholder(ColorDrawable(Color.parseColor(tintColor)))
                    .error(ColorDrawable(Color.parseColor(tintColor)))
                    .crossFade()
                    .into(it)
        }
        // Runs after the views are tinted and bound, so the helper writes into the tvCountDown
        // that was just bound.
        checkToDisplayCountDown()
        displaySaleEventCampaignFeatures()
        // Both buttons use this card as their listener, so onClick picks the action by which view
        // was clicked.
        btnGetNow?.run {
            setOnClickListener(this@MeetCardSaleEventCampaign)
        }
        tvLater?.run {
            setOnClickListener(this@MeetCardSaleEventCampaign)
        }
    }

    /**
     * The animated flag is not used. It only calls reset on the helper, and only if one was built.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onSwipedOut(animated: Boolean) {
        saleEventCountDownHelper?.reset()
    }

    /**
     * Same as onSwipedOut: any existing countdown helper is reset.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onSwipedIn(animated: Boolean) {
        saleEventCountDownHelper?.reset()
    }

    /**
     * Tells the account manager that a sale campaign card was shown, then calls the callback with
     * null because this card has no profile to pass.
     */
    fun onShow() {
        val userManager = UserAccountManager.getInstance()
        userManager.onSaleEventCampaignCardShown()
        callback?.onCardShown(null)
    }

    /**
     * Same swipe call as the delayed one in openSaleEventCampaignScreen. It does nothing if the
     * deck reference is null.
     */
    private fun skip() {
        swipePlaceHolderView?.doSwipe(false)
    }

    //swipe view
    class SwipeViewBinder(meetCardSaleEventCampaign: MeetCardSaleEventCampaign) :
            com.mindorks.placeholderview.SwipeViewBinder<MeetCardSaleEventCampaign,
                    SwipePlaceHolderView.FrameView,
                    SwipePlaceHolderView.SwipeOption,
                    SwipeDecor>(meetCardSaleEventCampaign,
                    R.layout.layout_sale_event_campaign_card,
                    true) {
        /**
         * Only clears when a resolver is set and the binder is nullable. It drops every view field
         * and then the resolver, so the card no longer refers to this layout's views.
         */
        override fun unbind() {
            val campaign = resolver
            val nullable = isNullable
            if (campaign != null && nullable) {
                campaign.tvAllAwesomeFeatures = null
                campaign.rivSaleEvent = null
                campaign.tvCountDown = null
                campaign.rvFeatures = null
                campaign.btnGetNow = null
                campaign.tvLater = null
                campaign.swipeLikeImage = null
                campaign.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }

        /**
         * The head event goes to onShow, which records the impression and notifies the callback.
         */
        override fun bindSwipeHead(advertisements: MeetCardSaleEventCampaign) {
            advertisements.onShow()
        }

        /**
         * Both swipe-in and swipe-out only lead to a countdown reset.
         */
        override fun bindSwipeIn(advertisements: MeetCardSaleEventCampaign, animated: Boolean) {
            advertisements.onSwipedIn(animated)
        }

        override fun bindSwipeOut(advertisements: MeetCardSaleEventCampaign, animated: Boolean) {
            advertisements.onSwipedOut(animated)
        }

        /**
         * Looks up each view in the card layout. The btnLike and btnClose ids fill the overlay
         * image fields that onResolve hides.
         */
        override fun bindViews(advertisements: MeetCardSaleEventCampaign, viewBinder: SwipePlaceHolderView.FrameView) {
            advertisements.tvAllAwesomeFeatures = viewBinder.findViewById(R.id.tv_all_awesome_features)
            advertisements.rivSaleEvent = viewBinder.findViewById(R.id.riv_sale_event)
            advertisements.tvCountDown = viewBinder.findViewById(R.id.tv_count_down)
            advertisements.rvFeatures = viewBinder.findViewById(R.id.rv_features)
            advertisements.btnGetNow = viewBinder.findViewById(R.id.btn_get_now)
            advertisements.tvLater = viewBinder.findViewById(R.id.tv_later)
            advertisements.swipeLikeImage = viewBinder.findViewById(R.id.btnLike)
            advertisements.swipeCloseImage = viewBinder.findViewById(R.id.btnClose)
        }

        /**
         * Runs after bindViews, so onResolve sees the views just looked up.
         */
        override fun resolveView(advertisements: MeetCardSaleEventCampaign) {
            advertisements.onResolve()
        }

        /**
         * Click handling is not done here; onResolve attaches the card itself as the listener on
         * the two buttons.
         */
        override fun bindClick(advertisements: MeetCardSaleEventCampaign, viewBinder: SwipePlaceHolderView.FrameView) {}

        override fun bindLongClick(advertisements: MeetCardSaleEventCampaign, viewBinder: SwipePlaceHolderView.FrameView) {}

        /**
         * The swipe-state hooks are left empty, so dragging changes nothing on this card.
         */
        override fun bindSwipeCancelState() {}

        override fun bindSwipeInState() {}

        override fun bindSwipeOutState() {}

        override fun bindSwipeView(viewBinder: SwipePlaceHolderView.FrameView) {}

        override fun bindViewPosition(advertisements: MeetCardSaleEventCampaign, position: Int) {}

        override fun recycleView() {
            getResolver()
        }
    }

    //simple view
    open class ViewBinder(meetCardSaleEventCampaign: MeetCardSaleEventCampaign) :
            com.mindorks.placeholderview.ViewBinder<MeetCardSaleEventCampaign, View>(meetCardSaleEventCampaign,
                    R.layout.layout_sale_event_campaign_card,
                    true) {
        /**
         * Same clearing as the swipe binder. This binder has no swipe callbacks, so onShow and the
         * reset calls never run through it, though onResolve still starts the countdown.
         */
        override fun unbind() {
            val campaign = resolver
            val nullable = isNullable
            if (campaign != null && nullable) {
                campaign.tvAllAwesomeFeatures = null
                campaign.rivSaleEvent = null
                campaign.tvCountDown = null
                campaign.rvFeatures = null
                campaign.btnGetNow = null
                campaign.tvLater = null
                campaign.swipeLikeImage = null
                campaign.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }

        /**
         * Same lookups as the swipe binder, done on a plain View.
         */
        override fun bindViews(advertisements: MeetCardSaleEventCampaign, viewBinder: View) {
            advertisements.tvAllAwesomeFeatures = viewBinder.findViewById(R.id.tv_all_awesome_features)
            advertisements.rivSaleEvent = viewBinder.findViewById(R.id.riv_sale_event)
            advertisements.tvCountDown = viewBinder.findViewById(R.id.tv_count_down)
            advertisements.rvFeatures = viewBinder.findViewById(R.id.rv_features)
            advertisements.btnGetNow = viewBinder.findViewById(R.id.btn_get_now)
            advertisements.tvLater = viewBinder.findViewById(R.id.tv_later)
            advertisements.swipeLikeImage = viewBinder.findViewById(R.id.btnLike)
            advertisements.swipeCloseImage = viewBinder.findViewById(R.id.btnClose)
        }

        /**
         * Resolve fully sets up the card, just as in the swipe binders.
         */
        override fun resolveView(advertisements: MeetCardSaleEventCampaign) {
            advertisements.onResolve()
        }

        override fun bindClick(advertisements: MeetCardSaleEventCampaign, viewBinder: View) {}

        override fun bindLongClick(advertisements: MeetCardSaleEventCampaign, viewBinder: View) {}

        override fun bindViewPosition(advertisements: MeetCardSaleEventCampaign, position: Int) {}

        override fun recycleView() {
            getResolver()
        }
    }

    //expandable view
    class ExpandableViewBinder(meetCardSaleEventCampaign: MeetCardSaleEventCampaign) :
            com.mindorks.placeholderview.ExpandableViewBinder<MeetCardSaleEventCampaign, View>(meetCardSaleEventCampaign,
                    R.layout.layout_sale_event_campaign_card,
                    true,
                    false,
                    false) {

        /**
         * A click anywhere on the card root toggles between expanded and collapsed. This listener
         * is separate from the button listeners set in onResolve.
         */
        override fun bindToggle(advertisements: MeetCardSaleEventCampaign, viewBinder: View) {
            viewBinder.setOnClickListener {
                if (isExpanded) collapse() else expand()
            }
        }

        /**
         * Fills the same fields as the other binders. They are never cleared, because this
         * binder's unbind is empty.
         */
        override fun bindViews(advertisements: MeetCardSaleEventCampaign, viewBinder: View) {
            advertisements.tvAllAwesomeFeatures = viewBinder.findViewById(R.id.tv_all_awesome_features)
            advertisements.rivSaleEvent = viewBinder.findViewById(R.id.riv_sale_event)
            advertisements.tvCountDown = viewBinder.findViewById(R.id.tv_count_down)
            advertisements.rvFeatures = viewBinder.findViewById(R.id.rv_features)
            advertisements.btnGetNow = viewBinder.findViewById(R.id.btn_get_now)
            advertisements.tvLater = viewBinder.findViewById(R.id.tv_later)
            advertisements.swipeLikeImage = viewBinder.findViewById(R.id.btnLike)
            advertisements.swipeCloseImage = viewBinder.findViewById(R.id.btnClose)
        }

        /**
         * Resolving here also starts a countdown, whose finish swipes the deck if one was given.
         */
        override fun resolveView(advertisements: MeetCardSaleEventCampaign) {
            advertisements.onResolve()
        }

        @Deprecated("Deprecated in Java")
        override fun bindAnimation(animationType: Int, animationFactor: Int, viewBinder: View) {}

        override fun bindChildPosition(position: Int) {}

        override fun bindClick(advertisements: MeetCardSaleEventCampaign, viewBinder: View) {}

        /**
         * Expanding and collapsing change nothing else on the card.
         */
        override fun bindCollapse(advertisements: MeetCardSaleEventCampaign) {}

        override fun bindExpand(advertisements: MeetCardSaleEventCampaign) {}

        override fun bindLongClick(advertisements: MeetCardSaleEventCampaign, viewBinder: View) {}

        override fun bindParentPosition(position: Int) {}

        override fun bindViewPosition(advertisements: MeetCardSaleEventCampaign, position: Int) {}

        override fun recycleView() {
            getResolver()
        }

        /**
         * Unlike the other binders, this one leaves the view fields and the resolver set when it
         * unbinds.
         */
        @Deprecated("Deprecated in Java")
        override fun unbind() {}
    }

    class DirectionalViewBinder(meetCardSaleEventCampaign: MeetCardSaleEventCampaign) :
            SwipeDirectionalViewBinder<MeetCardSaleEventCampaign, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor>(meetCardSaleEventCampaign,
                    R.layout.layout_sale_event_campaign_card,
                    true) {
        /**
         * Same clearing rule as the other swipe binder: only when a resolver is set and the binder
         * is nullable.
         */
        override fun unbind() {
            val campaign = resolver
            val nullable = isNullable
            if (campaign != null && nullable) {
                campaign.tvAllAwesomeFeatures = null
                campaign.rivSaleEvent = null
                campaign.tvCountDown = null
                campaign.rvFeatures = null
                campaign.btnGetNow = null
                campaign.tvLater = null
                campaign.swipeLikeImage = null
                campaign.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }

        /**
         * This directional binder follows the same head, swipe-in and swipe-out path as
         * SwipeViewBinder.
         */
        override fun bindSwipeHead(advertisements: MeetCardSaleEventCampaign) {
            advertisements.onShow()
        }

        override fun bindSwipeIn(advertisements: MeetCardSaleEventCampaign, animated: Boolean) {
            advertisements.onSwipedIn(animated)
        }

        override fun bindSwipeOut(advertisements: MeetCardSaleEventCampaign, animated: Boolean) {
            advertisements.onSwipedOut(animated)
        }

        /**
         * Same id-to-field mapping as the other binders.
         */
        override fun bindViews(advertisements: MeetCardSaleEventCampaign, viewBinder: SwipePlaceHolderView.FrameView) {
            advertisements.tvAllAwesomeFeatures = viewBinder.findViewById(R.id.tv_all_awesome_features)
            advertisements.rivSaleEvent = viewBinder.findViewById(R.id.riv_sale_event)
            advertisements.tvCountDown = viewBinder.findViewById(R.id.tv_count_down)
            advertisements.rvFeatures = viewBinder.findViewById(R.id.rv_features)
            advertisements.btnGetNow = viewBinder.findViewById(R.id.btn_get_now)
            advertisements.tvLater = viewBinder.findViewById(R.id.tv_later)
            advertisements.swipeLikeImage = viewBinder.findViewById(R.id.btnLike)
            advertisements.swipeCloseImage = viewBinder.findViewById(R.id.btnClose)
        }

        /**
         * Resolve sets up the card the same way as the other binders.
         */
        override fun resolveView(advertisements: MeetCardSaleEventCampaign) {
            advertisements.onResolve()
        }

        override fun bindClick(advertisements: MeetCardSaleEventCampaign, viewBinder: SwipePlaceHolderView.FrameView) {}

        override fun bindLongClick(advertisements: MeetCardSaleEventCampaign, viewBinder: SwipePlaceHolderView.FrameView) {}

        override fun bindSwipeCancelState() {}

        /**
         * The direction-specific hooks are empty, so the card behaves the same whichever way it is
         * swiped.
         */
        override fun bindSwipeInDirectional(direction: SwipeDirection) {}

        override fun bindSwipeInState() {}

        override fun bindSwipeOutDirectional(direction: SwipeDirection) {}

        override fun bindSwipeOutState() {}

        /**
         * Touch positions are not used, so the card does not react while being dragged.
         */
        override fun bindSwipeTouch(xStart: Float, yStart: Float, xCurrent: Float, yCurrent: Float) {}

        override fun bindSwipeView(viewBinder: SwipePlaceHolderView.FrameView) {}

        override fun bindSwipingDirection(direction: SwipeDirection) {}

        override fun bindViewPosition(advertisements: MeetCardSaleEventCampaign, position: Int) {}

        override fun recycleView() {
            getResolver()
        }
    }

    /**
     * Gets binding, resolving and unbinding from ViewBinder. Its load-more hook does nothing.
     */
    class LoadMoreViewBinder(meetCardSaleEventCampaign: MeetCardSaleEventCampaign) : ViewBinder(meetCardSaleEventCampaign), LoadMoreCallbackBinder<MeetCardSaleEventCampaign> {
        override fun bindLoadMore(advertisements: MeetCardSaleEventCampaign) {}
    }
}
