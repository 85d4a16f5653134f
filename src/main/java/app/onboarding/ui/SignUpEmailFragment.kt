package app.onboarding.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AccountUtils
import app.core.DialogHelper
import com.innovate.IranCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.SignUpInfoActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import androidx.lifecycle.Lifecycle
import databinding.SignUpEmailBinding
import retrofit2.HttpException
import api.ApiService

/**
 * `SignUpEmailFragment` is responsible for displaying the **email signup screen**.
 *
 * It checks with the server that the user's email is still available.
 */
class SignUpEmailFragment : BaseAuthFragment() {

  private lateinit var binding: SignUpEmailBinding

  public override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = SignUpEmailBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupTermsText(binding.tvTermsAndPrivacy)
    restoreEmailField()

  }

  /**
   * Validates the entered email with the server and, when it is available,
   * stores it on the activity and moves on.
   */
  override fun submitForm() {
    val activity = activity
    // Outside SignUpInfoActivity the form is not submitted at all.
    if (activity !is SignUpInfoActivity) return

    val email = binding.etEmail.text.toString().trim()

    ApiService.getInstance().validateEmail(email)
      .doOnSubscribe { setLoading(false) }
      .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
      .subscribe(
        { response ->
          hideLoading()
          if (response.isValid) {
            // Email and nickname are stored on the activity only after the server reports the
            // email as valid.
            activity.email = email
            activity.nickname = getNickname()
            activity.showLoginFragment(true)
          } else {
            showEmailTakenMessage(activity)
          }
        },
        { error ->
          hideLoading()
          if (error is HttpException) {
            val resp = TwineApplication.getInstance().retrofitHelper
              .parseError(error.response()?.errorBody())

            // The code is compared ignoring case. Any other HTTP error, or a body that does not
            // parse, offers a retry.
            if (resp != null && "email_has_already_been_taken".equals(resp.code, ignoreCase = true)) {
              showEmailTakenMessage(activity) // ✅ Show "Email already taken" message
            } else {
              showRetryDialog(activity)
            }
          } else {
            showRetryDialog(activity)
          }
        }
      )
  }

  private fun showRetryDialog(context: Context) {
    // No cancel action is given, so unlike the login screen, declining does not close the
    // activity.
    DialogHelper.showConfirmDialog(context
      ,getString(R.string.tw_error)
      ,getString(R.string.tw_confirm_retry)
      ,{ submitForm() }
      , null)
  }

  /**
   * Restores the previously entered email if returning from login.
   * This ensures that if the user toggles between login and signup,
   * they do not lose their entered email.
   */
  private fun restoreEmailField() {
    val signUpInfoActivity = activity
    if (signUpInfoActivity is SignUpInfoActivity) {
      // A null or empty stored email leaves the field untouched.
      if (!signUpInfoActivity.email.isNullOrEmpty()) {
        binding.etEmail.setText(signUpInfoActivity.email)

        // Validate email when returning to signup
        if (signUpInfoActivity.loginType == 2) {
          // Trims every character up to and including the space, control characters too, not only
          // whitespace.
          val email = binding.etEmail.text.toString().trim { it <= ' ' }
          // This only clears the error for a valid email. An invalid one leaves the error view as
          // it was.
          if (AccountUtils.isValidEmail(email)) {
            binding.tvEmailError.visibility = View.GONE
          }
        }
      }
    }
  }

  private fun showEmailTakenMessage(context: Context) {
    DialogHelper.showMessageDialog(
      context,
      context.getString(R.string.tw_email_already_taken),
      null
    )
  }

}
