/*
 * Tests the inbox conversation screen against the stub servers. Messages are seeded through send
 * and chat, the chat is opened with openChat, and the results are read from adapter holders,
 * visible rows or the server's message list. One test binds each adapter position to a fresh
 * holder to check which holder class each message kind gets. Others cover sending and resending
 * text, voice recording through the Mic shadow of MediaRecorder, reporting, blur toggles, flash
 * messages, GIF search and the media viewer. Mic keeps static fields that the recording tests set
 * and read.
 */
package com.mingle.twine.activities.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppDriver.account;
import static testing.InboxSteps.chat;
import static testing.InboxSteps.conversation;
import static testing.InboxSteps.messages;
import static testing.InboxSteps.openChat;
import static testing.InboxSteps.rows;
import static testing.InboxSteps.send;
import static testing.InboxSteps.startMain;

import android.Manifest;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.innovate.IranCupid.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.inbox.InboxMessageAdapter;
import stubserver.AppRoutes;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Seven message bodies, one per kind: text, photo, video, audio, sticker, GIF and a flash text
     * with a 60 s time to live; "%s" is replaced by the stub server's base URL so media points at
     * that server.
     */
    private static final String[] KINDS = {
            "{\"content_type\":\"text\",\"text\":\"hi there\"}",
            "{\"content_type\":\"photo\",\"photo_url\":\"%sinbox/stickers/smile.png\"}",
            "{\"content_type\":\"video\",\"video_url\":\"%sinbox/media/1\",\"thumbnail_url\":\"%sinbox/stickers/smile.png\"}",
            "{\"content_type\":\"audio\",\"audio_url\":\"%sinbox/media/1\"}",
            "{\"content_type\":\"sticker\",\"sticker_id\":\"smile\"}",
            "{\"content_type\":\"giphy\",\"sticker_url\":\"%sinbox/gifs/hello.gif\"}",
            "{\"content_type\":\"text\",\"text\":\"secret\",\"time_to_live\":60}"};

    @Rule
    public final AppDriver driver = new AppDriver();

    /** Every kind of message, received and own, plus a system row and an expired flash, gets its holder. */
    @Test
    public void adapterGivesEachMessageTypeItsHolder() {
        int me = account("Me");
        int other = account("Sara");
        // Both users like each other before any message is sent.
        AppRoutes.act(me, "like", other);
        AppRoutes.act(other, "like", me);
        String base = AppDriver.server().url();
        // Each kind is sent once from Sara to me and once from me to Sara, 14 messages in all.
        for (int from : new int[]{other, me}) {
            for (String kind : KINDS) {
                send(from, from == me ? other : me, kind.replace("%s", base));
            }
        }
        // This one-second flash is opened through the server at once; the 1100 ms run after
        // startMain outlasts its time to live, giving the expired row.
        long expired = send(other, me, "{\"content_type\":\"text\",\"text\":\"gone\",\"time_to_live\":1}")
                .getAsJsonObject().get("id").getAsLong();
        chat(me, "POST", "inbox/messages/" + expired + "/open", "{}");
        startMain(driver, me);
        driver.run(1100);
        InboxConversationFragment chat = openChat(driver, other);
        assertEquals("Sara", ((TextView) chat.requireView().findViewById(R.id.chat_title)).getText().toString());
        RecyclerView list = chat.requireView().findViewById(R.id.chat_messages);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> holders = new ArrayList<>();
        // Every position gets a new holder for its view type and is bound, so the names follow
        // adapter order whatever is on screen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holders.add(holder.getClass().getSimpleName());
        }
        // Sixteen names: the 14 sent messages, the expired flash and the system row.
        assertEquals("[SystemMessageHolder, FlaggedAudioHolder, BlurredImageHolder, BlurredMediaHolder, FlaggedImageHolder,"
                + " FlaggedImageHolderN, FlaggedTextHolder, FlashMessageHolder, PlainAudioHolder, PlainImageHolder,"
                + " PlainMessageHolder, PlainMediaHolder, PlainVideoHolder, PlainTextHolder, ReceivedFlashHolder,"
                + " EmptyMessageHolder]", holders.toString());
    }

    /** Text typed and sent shows as own text and reaches the other user; a failed send shows its time and resends. */
    @Test
    public void sendingTextShowsItAndTheServerHoldsIt() {
        int me = account("Me");
        int other = account("Sara");
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        int id = chat.getConversation().getId();
        EditText input = chat.requireView().findViewById(R.id.chat_input);
        input.setText("Hello Sara");
        chat.requireView().findViewById(R.id.chat_send).performClick();
        driver.waitFor("the server to hold it", 10000,
                () -> messages(other, id).toString().contains("Hello Sara"));
        // Once the server holds the message, 300 ms more lets the row show.
        driver.run(300);
        assertTrue(rows(chat).contains("Hello Sara"));

        // Sara deleting the conversation on her side makes my next send fail, so its row offers
        // the resend icon.
        chat(other, "DELETE", "inbox/conversations/" + id, null);
        input.setText("Still there?");
        chat.requireView().findViewById(R.id.chat_send).performClick();
        RecyclerView list = chat.requireView().findViewById(R.id.chat_messages);
        driver.waitFor("the resend icon", 10000, () -> resend(list) != null);
        // The unsent message shows the time it was made on the device.
        TextView time = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_message_time);
        // The expected form is a space, two digits, a colon, two digits, a space, any character
        // and "M".
        assertTrue(time.getText().toString(), time.getText().toString().matches(" \\d\\d:\\d\\d .M"));
        conversation(other, me);
        resend(list).performClick();
        driver.waitFor("the resent message", 10000,
                () -> messages(other, id).toString().contains("Still there?"));
    }

    /** Holding the input bar's button records (after the microphone is allowed); release or the limit sends audio, trash deletes. */
    @Test
    @Config(shadows = ChatTest.Mic.class)
    public void recordedVoiceMessageIsSentAsAudio() {
        int me = account("Me");
        int other = account("Sara");
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        int id = chat.getConversation().getId();
        // Holding sticker_button is what records; every touch below is given at -50, -50 unless it
        // aims at the trash.
        View button = chat.requireView().findViewById(R.id.sticker_button);
        TextView timer = chat.requireView().findViewById(R.id.timer_text);
        // This first hold comes before the microphone is allowed, so the release only leaves a
        // RECORD_AUDIO request behind.
        touch(button, MotionEvent.ACTION_DOWN, -50, -50);
        driver.run(1300);
        touch(button, MotionEvent.ACTION_UP, -50, -50);
        assertTrue(shadowOf(driver.top()).getLastRequestedPermission().requestedPermissions[0].contains("RECORD_AUDIO"));

        touch(button, MotionEvent.ACTION_DOWN, -50, -50);
        driver.run(2500);
        // After 2500 ms of holding, the timer text ends in " s".
        assertTrue(timer.getText().toString(), timer.getText().toString().endsWith(" s"));
        touch(button, MotionEvent.ACTION_UP, -50, -50);
        driver.waitFor("the audio message", 10000, () -> messages(other, id).toString().contains("\"audio\":{"));
        // The first message in the server's list is the audio just sent; its URL must lie under
        // the server's inbox/media/ path.
        String url = messages(other, id).get(0).getAsJsonObject().getAsJsonObject("audio").get("url").getAsString();
        assertTrue(url, url.startsWith(AppDriver.server().url() + "inbox/media/"));

        touch(button, MotionEvent.ACTION_DOWN, -50, -50);
        driver.run(1300);
        // Idling the looper 61 s runs the recording past its limit; afterwards the server must
        // hold exactly two messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        touch(button, MotionEvent.ACTION_UP, -50, -50);
        driver.waitFor("the recording stopped at the limit", 10000, () -> messages(other, id).size() == 2);

        View trash = chat.requireView().findViewById(R.id.mic_button);
        touch(button, MotionEvent.ACTION_DOWN, -50, -50);
        driver.run(2000);
        // The release lands inside the trash view, at its top left plus half its width on both
        // axes, and the count must stay at two.
        int[] at = new int[2];
        trash.getLocationOnScreen(at);
        touch(button, MotionEvent.ACTION_UP, at[0] + trash.getWidth() / 2, at[1] + trash.getWidth() / 2);
        driver.run(1500);
        assertEquals(2, messages(other, id).size());
    }

    private static void touch(View view, int action, int x, int y) {
        long now = android.os.SystemClock.uptimeMillis();
        // An ACTION_UP gets a down time 2000 ms in the past, so the gesture reads as a two-second
        // hold; other actions start now. The final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now - (action == MotionEvent.ACTION_UP ? 2000 : 0), now, action, x, y, 0);
        view.dispatchTouchEvent(event);
    }

    /** A release right after the start (stop fails, no sound yet) frees the mic and sends nothing. */
    @Test
    @Config(shadows = ChatTest.Mic.class)
    public void recorderIsReleasedWhenStopFails() {
        int me = account("Me");
        int other = account("Sara");
        // Granted up front so the first hold records at once instead of asking.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        int id = chat.getConversation().getId();
        View button = chat.requireView().findViewById(R.id.sticker_button);
        // Makes the next stop throw, as if released before any sound was taken.
        Mic.noSound = true;
        touch(button, MotionEvent.ACTION_DOWN, -50, -50);
        driver.run(1300);
        touch(button, MotionEvent.ACTION_UP, -50, -50);
        // Mic.last is the recorder this hold started; after the failed stop it must be in
        // STATE_RELEASED.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Mic.last.getState());
        driver.run(1000);
        // One more second passes and the server still holds no message.
        assertEquals(0, messages(other, id).size());
    }

    /** The microphone: the recorder's output file gets sound when it stops (the next stop fails after noSound is set). */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        /**
         * Set by start to the recorder started most recently, so a test can inspect its state.
         */
        static Mic last;
        /**
         * A one-shot switch: stop clears it before throwing, so only the next stop fails.
         */
        static boolean noSound;

        @Implementation
        @Override
        protected void start() {
            super.start();
            last = this;
        }

        @Implementation
        @Override
        protected void stop() {
            if (noSound) {
                noSound = false;
                throw new RuntimeException("stop failed");
            }
            // Only a stop without noSound reaches the real stop and writes the file.
            super.stop();
            try {
                // Fixed bytes are written to the output path so the stopped recording leaves a
                // non-empty file; a write error is rethrown as IllegalStateException.
                Files.write(Paths.get(getOutputPath()), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The flag on a received bubble reports it and turns active; a received photo unblurs locally. */
    @Test
    public void flaggedMessageIsReported() {
        int me = account("Me");
        int other = account("Sara");
        send(other, me, "{\"content_type\":\"text\",\"text\":\"rude words\"}");
        send(other, me, "{\"content_type\":\"photo\",\"photo_url\":\"" + AppDriver.server().url() + "inbox/stickers/smile.png\"}");
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        int id = chat.getConversation().getId();
        RecyclerView list = chat.requireView().findViewById(R.id.chat_messages);
        // Child 0 is Sara's text and child 1 her photo.
        FloatingActionButton flag = list.getChildAt(0).findViewById(R.id.fabReportMessage);
        flag.performClick();
        // Waits until the server marks the reported message flagged.
        driver.waitFor("the report", 10000, () -> messages(other, id).get(0).getAsJsonObject().get("flagged").getAsBoolean());
        driver.run(500);
        // After 500 ms the button is fetched again from the current row 0; its tint must now be
        // the primary colour.
        flag = list.getChildAt(0).findViewById(R.id.fabReportMessage);
        assertEquals(chat.getResources().getColor(R.color.tw_primaryColor, null), flag.getImageTintList().getDefaultColor());

        // The photo starts under its blur overlay; the toggle hides it locally, with no server
        // call checked.
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_blur).isShown());
        list.getChildAt(1).findViewById(R.id.iv_blur_toggle).performClick();
        driver.run(300);
        assertFalse(list.getChildAt(1).findViewById(R.id.iv_blur).isShown());
    }

    /** A received flash shows "click to view", opens once, then its row goes after the time to live. */
    @Test
    public void flashMessageDisappearsAfterItsTimeToLive() {
        int me = account("Me");
        int other = account("Sara");
        // A flash with a 2 s time to live.
        send(other, me, "{\"content_type\":\"text\",\"text\":\"secret\",\"time_to_live\":2}");
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        String prompt = chat.getString(R.string.tw_flash_message_click_to_view);
        assertTrue(rows(chat).toString(), rows(chat).contains(prompt));
        driver.tap(prompt);
        driver.waitFor("the preview", 10000, () -> driver.describe().contains("secret"));
        // Cancelling the preview closes it; the row must then go, and the server must record an
        // opened_at above 0.
        ShadowDialog.getLatestDialog().cancel();
        driver.waitFor("the row to go", 10000, () -> !rows(chat).contains(prompt));
        long openedAt = messages(me, chat.getConversation().getId()).get(0).getAsJsonObject().get("opened_at").getAsLong();
        assertTrue(openedAt > 0);
    }

    /** An own flash the other user opened shows "Opened" without a type icon, also in a row that showed an unopened one. */
    @Test
    public void openedOwnFlashDropsItsPrompt() {
        int me = account("Me");
        int other = account("Sara");
        long unread = send(me, other, "{\"content_type\":\"text\",\"text\":\"one\",\"time_to_live\":60}")
                .getAsJsonObject().get("id").getAsLong();
        long read = send(me, other, "{\"content_type\":\"text\",\"text\":\"two\",\"time_to_live\":60}")
                .getAsJsonObject().get("id").getAsLong();
        // Only "two" is opened by Sara; "one" stays unopened.
        chat(other, "POST", "inbox/messages/" + read + "/open", "{}");
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        RecyclerView list = chat.requireView().findViewById(R.id.chat_messages);
        InboxMessageAdapter adapter = (InboxMessageAdapter) list.getAdapter();
        // One holder is made for the unopened flash's type and bound to it first, then bound again
        // to the opened one. This shows that a bind of an opened flash overwrites the prompt text
        // and type icon left by the earlier bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(adapter.findPositionById(unread)));
        adapter.onBindViewHolder(holder, adapter.findPositionById(unread));
        adapter.onBindViewHolder(holder, adapter.findPositionById(read));
        assertEquals(chat.getString(R.string.tw_flash_message_opened),
                ((TextView) holder.itemView.findViewById(R.id.tv_flash_message)).getText().toString());
        // A null drawable means no type icon is shown.
        assertNull(((ImageView) holder.itemView.findViewById(R.id.iv_flash_type)).getDrawable());
    }

    /** The sticker button opens the picker; a GIF found by the search is sent as a GIF message. */
    @Test
    public void gifPickSendsAGifMessage() {
        int me = account("Me");
        int other = account("Sara");
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        chat.requireView().findViewById(R.id.sticker_button).performClick();
        // 500 ms lets the picker appear before the search is typed.
        driver.run(500);
        EditText search = chat.requireView().findViewById(R.id.chat_gif_search);
        search.setText("cat");
        RecyclerView gifs = chat.requireView().findViewById(R.id.chat_gifs);
        // The search for "cat" must yield one adapter item that is also laid out as a child, so
        // the click below has a view.
        driver.waitFor("one GIF", 10000, () -> gifs.getAdapter().getItemCount() == 1 && gifs.getChildCount() == 1);
        gifs.getChildAt(0).findViewById(R.id.gifImage).performClick();
        int id = chat.getConversation().getId();
        driver.waitFor("the GIF message", 10000, () -> messages(other, id).toString().contains("cat.gif"));
        // The first server message carries content_type "giphy".
        assertEquals("giphy", messages(other, id).get(0).getAsJsonObject().get("content_type").getAsString());
    }

    /** A tap on a text bubble shows it in the media viewer; an unblurred video plays there with its buffering counter. */
    @Test
    public void tapOnABubbleOpensTheMediaViewer() {
        int me = account("Me");
        int other = account("Sara");
        send(other, me, "{\"text\":\"look at this\"}");
        send(other, me, "{\"content_type\":\"video\",\"video_url\":\"" + AppDriver.server().url() + "inbox/media/1\"}");
        startMain(driver, me);
        InboxConversationFragment chat = openChat(driver, other);
        RecyclerView list = chat.requireView().findViewById(R.id.chat_messages);
        // A tap on the text bubble opens the viewer as the latest dialog, showing the text.
        list.getChildAt(0).findViewById(R.id.layout_message).performClick();
        driver.run(300);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(viewer.getWindow().getDecorView()).contains("look at this"));
        viewer.cancel();
        // The video starts blurred, so its blur is toggled off before the tap that opens the
        // viewer.
        list.getChildAt(1).findViewById(R.id.iv_blur_toggle).performClick();
        list.getChildAt(1).findViewById(R.id.layout_message).performClick();
        driver.run(300);
        TextView buffering = ShadowDialog.getLatestDialog().findViewById(R.id.media_message_buffering);
        // The counter shows digits followed by "%".
        driver.waitFor("the buffering counter", 10000, () -> buffering.getText().toString().matches("\\d+%"));
    }

    /**
     * Returns the first shown resend icon among the laid-out rows, or null; rows not attached to
     * the list are not searched.
     */
    private static View resend(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.iv_resend_message);
            if (icon != null && icon.isShown()) {
                return icon;
            }
        }
        return null;
    }
}
