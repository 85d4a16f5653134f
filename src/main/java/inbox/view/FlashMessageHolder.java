/*
 * Binds a flash message row with a time limit. After the base bind it shows a prompt and type
 * icon, the sender's avatar, a report button and a row tap handler, but only while the message is
 * unopened or its time to live has not run out. The prompt and icon come from the first match in
 * an ordered chain: sticker or giphy type, text content, image, audio, video. A failed avatar load
 * posts one retry with a ".jpg" suffix, made only if the holder still shows the same position. Row
 * taps go to the action listener, report taps to the click listener.
 */
package inbox.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.core.GlideUtils;
import app.inbox.InboxMessageAdapter;
import app.ui.base.BaseFlashHolder;
import app.ui.holder.ReceivedFlashBinding;
import app.user.holder.ChatListener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FlashMessageHolder extends BaseFlashHolder {

    /**
     * Kept with its concrete type so the flash views (message layout, flash layout, prompt text,
     * type icon, avatar) are reachable.
     */
    private final ReceivedFlashBinding binding;

    /**
     * Held weakly, so this holder does not keep the listener alive.
     */
    private final WeakReference<ChatListener> mListenerRef;

    public FlashMessageHolder(ReceivedFlashBinding binding, InboxMessageAdapter.OnMessageSelectionListener messageSelectionListener,
                              InboxMessageAdapter.OnMessageActionListener messageActionListener,
                              InboxMessageAdapter.OnMessageClickListener viewItemClickListener,
                              ChatListener listener,
                              Activity context) {
        // Passes true as the base's final flag, where ReceivedFlashHolder passes false.
        super(binding, messageSelectionListener,messageActionListener,viewItemClickListener, context,true);
        this.binding = binding;
        mListenerRef = new WeakReference<>(listener);
    }


    /**
     * Reads the adapter position at tap time, so it stays current if the row moved after binding.
     * The last argument is true here, where ReceivedFlashHolder passes false.
     */
    private void onItemClick(View view) {
        if (mActionListener != null)
            mActionListener.onMessageClick(binding.itemView,getAdapterPosition(),true);
    }

    @Override
    public void bind(InboxMessage inboxMessage, int pos, int itemCount,
                     int nextViewType,  boolean groupFlag,
                     ArrayList<Integer> visiblePositions) {
        super.bind(inboxMessage,pos,itemCount,nextViewType,groupFlag,visiblePositions);
        bindFlashMessage(inboxMessage,pos,visiblePositions);
    }

    /**
     * The background and the visible flash layout are set on every bind, before the time check; an
     * expired message gets only these two.
     */
    private void bindFlashMessage(InboxMessage inboxMessage, int position, ArrayList<Integer> visiblePositions){
        binding.messageLayout.setBackgroundResource(R.drawable.left_flash_bg);
        binding.flashLayout.setVisibility(View.VISIBLE);

        long currentTime = System.currentTimeMillis();

        // Integer division truncates. Opened at 1,000,000 ms with now at 1,030,500 ms gives 30
        // seconds, so a time to live of 60 leaves a ttl of 30 and the row stays active. At 61
        // seconds the ttl is -1 and the block below is skipped.
        long secondsSinceOpened = (currentTime - inboxMessage.getOpenedAt()) / 1000;

        // seconds left before an opened flash message expires
        int ttl = (inboxMessage.getTimeToLive() - (int)secondsSinceOpened);

        // An openedAt of 0 marks an unopened message and passes whatever the ttl is; in that case
        // the ttl is not meaningful, since it was measured from time zero.
        if (inboxMessage.getOpenedAt() == 0 || ttl > 0){

            // First match wins. The type test ignores case, so "GIPHY" matches. The text test is a
            // case-sensitive contains, so content holding "Sticker" falls through to the media
            // checks. If no case matches, the text and icon are left as they were.
            if ("sticker".equalsIgnoreCase(inboxMessage.getMessageType()) || "giphy".equalsIgnoreCase(inboxMessage.getMessageType())){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_photo_flash);
            } else if (!TextUtils.isEmpty(inboxMessage.getContent()) && !inboxMessage.getContent().contains("Sticker")){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_text_flash);
            } else if (inboxMessage.getImage() != null &&
                    (!TextUtils.isEmpty(inboxMessage.getImagePath()) || !TextUtils.isEmpty(inboxMessage.getImage().getUrl()))){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_photo_flash);
            } else if (inboxMessage.getAudio() != null
                    && (!TextUtils.isEmpty(inboxMessage.getAudioPath())
                    || !TextUtils.isEmpty(inboxMessage.getAudio().getUrl()))){
                // Audio and video get the play prompt; the other cases get the view prompt.
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_audio_flash);
            } else if (inboxMessage.getVideo() != null
                    && (!TextUtils.isEmpty(inboxMessage.getVideoPath())
                    || !TextUtils.isEmpty(inboxMessage.getVideo().getUrl()))){
                binding.flashText.setText(binding.flashText.getContext().getString(R.string.tw_flash_message_click_to_play));
                binding.flashTypeImage.setImageResource(R.drawable.tw_icon_video_flash);
            }


            InboxUser inboxUser = inboxMessage.getSender();

            // Without a sender or an avatar URL no load is started, and the avatar view is left as
            // it was.
            if (inboxUser != null && !TextUtils.isEmpty(inboxUser.getAvatarUrl())) {

                GlideUtils.getRequestManager(TwineApplication.getInstance()).load(inboxUser.getAvatarUrl())
                        .placeholder(R.drawable.tw_small_image_holder)
                        .error(R.drawable.tw_small_image_holder)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                // The retry is posted to the main looper, so it starts only after
                                // this failure callback has returned; it is dropped once the holder
                                // shows another row.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (getAdapterPosition() == position)
                                        reloadImage(inboxUser);
                                });
                                // Returning false lets Glide go on to show the error drawable
                                // while the retry waits in the queue.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource
                            ) {

                                // Returning false lets Glide put the loaded drawable into the
                                // avatar view as usual.
                                return false;
                            }

                        })
                        .into(binding.avatarImage);
            }

            // Set only for an active message. A flagged message gets the active icon and primary
            // tint, any other message the inactive icon and gray tint, and a tap reports the
            // bind-time position.
            if (binding.reportFab != null){
                boolean isFlagged = inboxMessage.isFlagged();
                binding.reportFab.setImageResource(isFlagged ? R.drawable.ic_flag_active : R.drawable.ic_flag_inactive);

                int colorRes = isFlagged ? R.color.tw_primaryColor : R.color.tw_gray_c0;
                int color = ContextCompat.getColor(thisContext.get(), colorRes);
                ImageViewCompat.setImageTintList(
                        binding.reportFab,
                        ColorStateList.valueOf(color)
                );

                binding.reportFab.setOnClickListener(view -> onFlagClick(position, view));
            }


            // Only an active message gets the row tap handler.
            binding.messageLayout.setOnClickListener(this::onItemClick);
        }
    }

    /**
     * Retries with ".jpg" appended, so an avatar URL "abc" becomes "abc.jpg". This request has no
     * listener, so a second failure shows the error drawable and does not retry again.
     */
    private void reloadImage(InboxUser thisUser){

        final String mImageUrl = thisUser.getAvatarUrl() + ".jpg";

        GlideUtils.getRequestManager(TwineApplication.getInstance()).load(mImageUrl)
                .placeholder(R.drawable.tw_small_image_holder)
                .error(R.drawable.tw_small_image_holder)
                .dontAnimate()
                .into(binding.avatarImage);
    }

    /**
     * Only forwards the position; the report icon changes when the row is bound again.
     */
    private void onFlagClick(int position, View view) {
        mViewItemClickListener.onFlagClicked(position);
    }

}
