/*
 * Runs the email sign-in screen: submitForm sends the typed email and password to the login API
 * and routes the result to handleLoginSuccess or handleError. On success the local Room database
 * is cleared before the user reaches the handler, which saves the credentials and channel
 * preferences and then hands the user to the hosting BaseLogOnActivity. On failure, the server's
 * parsed error code picks between a message, a retry dialog or nothing. The subscription is tied
 * to the fragment lifecycle and disposed on destroy.
 */
package app.onboarding.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.DebouncedClickListener
import app.core.DeviceFileStore
import app.core.DialogHelper
import com.innovate.IranCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.BannedActivity
import com.mingle.twine.activities.onboarding.BaseLogOnActivity
import com.mingle.twine.activities.onboarding.password.ForgotPasswordActivity
import com.mingle.twine.models.User
import com.mingle.twine.room.TwineRoomDatabase
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.common.ErrorLogger
import androidx.lifecycle.Lifecycle
import prefs.AppPreferences
import databinding.ForgotPasswordBinding
import retrofit2.HttpException
import api.ApiService

/**
 * @brief `ForgotPasswordFragment` shows the email and password login screen,
 * with a link to password recovery.
 */
class ForgotPasswordFragment : BaseAuthFragment() {
  private val clickListener = object : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
      if (v == binding.tvForgotPassword) {
        openForgotPasswordActivity()
      }
    }
  }

  /**
   * Set in createContentView; reading it before then throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: ForgotPasswordBinding

  override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ForgotPasswordBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val spannable = SpannableString(getString(R.string.tw_forgot_password))
    // Underlines the whole text, from 0 to its length.
    spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
    binding.tvForgotPassword.text = spannable

    setupTermsText(binding.tvTermsAndPrivacy)
    binding.tvForgotPassword.setOnClickListener(clickListener)
  }

  /**
   * Submits the login form using email and password.
   */
  override fun submitForm() {
    val email = binding.etEmail.text.toString().trim()
    // Only the email is trimmed; the password is sent exactly as typed, spaces included.
    val password = binding.etPassword.text.toString()

    ApiService.getInstance().login(email, password)
      .doOnSubscribe { setLoading(false) }
      .map { user ->
        TwineRoomDatabase.getInstance(TwineApplication.getInstance()).clearAllTables()
        user
      }
      .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
      .subscribe(
        { user ->
          hideLoading()
          handleLoginSuccess(user)
        },
        { error ->
          hideLoading()
          handleError(error)
        }
      )
  }

  private fun handleError(e: Throwable) {
    if (e is HttpException) {
      val error = TwineApplication.getInstance().retrofitHelper
        .parseError(e.response()?.errorBody())
      // For example, code "account_is_not_found" shows the server's message, "under_maintenance"
      // shows nothing here, and any other code or an unparsable body offers a retry.
      if (error != null && error.code == "account_is_not_found") {
        showMessage(error.message)
      } else if (error == null || error.code != "under_maintenance") {
        // Maintenance errors get no retry dialog.
        showRetryDialog()
      }
    } else {
      showRetryDialog()
    }
  }

  /**
   * Handles successful login response.
   */
  private fun handleLoginSuccess(user: User?) {
    val activity = activity

    // A null user, or a host that is not a BaseLogOnActivity, ends the flow silently with no
    // dialog.
    if (user != null && activity is BaseLogOnActivity) {
      // Check if banned
      if (user.isBanned) {
        // Banned accounts leave before the token or preferences are saved.
        BannedActivity.start(activity)
        activity.finish()
        return
      }

      // Save token
      DeviceFileStore.saveDeviceCredentials(
        TwineApplication.getInstance().applicationContext,
        AppPreferences.getInstance().getDeviceId(TwineApplication.getInstance()),
        user.authToken
      )

      // Save preferences
      val ageRange = user.channelSetting?.ageRange
      if (!ageRange.isNullOrEmpty()) {
        // For example, "18,35" gives min 18 and max 35, while "18," becomes ["18"] once the
        // trailing empty piece is dropped, so size is 1 and nothing is stored.
        val list = ageRange.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (list.size == 2) {
          try {
            // Both values are parsed before either is saved, so "18,x" stores neither value and
            // the error is only logged.
            val min = list[0].toInt()
            val max = list[1].toInt()
            AppPreferences.getInstance()
              .setMinAge(TwineApplication.getInstance(), min)
            AppPreferences.getInstance()
              .setMaxAge(TwineApplication.getInstance(), max)
          } catch (e: Exception) {
            ErrorLogger.logError(e)
          }
        }
      }

      if (!user.countryCode.isNullOrEmpty()) {
        AppPreferences.getInstance().setCountryCode(
          TwineApplication.getInstance().applicationContext, user.countryCode)
      }

      if (!user.location.isNullOrEmpty()) {
        AppPreferences.getInstance().setLocation(
          TwineApplication.getInstance().applicationContext, user.location)
      }

      // Called last so the saved token and preferences are already in place when the activity
      // continues.
      activity.completeLogin(user)
    }
  }

  /**
   * Utility function to show a message to the user.
   */
  private fun showMessage(message: String?) {
    if (message != null && activity != null) {
      DialogHelper.showMessageDialog(activity!!, message, null)
    }
  }

  private fun showRetryDialog() {
    val activity = activity
    if (activity != null) {
      // Confirm resubmits with the current field values and cancel closes the activity; nothing is
      // shown if the fragment is detached.
      DialogHelper.showConfirmDialog(
        activity,
        activity.getString(R.string.tw_error),
        activity.getString(R.string.tw_confirm_retry),
        { submitForm() },
        { activity.finish() }
      )
    }
  }

  private fun openForgotPasswordActivity() {
    withActivity {
      startActivity(Intent(it, ForgotPasswordActivity::class.java))
    }
  }
}
