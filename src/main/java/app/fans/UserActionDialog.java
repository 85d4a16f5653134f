/*
 * Shows a bottom-sheet dialog with report, block and cancel actions for one feed user, who is
 * passed in through newInstance as a serialized argument and read back in onCreate.
 * onCreateDialogView inflates the holder and wires the clicks. onStart attaches a callback that
 * dismisses the dialog once the sheet is hidden. onResume sets the icons and texts from the
 * session's flagged state and the current user's blocked ids. The actions are delegated to an
 * ActionListener set by the caller, after which the dialog dismisses itself.
 */
package app.fans;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.core.DialogHelper;
import app.dialog.BaseDialogFragment;
import session.SessionManager;
import app.ui.holder.BlockReportHolder;
import utils.BlockUtils;
import app.util.DrawableUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.innovate.IranCupid.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;

public class UserActionDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Created in onCreateDialogView; its cancel button and block description may be absent, so
     * both are null-checked before use.
     */
    private BlockReportHolder binding;
    /**
     * Taken from the session when the view is created; refreshActions reads its blocked ids.
     */
    private User currentUser;
    private FeedUser feedUser;
    private ActionListener listener;
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // A hidden sheet also dismisses the dialog; allowing state loss lets this run even
            // after the fragment's state has been saved.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Pressed and focused states get the darker tint, every other state the primary tint. The
     * empty state set is added last because StateListDrawable uses the first matching entry and an
     * empty set matches every state. Returns null without a context. The three factories below
     * follow the same pattern with other icons.
     */
    private StateListDrawable createReportSelectedDrawable() {
        if (getContext() != null) {
            StateListDrawable selectedDrawable = new StateListDrawable();
            Drawable normalState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_report_selected_ico, R.color.tw_primaryColorDarker);
            Drawable selectedState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_report_selected_ico, R.color.tw_primaryColor);
            selectedDrawable.addState(new int[]{android.R.attr.state_pressed}, normalState);
            selectedDrawable.addState(new int[]{android.R.attr.state_focused}, normalState);
            // default
            selectedDrawable.addState(new int[]{}, selectedState);
            return selectedDrawable;
        }
        return null;
    }

    public static UserActionDialog newInstance(FeedUser feedUser) {

        UserActionDialog dialog = new UserActionDialog();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putSerializable("com.innovate.IranCupid.KEY_FEED_USER", feedUser);
        dialog.setArguments(args);
        return dialog;
    }

    private void refreshActions() {
        if (feedUser != null) {

            // A flagged user shows the selected report icon, matching the already-flagged message
            // that onClick gives for that user.
            if (SessionManager.getInstance().isUserFlagged(feedUser)) {
                binding.reportButton.setImageDrawable(createReportSelectedDrawable());
            } else {
                binding.reportButton.setImageDrawable(createReportDrawable());
            }

            int[] blockedIds = currentUser.getBlockedUserIds();
            // Membership in the current user's blocked ids switches the block row to its unblock
            // text, description and selected icon.
            if (BlockUtils.contains(blockedIds, feedUser.getUserId())) {
                binding.blockText.setText(R.string.tw_unblock);
                TextView blockDescText = binding.blockDescriptionText;
                if (blockDescText != null) {
                    blockDescText.setText(R.string.tw_unblock_description);
                }
                binding.blockButton.setImageDrawable(createBlockSelectedDrawable());
            } else {
                binding.blockText.setText(R.string.tw_block);
                TextView blockDescText = binding.blockDescriptionText;
                if (blockDescText != null) {
                    blockDescText.setText(R.string.tw_block_description);
                }
                binding.blockButton.setImageDrawable(createBlockDrawable());
            }
        }
    }

    private StateListDrawable createBlockDrawable() {
        if (getContext() != null) {
            StateListDrawable selectedDrawable = new StateListDrawable();
            Drawable normalState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_block_ico, R.color.tw_primaryColorDarker);
            Drawable selectedState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_block_ico, R.color.tw_primaryColor);
            selectedDrawable.addState(new int[]{android.R.attr.state_pressed}, normalState);
            selectedDrawable.addState(new int[]{android.R.attr.state_focused}, normalState);
            // default
            selectedDrawable.addState(new int[]{}, selectedState);
            return selectedDrawable;
        }
        return null;
    }

    private StateListDrawable createBlockSelectedDrawable() {
        if (getContext() != null) {
            StateListDrawable selectedDrawable = new StateListDrawable();
            Drawable normalState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_block_selected_ico, R.color.tw_primaryColorDarker);
            Drawable selectedState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_block_selected_ico, R.color.tw_primaryColor);
            selectedDrawable.addState(new int[]{android.R.attr.state_pressed}, normalState);
            selectedDrawable.addState(new int[]{android.R.attr.state_focused}, normalState);
            // default
            selectedDrawable.addState(new int[]{}, selectedState);
            return selectedDrawable;
        }
        return null;
    }

    private StateListDrawable createReportDrawable() {
        if (getContext() != null) {
            StateListDrawable selectedDrawable = new StateListDrawable();
            Drawable normalState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_report_ico, R.color.tw_primaryColorDarker);
            Drawable selectedState = DrawableUtils.getTintedDrawable(getContext(), R.drawable.tw_report_ico, R.color.tw_primaryColor);
            selectedDrawable.addState(new int[]{android.R.attr.state_pressed}, normalState);
            selectedDrawable.addState(new int[]{android.R.attr.state_focused}, normalState);
            // default
            selectedDrawable.addState(new int[]{}, selectedState);
            return selectedDrawable;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Reporting is ignored once the dialog is detached. A user not yet flagged is reported and
        // the dialog closes; an already flagged one gets a message and the dialog stays open.
        if (v == binding.flagLayout) {
            if (!isAdded()) {
                return;
            }
            if (!SessionManager.getInstance().isUserFlagged(feedUser)) {
                if (listener != null) {
                    listener.onReport();
                }
                dismissAllowingStateLoss();
            } else {
                DialogHelper.showMessage(getActivity(), getString(R.string.tw_already_flagged_user), null);
            }
        } else if (v == binding.blockLayout) {
            // Block and unblock share onBlock, and the dialog closes even when no listener is set.
            if (listener != null) {
                listener.onBlock();
            }
            dismissAllowingStateLoss();
        } else if (v == binding.cancelButton) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            feedUser = (FeedUser) bundle.getSerializable("com.innovate.IranCupid.KEY_FEED_USER");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the icons and texts are read again from the session each time
        // the dialog returns to the foreground.
        refreshActions();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // The sheet behaviour sits on the parent's layout params; when the parent is not in a
            // CoordinatorLayout with a BottomSheetBehavior, no callback is added.
            ViewGroup.LayoutParams params = ((View) view.getParent()).getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
                CoordinatorLayout.Behavior behavior = coordinatorParams.getBehavior();
                if (behavior instanceof BottomSheetBehavior) {
                    ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
                }
            }
        }
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the holder's root becomes the dialog's view.
        binding = new BlockReportHolder(inflater, R.layout.fragment_upgrade_profile_action_dialog, null);
        currentUser = SessionManager.getInstance().getCurrentUser();
        if (binding.cancelButton != null) {
            binding.cancelButton.setOnClickListener(this);
        }
        binding.flagLayout.setOnClickListener(this);
        binding.blockLayout.setOnClickListener(this);

        return binding.rootView;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each method is invoked at most once per click, just before the dialog dismisses.
     */
    public interface ActionListener {
        void onReport();

        void onBlock();
    }
}
