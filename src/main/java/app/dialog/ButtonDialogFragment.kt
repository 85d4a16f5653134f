/*
 * Shows a one-button dialog. create() returns a cancelable instance, and createView inflates the
 * layout and clears the window background. onViewCreated then attaches one debounced handler to
 * the confirm button, and a confirm click runs the optional ClickListener before dismissing.
 * binding is assigned in createView, so createView must run before onViewCreated and before any
 * click.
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
import databinding.ButtonDialogBinding
import app.core.DebouncedClickListener

class ButtonDialogFragment : BaseDialogFragment() {
    companion object Factory {
        fun create(): ButtonDialogFragment {
            val dialog = ButtonDialogFragment()
            dialog.isCancelable = true
            return dialog
        }
    }

    private lateinit var binding: ButtonDialogBinding

    /**
     * Held only in this field, not in arguments, so a fragment recreated by the system has none
     * and confirm just dismisses.
     */
    var clickListener: ClickListener? = null

    interface ClickListener  {
        fun onClick()
    }

    private val clickHandler = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v) {
                // v is compared with equals against the button, so only confirmButton matches and
                // any other view does nothing.
                binding.confirmButton -> {
                    clickListener?.onClick()
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.activity
        // activity is null when the fragment is detached; the fallback builds the Dialog on the
        // application object without the MediumDialogFragmentStyle theme.
        return if (context != null) {
            Dialog(context, R.style.MediumDialogFragmentStyle)
        } else {
            Dialog(TwineApplication.getInstance())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmButton.setOnClickListener(clickHandler)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ButtonDialogBinding.inflate(inflater, container, false)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        return binding.root
    }
}
