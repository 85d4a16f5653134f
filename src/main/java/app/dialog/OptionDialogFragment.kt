/*
 * Shows a confirm/cancel dialog whose confirm can be observed through the ConfirmListener
 * interface or a plain View.OnClickListener. One debounced handler serves both buttons, and cancel
 * only dismisses. Confirm calls clickListener, then onOptionClickListener with the confirm button
 * as its view, then dismisses. Either listener, both or neither may be set, and a null one is
 * skipped. Both listeners live only in fields, so they are lost if the fragment is recreated.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.innovate.IranCupid.R
import com.mingle.twine.TwineApplication
import databinding.OptionDialogBinding
import app.core.DebouncedClickListener

class OptionDialogFragment : BaseDialogFragment() {
    companion object Factory {
        @JvmStatic
        fun create(): OptionDialogFragment {
            val dialog = OptionDialogFragment()
            dialog.isCancelable = true
            return dialog
        }
    }

    private lateinit var binding: OptionDialogBinding

    var clickListener: ConfirmListener? = null

    /** Confirm listener in View form, as BaseTwineActivity (upload prompt) and MeetFragment set it. */
    var onOptionClickListener: View.OnClickListener? = null

    /**
     * Same effect as assigning onOptionClickListener directly; passing null removes it.
     */
    fun setOnActionClickListener(listener: View.OnClickListener?) {
        onOptionClickListener = listener
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    private val clickHandler = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v) {
                binding.cancelButton -> {
                    dismiss()
                }
                binding.confirmButton -> {
                    clickListener?.onConfirm()
                    // Runs after clickListener, with v being the confirm button, so a listener
                    // that checks the view id sees confirmButton.
                    onOptionClickListener?.onClick(v)
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.activity
        // Without an attached activity the dialog gets the application context and the default
        // theme instead of MediumDialogFragmentStyle.
        return if (context != null) {
            Dialog(context, R.style.MediumDialogFragmentStyle)
        } else {
            Dialog(TwineApplication.getInstance())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmButton.setOnClickListener(clickHandler)
        binding.cancelButton.setOnClickListener(clickHandler)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OptionDialogBinding.inflate(inflater, container, false)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        return binding.root
    }
}
