/*
 * Binds an image message row whose picture can be hidden behind a blurred copy, and adds a report
 * button. After the base bind, the report icon and tint follow the message's flagged state, and a
 * blurred version of the image URL is loaded into the overlay view. The blur state lives on the
 * InboxMessage itself. setBlurred draws that state, and onBlurToggle flips the stored flag before
 * redrawing, so a later rebind of the same message shows the viewer's last choice.
 */
package inbox.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.core.BlurTransform;
import app.core.GlideUtils;
import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseImageHolder;
import app.ui.holder.PhotoMessageHolder;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;

import java.util.ArrayList;

public class BlurredImageHolder extends BaseImageHolder {



    public BlurredImageHolder(PhotoMessageHolder view, InboxMessageAdapter.OnMessageSelectionListener selectionHandler,
                              InboxMessageAdapter.OnMessageActionListener actionListener,
                              InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                              Activity context) {
        // Passes true as the base's final flag, where PlainImageHolder passes false.
        super(view, selectionHandler, actionListener,viewItemClickListener, context, true);
    }


    @Override
    public void bind(InboxMessage thisMessage, int pos,
                     int itemCount,int nextViewType,
                     boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(thisMessage,pos,itemCount,nextViewType,groupFlag,visiblePositions);

        // Skipped when the layout has no report button. A flagged message gets the active icon
        // with the primary-color tint; otherwise it gets the inactive icon with the gray tint. The
        // click reports the position given to this bind.
        if (binding.reportFab != null){
            boolean isFlagged = thisMessage.isFlagged();
            binding.reportFab.setImageResource(isFlagged ? R.drawable.ic_flag_active : R.drawable.ic_flag_inactive);

            int colorRes = isFlagged ? R.color.tw_primaryColor : R.color.tw_gray_c0;
            int color = ContextCompat.getColor(thisContext.get(), colorRes);
            ImageViewCompat.setImageTintList(
                    binding.reportFab,
                    ColorStateList.valueOf(color)
            );

            binding.reportFab.setOnClickListener(view -> onFlagClick(pos, view));
        }


        // Both overlay views must exist; setBlurred checks the same pair, so a layout lacking
        // either one gets no blur handling.
        if (binding.blurImage != null && binding.blurToggleImage != null){

            // Glide shows a primary-color placeholder until the blurred copy of the image URL is
            // ready.
            GlideUtils.getRequestManager(TwineApplication.getInstance()).load(thisMessage.getImage().getUrl())
                    .placeholder(new ColorDrawable(ContextCompat.getColor(thisContext.get(),R.color.tw_primaryColor)))
                    .transform(new BlurTransform(TwineApplication.getInstance(),40))
                    .into(binding.blurImage);

            setBlurred(thisMessage.isBlurEnabled());

            binding.blurToggleImage.setOnClickListener(view -> onBlurToggle(thisMessage,view));

        }
    }

    /**
     * Example: with blur on, a tap sets the stored flag to false and hides the overlay; a second
     * tap restores both.
     */
    private void onBlurToggle(InboxMessage thisMessage, View view){
        boolean isBlurEnabled = thisMessage.isBlurEnabled();
        thisMessage.setBlurEnabled(!isBlurEnabled);

        setBlurred(!isBlurEnabled);

    }

    private void setBlurred(boolean isBlurred){
        if (binding.blurImage != null
                && binding.blurToggleImage != null){

            if (isBlurred){
                binding.blurImage.setVisibility(View.VISIBLE);
                binding.blurToggleImage.setImageResource(R.drawable.ic_visibility_off);
            } else {
                binding.blurImage.setVisibility(View.GONE);
                binding.blurToggleImage.setImageResource(R.drawable.ic_visibility);
            }
        }
    }

    private void onFlagClick(int position, View view) {
        mViewItemClickListener.onFlagClicked(position);
    }
}
