package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.innovate.IranCupid.R;

import app.core.BlurTransform;
import app.core.GlideUtils;
import app.core.PendingUiQueue;
import com.mingle.twine.TopSheetDialogBinding;

/**
 * TopSheetDialog is a custom dialog that appears at the top of the screen and displays
 * a message with optional profile and right-side images. It dismisses automatically
 * after a fixed delay unless the user taps it first.
 */
public class TopSheetDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    private static final String ARG_CONTENT = "com.innovate.IranCupid.ARG_CONTENT";
    private static final String ARG_DESCRIPTION = "com.innovate.IranCupid.ARG_DESCRIPTION";
    private static final String ARG_BLUR_IMG_LEFT = "com.innovate.IranCupid.ARG_BLUR_IMG_LEFT";
    private static final String ARG_IMG_PROFILE = "com.innovate.IranCupid.ARG_IMG_PROFILE";
    private static final String ARG_IMG_RIGHT = "com.innovate.IranCupid.ARG_IMG_RIGHT";
    private static final String ARG_IMG_RIGHT_URL = "com.innovate.IranCupid.ARG_IMG_RIGHT_URL";
    /**
     * Bound to the main looper: the static show methods may be called from EventBus threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks cancels exactly the posted timeout. The 2000 ms
     * timeout is posted again each time the sheet view is created.
     */
    private final Runnable autoDismissTask = this::dismissIfShowing;
    // View binding for the layout
    private TopSheetDialogBinding binding;
    // Callback for action events
    private ActionCallback callback;
    // Content to display in the dialog
    private String content;
    // Description to display in the dialog
    private String description;
    // Flag for blurring the left image
    private boolean blurLeftImage = false;
    // Resource ID for the right-side image
    private int rightImageResId;
    // URL for the profile image
    private String profileImageUrl;
    // URL for the right-side image
    private String rightImageUrl;

    /**
     * Shows the dialog without a profile image.
     *
     * @param description the description to show in the dialog
     * @param resId       the resource ID for the right-side image
     * @param callback    the action callback to handle events
     */
    public static void show(String description, int resId, ActionCallback callback) {
        // The right image comes from a resource. There is no content text, so the description is
        // centered.
        TopSheetDialog dialog = new TopSheetDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        args.putInt(ARG_IMG_RIGHT, resId);
        dialog.setArguments(args);
        dialog.setCallback(callback);
        PendingUiQueue.getInstance().enqueue(dialog);
    }

    /**
     * Shows the dialog with a profile image.
     *
     * @param content         the main content to display
     * @param description     the description to display below the content
     * @param imageUrl        the URL for the profile image
     * @param blurredImage    whether to apply a blur effect to the profile image
     * @param rightImage      the resource ID for the right-side image
     * @param callback        the action callback to handle events
     */
    public static void showWithProfile(String content, String description, String imageUrl, boolean blurredImage, int rightImage, ActionCallback callback) {
        // This variant adds content text above the description, which turns the description gray.
        TopSheetDialog dialog = new TopSheetDialog();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_IMG_PROFILE, imageUrl);
        args.putInt(ARG_IMG_RIGHT, rightImage);
        args.putBoolean(ARG_BLUR_IMG_LEFT, blurredImage);
        dialog.setArguments(args);
        dialog.setCallback(callback);
        PendingUiQueue.getInstance().enqueue(dialog);
    }


    /**
     * The right image is a URL and there is no content text. The URL is used only when no right
     * resource ID is set, and here none is.
     */
    public static void showWithUrl(String description, String imageUrl, boolean blurredImage, String rightImage, ActionCallback callback) {
        TopSheetDialog dialog = new TopSheetDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_IMG_PROFILE, imageUrl);
        args.putString(ARG_IMG_RIGHT_URL, rightImage);
        args.putBoolean(ARG_BLUR_IMG_LEFT, blurredImage);
        dialog.setArguments(args);
        dialog.setCallback(callback);
        PendingUiQueue.getInstance().enqueue(dialog);
    }

    // Dismisses the dialog if it is showing
    private void dismissIfShowing() {
        // Runs when the timer fires. The isShowing check stops a late run after another dismissal
        // from calling onTimeout.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onTimeout();
            }
        }
    }

    // Set the callback for action events
    private void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    // Handle click events on the dialog
    @Override
    public void onClick(View v) {
        // Dismisses, then cancels the pending timeout, so onTimeout does not follow onConfirm for
        // the same tap.
        if (v == binding.actionView) {
            dismiss();
            handler.removeCallbacks(autoDismissTask);
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    // Initialize the dialog when created
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Design_TopSheetDialog);

        // Only a recreated instance re-registers here. The static show methods enqueue new ones.
        if (savedInstanceState != null) {
            PendingUiQueue.getInstance().enqueueMaybeShow(this, false);
        }

        Bundle bundle = getArguments();
        // Missing keys read as null strings, false, and resource 0.
        if (bundle != null) {
            content = bundle.getString(ARG_CONTENT);
            description = bundle.getString(ARG_DESCRIPTION);
            blurLeftImage = bundle.getBoolean(ARG_BLUR_IMG_LEFT);
            rightImageResId = bundle.getInt(ARG_IMG_RIGHT, 0);
            profileImageUrl = bundle.getString(ARG_IMG_PROFILE);
            rightImageUrl = bundle.getString(ARG_IMG_RIGHT_URL);
        }
    }

    // Handle dismissal of the dialog
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The queue is told before the base dismissal. The timer is not removed here; the
        // isShowing check in dismissIfShowing covers that case.
        PendingUiQueue.getInstance().onDismissed(this);
        super.onDismiss(dialog);
    }

    // Set up the dialog window layout when starting
    @Override
    public void onStart() {
        // Done in onStart, once the dialog and its window exist: full width, height wrapping the
        // content, pinned to the top.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
            }
        }
    }

    // Create the view for the dialog
    @Nullable
    @Override
    public View onCreateSheetView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TopSheetDialogBinding.inflate(inflater, container, false);
        binding.actionView.setOnClickListener(this);

        // Post a delayed task to automatically dismiss the dialog
        handler.postDelayed(autoDismissTask, 2000);

        // Set up content and text color based on available content
        if (!TextUtils.isEmpty(content)) {
            // With content, the content line is shown and the description turns gray.
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText(content);
            Context context = getContext();
            if (context != null) {
                binding.descriptionText.setTextColor(ContextCompat.getColor(context, R.color.tw_inbox_gray_color));
            }
        } else {
            if (getContext() != null) {
                binding.descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.charm_name_color_unread));
            }
            // Without content, the description uses the unread color and is centered.
            binding.descriptionText.setGravity(Gravity.CENTER);
        }

        // A null or empty description hides the line.
        if (!TextUtils.isEmpty(description)) {
            binding.descriptionText.setVisibility(View.VISIBLE);
            binding.descriptionText.setText(description);
        } else {
            binding.descriptionText.setVisibility(View.GONE);
        }
        // The profile image is always shown. A null URL falls back to the app icon.
        binding.profileImage.setVisibility(View.VISIBLE);

        if (profileImageUrl != null) {
            // Both branches use the same placeholder and error image; only the blur transform
            // differs.
            if (blurLeftImage) {
                GlideUtils.getRequestManager(this)
                        .load(profileImageUrl)
                        .transform(new BlurTransform(getContext(), 100))
                        .placeholder(R.drawable.tw_small_image_holder)
                        .error(R.drawable.tw_small_image_holder)
                        .into(binding.profileImage);
            } else {
                GlideUtils.getRequestManager(this)
                        .load(profileImageUrl)
                        .placeholder(R.drawable.tw_small_image_holder)
                        .error(R.drawable.tw_small_image_holder)
                        .into(binding.profileImage);
            }
        } else {
            binding.profileImage.setImageResource(R.mipmap.tw_app_icon);
        }

        // A nonzero right resource ID wins over a right URL. With neither, the right image keeps
        // its layout visibility.
        if (rightImageResId != 0) {
            binding.rightImage.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this)
                    .load(rightImageResId)
                    .into(binding.rightImage);
        } else if (rightImageUrl != null) {
            binding.rightImage.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this)
                    .load(rightImageUrl)
                    .into(binding.rightImage);
        }

        return binding.getRoot();
    }

    // Callback interface for handling action events
    public interface ActionCallback {
        void onTimeout();
        void onConfirm();
    }
}
