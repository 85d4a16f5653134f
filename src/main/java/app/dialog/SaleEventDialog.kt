/*
 * Shows a sale dialog whose colour, banner image and end time come from the factory's argument
 * bundle. onCreate reads the three strings back. createView loads the banner, tints the primary
 * button, starts the countdown and wires both buttons, and onDestroy cancels the countdown. Clicks
 * are forwarded to the caller without dismissing, while the countdown finishing closes the dialog.
 * Every dismissal reports to PendingUiQueue and then to the optional DismissListener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core.AccountUtils
import app.core.DebouncedClickListener
import app.core.GlideUtils
import app.core.PendingUiQueue
import app.core.SaleEventCountDownHelper
import com.innovate.IranCupid.R
import databinding.SaleEventBinding
import java.lang.ref.WeakReference

class SaleEventDialog : BaseDialogFragment() {
    companion object Factory {
        /**
         * Creates new instance of DialogFragment:
         *
         * @param eventColor Color of dialog
         * @param bannerUrl Image url
         * @param endDate Sales end date
         */
        @JvmStatic
        fun create(eventColor: String, bannerUrl: String, endDate: String): SaleEventDialog {
            // The values go into arguments, not fields, so they survive the system recreating the
            // fragment; onCreate reads them back under the same keys.
            val dialog = SaleEventDialog()
            val arguments = Bundle()
            arguments.putString("event_color", eventColor)
            arguments.putString("banner_url", bannerUrl)
            arguments.putString("end_date", endDate)
            dialog.arguments = arguments
            return dialog
        }
    }

    /**
     * Clicks are only forwarded; neither listener dismisses the dialog, and unlike the arguments
     * these fields are not kept across recreation.
     */
    var primaryClickListener: View.OnClickListener? = null
    var secondaryClickListener: View.OnClickListener? = null
    var dismissListener: DismissListener? = null

    private lateinit var binding: SaleEventBinding
    private var eventColor: String = ""
    private var bannerUrl: String = ""
    private var endDate: String = ""
    /**
     * Assigned only by showCountdown, which createView calls; onDestroy therefore checks
     * isInitialized before cancelling.
     */
    private lateinit var saleEventCountDownHelper: SaleEventCountDownHelper

    private fun showCountdown(endDate: String) {
        // binding must already be inflated because countdownText is passed in; the label prefix
        // string is resolved once, here.
        saleEventCountDownHelper = SaleEventCountDownHelper(
            WeakReference(this.context),
            endDate,
            object : SaleEventCountDownHelper.OnFinishListener {
                override fun onFinish() {
                    // The timer may end after the state is saved (app in the background).
                    dismissAllowingStateLoss()
                }
            },
            binding.countdownText,
            getString(R.string.tw_sale_event_sale_ends_in)
        )
        saleEventCountDownHelper.start()
    }

    private val clickHandler = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            when (v) {
                binding.primaryButton -> primaryClickListener?.onClick(v)
                binding.secondaryButton -> secondaryClickListener?.onClick(v)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Bundle.getString(key, default) returns the default when the key is missing or maps
            // to null, so a missing event_color becomes Integer.toHexString of tw_primaryColor.
            eventColor = arguments!!.getString(
                "event_color",
                Integer.toHexString(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tw_primaryColor
                    )
                )
            )
            bannerUrl = arguments!!.getString("banner_url", "")
            endDate = arguments!!.getString("end_date", "")
        } else {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogFragmentStyle)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()

        // Not started when the dialog closed before its view was built (no arguments).
        if (::saleEventCountDownHelper.isInitialized) saleEventCountDownHelper.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The queue is told first, then the caller's listener; both run for every dismissal,
        // including the one the countdown triggers.
        PendingUiQueue.getInstance().onDismissed(this)
        dismissListener?.onDismiss()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SaleEventBinding.inflate(inflater, container, false)

        // Placeholder and error are both a solid block of the event colour, so a slow or failed
        // banner load still shows the sale colour.
        GlideUtils
            .getRequestManager(binding.banner.context)
            .load(bannerUrl)
            .error(ColorDrawable(parseColorOrDefault(requireContext(), eventColor)))
            .placeholder(ColorDrawable(parseColorOrDefault(requireContext(), eventColor)))
            .crossFade()
            .into(binding.banner)

        val buttonBackground = ContextCompat.getDrawable(
            binding.primaryButton.context,
            R.drawable.tw_dialog_primary_button_background
        )
        AccountUtils.setTint(
            parseColorOrDefault(requireContext(), eventColor),
            buttonBackground
        )

        binding.primaryButton.background = buttonBackground

        showCountdown(endDate)

        val showTomorrowText = getString(R.string.tw_sale_event_show_tomorrow)
        val spannableString = SpannableString(showTomorrowText)
        // The span runs from 0 to the text's length with no flags, so the whole secondary label is
        // underlined.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)

        binding.secondaryButton.text = spannableString

        binding.primaryButton.setOnClickListener(clickHandler)
        binding.secondaryButton.setOnClickListener(clickHandler)

        return binding.root
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
     * otherwise; for example, "#FF8800" parses, while "orange-ish" lands in the catch and yields
     * tw_primaryColor.
     */
    private fun parseColorOrDefault(context: Context, hex: String): Int {
        var ret: Int
        try {
            ret = Color.parseColor(hex)
        } catch (e: Exception) {
            e.printStackTrace()
            ret = ContextCompat.getColor(context, R.color.tw_primaryColor)
        }
        return ret
    }

    interface DismissListener {
        fun onDismiss()
    }
}
