/*
 * The base inflates a shared frame, puts the subclass's view into its authContent container and
 * wires the frame's submit button to submitForm. Once the view exists, the done or go keyboard
 * action of the password and email fields, where the form has them, also calls submitForm. The
 * helpers read the email from the current view, derive a nickname from it, turn the terms text
 * into two links, and forward progress calls to the host only when it is a BaseTwineActivity.
 */
package app.onboarding.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.innovate.IranCupid.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.settings.PrivacyPolicyActivity
import com.mingle.twine.activities.settings.TermConditionsActivity

/**
 * Base of the sign-in form fragments: the subclass's form above a submit button; the button and
 * the keyboard's done action call [submitForm].
 */
abstract class BaseAuthFragment : Fragment() {

  abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

  abstract fun submitForm()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val frame = inflater.inflate(R.layout.auth_fragment_frame, container, false)
    // The frame layout must contain authContent and btnSubmit; the !! make a missing one fail at
    // once.
    val content = frame.findViewById<FrameLayout>(R.id.authContent)!!
    // content is passed as the parent for layout params, and the returned view must not be
    // attached yet, since addView attaches it here.
    content.addView(createContentView(inflater, content, savedInstanceState))
    frame.findViewById<View>(R.id.btnSubmit)!!.setOnClickListener { submitForm() }
    return frame
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Either field may be absent from a form; the safe calls skip it.
    view.findViewById<EditText>(R.id.etPassword)?.setOnEditorActionListener { _, actionId, _ -> onDone(actionId) }
    view.findViewById<EditText>(R.id.etEmail)?.setOnEditorActionListener { _, actionId, _ -> onDone(actionId) }
  }

  private fun onDone(actionId: Int): Boolean {
    // Returning false for other actions, such as next, leaves the keyboard's default handling in
    // place.
    if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_GO) return false
    submitForm()
    return true
  }

  /** The email field's text, trimmed. */
  fun getEmail(): String = view?.findViewById<EditText>(R.id.etEmail)?.text?.toString()?.trim() ?: ""

  /** The default nickname: the email's part before '@'. */
  fun getNickname(): String = getEmail().substringBefore('@')

  /** The terms text whose two markers (privacy first, terms last) open the two documents. */
  fun setupTermsText(textView: TextView) {
    // The terms marker is replaced first, at the last '%'; the privacy marker then becomes the
    // last '%', and since it sits earlier, the first replacement leaves its index unchanged.
    val text = SpannableStringBuilder(getString(R.string.tw_sign_up_terms_privacy))
    link(text, text.lastIndexOf("%"), getString(R.string.tw_policy_term_conditions), TermConditionsActivity::class.java)
    link(text, text.lastIndexOf("%"), getString(R.string.tw_policy_privacy_title), PrivacyPolicyActivity::class.java)
    // LinkMovementMethod is what lets the ClickableSpans receive taps.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.text = text
  }

  private fun link(text: SpannableStringBuilder, at: Int, title: String, screen: Class<*>) {
    // With no '%' left, the text stays as it is and no link is added.
    if (at < 0) return
    // Each marker is taken as the two characters starting at '%'; minOf keeps the range inside the
    // text when '%' is the last character.
    text.replace(at, minOf(at + 2, text.length), title)
    text.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        // A tap after the fragment has left its activity does nothing.
        withActivity { startActivity(Intent(it, screen)) }
      }
    }, at, at + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  /** The host's progress dialog. */
  fun setLoading(cancelable: Boolean) {
    (activity as? BaseTwineActivity)?.showProgress(cancelable)
  }

  /**
   * Does nothing when the host is not a BaseTwineActivity.
   */
  fun hideLoading() {
    (activity as? BaseTwineActivity)?.dismissProgress()
  }

  /**
   * activity is null once the fragment is detached, and then the block is skipped.
   */
  fun withActivity(block: (FragmentActivity) -> Unit) {
    activity?.let(block)
  }
}
