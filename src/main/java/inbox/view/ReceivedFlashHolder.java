/*
 * Binds a flash message row with the right_flash_bg background and white type icons. After the
 * base bind, an unopened message gets a prompt, a type icon from the same ordered chain as
 * FlashMessageHolder, and a tap handler; an opened one shows the opened text. Separately, a
 * message whose status is failed shows a resend button. That button hides itself and hands the
 * message to the resend listener.
 */
package inbox.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseFlashHolder;
import app.ui.holder.SentFlashBinding;
import app.user.holder.ChatListener;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ReceivedFlashHolder  extends BaseFlashHolder {

    /**
     * Typed as SentFlashBinding so the flash, prompt and resend views are reachable.
     */
    private final SentFlashBinding binding;
    /**
     * Held weakly, so this holder does not keep the listener alive.
     */
    private final WeakReference<ChatListener> mListenerRef;

    public ReceivedFlashHolder(SentFlashBinding binding, InboxMessageAdapter.OnMessageSelectionListener messageSelectionListener,
                               InboxMessageAdapter.OnMessageActionListener messageActionListener,
                               InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                               ChatListener listener,
                               Activity context) {
        // Passes false as the base's final flag, where FlashMessageHolder passes true.
        super(binding, messageSelectionListener,messageActionListener,viewItemClickListener, context,false);
        this.binding = binding;
        mListenerRef = new WeakReference<>(listener);
    }

    /**
     * Reads the adapter position at tap time and passes false as the last argument.
     */
    private void onOpenClick(View view) {
        if (mActionListener != null)
            mActionListener.onMessageClick(binding.itemView,getAdapterPosition(),false);
    }

    /**
     * Does nothing when no resend listener is set, which leaves the button visible. Otherwise the
     * button is hidden before the resend starts, so it cannot be tapped twice for one attempt. A
     * later bind shows it again if the status is still failed.
     */
    private void onRetryClick(InboxMessage inboxMessage, View view) {
        if (mResendListener != null){
            binding.resendImage.setVisibility(View.GONE);
            mResendListener.onResend(inboxMessage);
        }
    }

    @Override
    public void bind(InboxMessage inboxMessage, int pos, int itemCount, int nextViewType, boolean groupFlag, ArrayList<Integer> visiblePositions) {
        super.bind(inboxMessage, pos, itemCount, nextViewType, groupFlag, visiblePositions);

        bindFlashMessage(inboxMessage,pos,visiblePositions);
    }

    /**
     * The background and flash layout are set before the null check, so even a null message gets
     * them. A null message then leaves the text, icon and resend view untouched.
     */
    private void bindFlashMessage(InboxMessage inboxMessage, int position, ArrayList<Integer> visiblePositions){
        binding.messageLayout.setBackgroundResource(R.drawable.right_flash_bg);
        binding.flashLayout.setVisibility(View.VISIBLE);

        if (inboxMessage == null){
            return;
        }

        // There is no ttl check here. Only openedAt 0 gets the prompt and click listener; an
        // opened message shows that it was opened.
        if (inboxMessage.getOpenedAt() == 0 ){

            binding.flashLayout.setVisibility(View.VISIBLE);

            // Same order as FlashMessageHolder: sticker or giphy by type ignoring case, then text
            // content without "Sticker", then image, audio and video with a local path or URL. If
            // nothing matches, the text and icon are left as they were.
            if ("sticker".equalsIgnoreCase(inboxMessage.getMessageType()) || "giphy".equalsIgnoreCase(inboxMessage.getMessageType())){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_photo_flash_white);
            } else if (!TextUtils.isEmpty(inboxMessage.getContent()) && !inboxMessage.getContent().contains("Sticker")){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_text_flash_white);
            } else if (inboxMessage.getImage() != null
                    && (!TextUtils.isEmpty(inboxMessage.getImagePath())
                    || !TextUtils.isEmpty(inboxMessage.getImage().getUrl()))){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_photo_flash_white);
            } else if (inboxMessage.getAudio() != null
                    && (!TextUtils.isEmpty(inboxMessage.getAudioPath())
                    || !TextUtils.isEmpty(inboxMessage.getAudio().getUrl()))){
                // Audio and video get the play prompt, the rest the view prompt.
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_audio_flash_white);
            } else if (inboxMessage.getVideo() != null
                    && (!TextUtils.isEmpty(inboxMessage.getVideoPath())
                    || !TextUtils.isEmpty(inboxMessage.getVideo().getUrl()))){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_video_flash_white);
            }


            // The tap handler is set only for an unopened message.
            binding.messageLayout.setOnClickListener(this::onOpenClick);
        } else {
            // Opened by the recipient: the prompt and type icon of an earlier bind are replaced.
            binding.flashText.setText(R.string.tw_flash_message_opened);
            binding.flashTypeImage.setImageDrawable(null);
        }

        // Only a message that failed to send shows resend.
        if (inboxMessage.getStatus() == InboxMessage.STATUS_FAILED) {
            // The lambda captures this message, so a resend uses the message from the latest bind.
            binding.resendImage.setVisibility(View.VISIBLE);
            binding.resendImage.setOnClickListener(view -> onRetryClick(inboxMessage, view));
        } else {
            // Any other status hides the button, so a recycled holder does not keep a resend
            // button from an earlier failed row.
            binding.resendImage.setVisibility(View.GONE);
        }

    }

     }
