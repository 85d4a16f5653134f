/*
 * Turns a conversation's messages into RecyclerView rows. Each message gets a view type from its
 * sender and content, onCreateViewHolder builds the matching holder, and onBindViewHolder binds it
 * with the next row's type and a flag for whether the row ends a run. refreshMessages copies the
 * conversation's list and submits it. Before that, updateChangedMessages compares run-end flags
 * and per-message stateKey values against the previous submission. It fills a static list that the
 * diff callback reads to force rebinding. The other user's rows and own rows use different run
 * tests, both read through getItemViewType at adapter positions.
 */
package app.inbox;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.models.User;

import app.ui.holder.AudioBinding;
import app.ui.holder.BlurMediaBinding;
import app.ui.holder.GifMessageHolder;
import app.ui.holder.PhotoMessageHolder;
import app.ui.holder.ReceivedAudioMessageBinding;
import app.ui.holder.ReceivedFlashBinding;
import app.ui.holder.SentFlashBinding;
import app.ui.holder.StickerMessageHolder;
import app.user.holder.ChatListener;
import app.user.holder.EmptyMessageHolder;
import app.user.holder.SystemMessageHolder;
import inbox.view.BlurredImageHolder;
import inbox.view.BlurredMediaHolder;
import inbox.view.FlaggedAudioHolder;
import inbox.view.FlaggedImageHolder;
import inbox.view.FlaggedImageHolderN;
import inbox.view.FlaggedTextHolder;
import inbox.view.FlashMessageHolder;
import inbox.view.PlainAudioHolder;
import inbox.view.PlainImageHolder;
import inbox.view.PlainMediaHolder;
import inbox.view.PlainMessageHolder;
import inbox.view.PlainTextHolder;
import inbox.view.PlainVideoHolder;
import inbox.view.ReceivedFlashHolder;

import app.common.ErrorLogger;
import dates.IsoDateParser;
import app.media.AudioPlayer;
import session.SessionManager;
import app.ui.base.BaseFlashHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * ListAdapter for inbox messages. Picks a view holder per message content type
 * and per side (messages of the other user vs. own messages).
 */
public class InboxMessageAdapter extends ListAdapter<InboxMessage, RecyclerView.ViewHolder> {

	/**
	 * View types are numbered as follows: DEFAULT rows use SystemMessageHolder, EMPTY marks the
	 * other user's timed flash, 1x types are the other user's content and 2x types are own
	 * content. hasFollowingGroup tells own bubbles apart with type >= PLAIN_TEXT, so any new own
	 * type must stay at 20 or above and any new type for the other user below 20.
	 */
	private static final int DEFAULT = 0;
	private static final int EMPTY = 3;
	private static final int FLAGGED_TEXT = 10;
	private static final int FLAGGED_PHOTO = 11;
	private static final int FLAGGED_VIDEO = 12;
	private static final int FLAGGED_FLASH = 13;
	private static final int FLAGGED_AUDIO = 14;
	private static final int FLAGGED_STICKER = 15;
	private static final int FLAGGED_GIPHY = 16;
	private static final int PLAIN_TEXT = 20;
	private static final int PLAIN_PHOTO = 21;
	private static final int PLAIN_VIDEO = 22;
	private static final int PLAIN_FLASH = 23;
	private static final int PLAIN_AUDIO = 24;
	private static final int PLAIN_STICKER = 25;
	private static final int PLAIN_GIPHY = 26;

	private final ChatListener chatListener;
	private final Activity context;
	private final LayoutInflater layoutInflater;
	private final OnMessageSelectionListener selectionListener;
	private final OnMessageActionListener actionListener;
	private final OnMessageClickListener clickListener;
	/**
	 * Taken once from conversation.getMessages(). refreshMessages copies whatever this list holds
	 * at call time, and updateChangedMessages reads it as the new state.
	 */
	private final ArrayList<InboxMessage> messages;
	/**
	 * The same list instance is handed to every holder's bind call, so all holders share it.
	 */
	private final ArrayList<Integer> visiblePositions = new ArrayList<>();
	private final AudioPlayer audioPlayer;
	/**
	 * Own messages are those whose sender id equals this user's getInboxUserId().
	 */
	private final User currentUser;
	private final InboxConversation conversation;
	/**
	 * The list is static, so all adapter instances share one copy. updateChangedMessages refills
	 * it before each submitList, and MessageDiffCallback reads it during the diff.
	 */
	private static final ArrayList<InboxMessage> changedMessages = new ArrayList<>();
	/**
	 * Holds the list last passed to submitList. It is null until the first refreshMessages, and
	 * while it is null updateChangedMessages marks nothing as changed.
	 */
	private ArrayList<InboxMessage> currentMessages;
	/** Each submitted message's stateKey, so changes made in place are rebound too. */
	private final Map<InboxMessage, String> submittedStates = new HashMap<>();

	public InboxMessageAdapter(AudioPlayer mediaPlayer, Activity context, User currentUser, InboxConversation conversation, OnMessageSelectionListener selectionListener, 
			OnMessageActionListener actionListener, ChatListener chatListener, OnMessageClickListener clickListener) {
		// The callback is a static class holding no reference to this adapter; it reaches
		// changedMessages only because that list is static.
		super(new MessageDiffCallback());
		this.context = context;
		this.currentUser = currentUser;
		this.conversation = conversation;
		this.messages = conversation.getMessages();
		this.selectionListener = selectionListener;
		this.actionListener = actionListener;
		this.clickListener = clickListener;
		this.layoutInflater = LayoutInflater.from(context);
		this.chatListener = chatListener;
		this.audioPlayer = mediaPlayer;
	}


	/**
	 * Collects the other user's messages whose end-of-run flag differs between the last submitted
	 * list and the current one, and the messages whose state changed in place, so the diff rebinds
	 * them. A message missing from the old map
	 * compares against null and is added too. Errors are logged and may leave the list partly
	 * filled.
	 */
	private void updateChangedMessages() {
		try {
			changedMessages.clear();
			if (currentMessages != null) {
				// Run-end flags are computed for the previous submission and for the list as it is
				// now; only the other user's messages appear as keys.
				Map<InboxMessage, Boolean> oldRunEnds = buildRunEndMap(currentMessages);
				Map<InboxMessage, Boolean> newRunEnds = buildRunEndMap(messages);
				// Example: the other user's A ended its run, then they sent B with the same group
				// key. A maps to true in oldRunEnds and false in newRunEnds, so A is added. B is
				// absent from oldRunEnds, so true is compared with null and B is added too.
				for (InboxMessage m : newRunEnds.keySet()) {
					if (m != null) {
						Boolean n = newRunEnds.get(m);
						if (n != null) {
							Boolean n2 = oldRunEnds.get(m);
							if (!n.equals(n2))
								changedMessages.add(m);
						}
					}
				}
				// This catches edits made inside a message object. The old and new lists hold the
				// same references, so equals alone would report such a message as unchanged.
				// Comparing against the stateKey saved at the last refresh detects the edit.
				for (InboxMessage m : messages) {
					if (m != null && !m.stateKey().equals(submittedStates.get(m)))
						changedMessages.add(m);
				}
			}
			// The snapshot is taken after the comparisons, so the next refresh compares against
			// the states submitted now. It is filled on the first call too, while currentMessages
			// is still null.
			submittedStates.clear();
			for (InboxMessage m : messages) {
				if (m != null)
					submittedStates.put(m, m.stateKey());
			}
		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}

	}

	/**
	 * Returns a display time with a leading space: " MMM dd, hh:mm a" when the time is at least a
	 * day old, otherwise " hh:mm a". Example: a time 30 hours before now gives the date and clock
	 * form, while one 2 hours before gives only the clock time. A null date or any parse failure
	 * yields "".
	 */
	public static String formatTime(String date) {
		try {
			Date date1 = null;
			// Strings containing "Z" go to IsoDateParser. All others must match the explicit
			// pattern below, or parsing throws and "" is returned.
			if (date.contains("Z")) {
				IsoDateParser dateParser = new IsoDateParser();
				date1 = dateParser.parse(date);

			} else {
				SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());
				simpleDate.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
				date1 = simpleDate.parse(date);
			}
			Calendar calendar = Calendar.getInstance();
			final Date now = new Date();
			now.setTime(calendar.getTime().getTime());
			long diff = now.getTime() - (date1 != null ? date1.getTime() : 0);
			// A future time gives a negative diff and the short format.
			if (diff >= DateUtils.DAY_IN_MILLIS)
				return (String) DateFormat.format(" MMM dd, hh:mm a", date1);
			return (String) DateFormat.format(" hh:mm a", date1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Each of the other user's messages is mapped to whether it ends a run. The last index is
	 * always true, and the others come from isLastOfRun. Own and null messages get no entry. i
	 * counts every item, so isLastOfRun sees real positions. Equal messages share one key, and the
	 * later one's value wins.
	 */
	private Map<InboxMessage, Boolean> buildRunEndMap(ArrayList<InboxMessage> messages) {
		Map<InboxMessage, Boolean> map = new HashMap<>();

		if (messages != null) {
			int i = 0;
			int count = messages.size();
			for (InboxMessage m : messages) {
				if (isFromOtherUser(m)) {
					map.put(m, false);
					if (i == count - 1) {
						map.put(m, true);
					} else {
						map.put(m, isLastOfRun(m, i, messages));
					}
				}
				i++;
			}
		}
		return map;
	}


	/**
	 * The other user's flash with a positive id and duration becomes EMPTY before any other test.
	 * Own messages get 2x types. The other user's messages get 1x types only when the sender's
	 * group key is non-zero, and otherwise DEFAULT, as does a null sender. Example: an incoming
	 * flash with flashId 4 and duration 10 gives EMPTY, while the same flash sent by this user
	 * gives PLAIN_FLASH.
	 */
	private int resolveViewType(InboxMessage message) {
		InboxUser sender = message.getSender();
		boolean own = sender != null && sender.getId() == currentUser.getInboxUserId();
		if (message.getFlashId() > 0 && message.getFlashDuration() > 0 && !own)
			return EMPTY;
		if (own) {
			return resolveContentViewType(message, true);
		} else if (sender != null && sender.getGroupKey() != 0) {
			return resolveContentViewType(message, false);
		} else {
			return DEFAULT;
		}
	}

	/**
	 * Tests run in a fixed order and the first match wins: flash id, sticker, giphy, then photo,
	 * video and audio. Each of the last three needs the object plus a non-empty caption or URL,
	 * and anything else is text. So a message with both a photo and a video is a photo row, and a
	 * photo with empty caption and URL falls through to the later tests.
	 */
	private int resolveContentViewType(InboxMessage message, boolean own) {
		if (message == null) return EMPTY;

		if (message.getFlashId() > 0)
			return own ? PLAIN_FLASH : FLAGGED_FLASH;
		if ("sticker".equals(message.getContentType())) {
			return own ? PLAIN_STICKER : FLAGGED_STICKER;
		} else if ("giphy".equals(message.getContentType())) {
			return own ? PLAIN_GIPHY : FLAGGED_GIPHY;
		} else if ((message.getPhoto() != null) && (!TextUtils.isEmpty(message.getPhotoCaption()) || !TextUtils.isEmpty(message.getPhoto().getUrl()))) {
			return own ? PLAIN_PHOTO : FLAGGED_PHOTO;
		} else if ((message.getVideo() != null) && (!TextUtils.isEmpty(message.getVideoCaption()) || !TextUtils.isEmpty(message.getVideo().getUrl()))) {
			return own ? PLAIN_VIDEO : FLAGGED_VIDEO;
		} else if ((message.getAudio() != null) && (!TextUtils.isEmpty(message.getAudioCaption()) || !TextUtils.isEmpty(message.getAudio().getUrl()))) {
			return own ? PLAIN_AUDIO : FLAGGED_AUDIO;
		}
		return own ? PLAIN_TEXT : FLAGGED_TEXT;
	}

	/**
	 * Returns false only when the first later non-EMPTY item has a bubble type per BaseFlashHolder
	 * and the same sender group key. Otherwise it returns true, including when every later item is
	 * EMPTY or nothing follows. Any exception, such as a null sender, yields false.
	 */
	private boolean isLastInSenderGroup(InboxMessage message, int i, List<InboxMessage> messages) {
		boolean b = false;
		try {
			int flashCount = 0;
			int laterCount = messages.size() - i - 1;
			for (int j = i + 1; j < messages.size(); j++) {
				// getItemViewType indexes the adapter's submitted list, so callers pass
				// getCurrentList() to keep message j and row j the same item.
				int type = getItemViewType(j);
				if (type == EMPTY) {
					flashCount++;
					continue;
				}
				if (BaseFlashHolder.isBubbleType(type)) {
					if (message.getSender().getGroupKey() == messages.get(j).getSender().getGroupKey())
						break;
				} else if (BaseFlashHolder.isBubbleType(type) && type != DEFAULT) {
					if (getItemViewType(j) != EMPTY || j != messages.size() - 1)
						continue;
				}
				b = true;
				break;
			}
			if (!b && laterCount == flashCount)
				b = true;
		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}
		return b;
	}

	/**
	 * Scans forward from i over the given list, skipping items that resolveViewType makes EMPTY.
	 * The first other item decides: true only if both senders are non-null and their group keys
	 * differ. A null item, a null sender or an equal key gives false. If all later items are
	 * EMPTY, count reaches laterCount and the result is true. Example: at i = 2 in a five-item
	 * list, laterCount is 2, and if items 3 and 4 are both EMPTY the message ends its run. Working
	 * on the list itself, not adapter positions, lets updateChangedMessages score lists that are
	 * not yet submitted.
	 */
	private boolean isLastOfRun(InboxMessage message, int i, ArrayList<InboxMessage> messages) {
		boolean b = false;
		int remainingCount = messages.size() - i;
		int count = 0;
		int laterCount = remainingCount - 1;
		for (int j = i + 1; j < messages.size(); j++) {
			InboxMessage m = messages.get(j);
			if (m != null && resolveViewType(m) == EMPTY) {
				count++;
			} else {
				if (message.getSender() != null && messages.get(j) != null && messages.get(j).getSender() != null &&
						message.getSender().getGroupKey() != messages.get(j).getSender().getGroupKey()) {
					b = true;
				}
				break;
			}
		}
		if (b) return true;
		if (count == laterCount)
			b = true;
		return b;
	}

	/**
	 * Compares with SessionManager's current user rather than the currentUser field. It is false
	 * for a null message, a null sender or no session user, so those are left out of the run-end
	 * maps.
	 */
	private static boolean isFromOtherUser(InboxMessage message) {
		return message != null &&
				message.getSender() != null &&
				SessionManager.getInstance().getCurrentUser() != null &&
				message.getSender().getId() != SessionManager.getInstance().getCurrentUser().getInboxUserId();
	}

	/**
	 * Only the next item decides. The result is true when it is an own bubble, and false otherwise
	 * and for the last position.
	 */
	private boolean hasFollowingGroup(int i) {
		for (int j = i + 1; j < getItemCount(); j++) {
			int type = getItemViewType(j);
			if (BaseFlashHolder.isBubbleType(type)) {
				// Only another own bubble continues the run.
				return type >= PLAIN_TEXT;
			} else {
				return false;
			}
		}
		return false;
	}

	// ─── Interface callbacks ─────────────────────────────────────────────

	public interface OnMessageSelectionListener {
		void onMessageTapped(View view, int position);

		void onMessageSelected(int position);

		void onSelectionChanged(int selectionCount);
	}

	public interface OnMessageActionListener {
		void onMessageAction(View view, int position, boolean action, boolean longPress);

		/** A flash bubble was tapped; received is true for the other user's flash. */
		void onMessageClick(View view, int position, boolean received);

		void onMessageLongPress(View view, int position, boolean action);
	}

	public interface OnMessageClickListener {
		void onMessageClick(InboxMessage message);

		/** The report flag of the row at this position was tapped. */
		void onFlagClicked(int position);

		/** Send a failed own message again. */
		void onResend(InboxMessage message);
	}

	// ─── Item view type ──────────────────────────────────────────────────

	@Override
	public int getItemViewType(int position) {
		// A position outside the submitted list makes getMessageAt return null and gives DEFAULT.
		// Any exception from resolveViewType also gives DEFAULT, for example a null currentUser
		// with a non-null sender.
		try {

			InboxMessage message = getMessageAt(position);
			if (message != null) {
				return resolveViewType(message);
			}

		} catch (Throwable e) {
			ErrorLogger.logError(e);
		}
		return DEFAULT;
	}

	// ─── Helper methods ──────────────────────────────────────────────────

	public int findPositionById(long messageId) {
		// Linear scan over the submitted list that returns the first position whose id matches, or
		// -1. With duplicate ids the earliest row wins.
		for (int i = 0; i < getItemCount(); i++) {
			InboxMessage msg = getMessageAt(i);
			if (msg != null && msg.getId() == messageId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reads the submitted list, not messages, so it can lag refreshMessages until the list differ
	 * has applied the new list. An out-of-range position is logged and returns null instead of
	 * throwing.
	 */
	public InboxMessage getMessageAt(int position) {
		try {
			return super.getItem(position);
		} catch (Exception ex) {
			ErrorLogger.logException(ex);
		}
		return null;
	}

	// ─── ViewHolder creation ─────────────────────────────────────────────

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Types 1x inflate left layouts and types 2x inflate right layouts.
		RecyclerView.ViewHolder holder = null;
		// Every value resolveViewType can return has a case here, and an unlisted viewType returns
		// null. The holder class chosen for each type must match the cast used for that type in
		// onBindViewHolder. Audio rows also receive audioPlayer, and flash rows receive
		// chatListener.
		switch (viewType) {
			case DEFAULT:
				holder = new SystemMessageHolder(layoutInflater.inflate(R.layout.view_system_message_item, parent, false), selectionListener);
				break;
			case FLAGGED_PHOTO:
				holder = new BlurredImageHolder(new PhotoMessageHolder(layoutInflater, parent, R.layout.view_left_message_photo), selectionListener, actionListener, clickListener, context);
				break;
			case FLAGGED_VIDEO:
				holder = new BlurredMediaHolder(new BlurMediaBinding(layoutInflater, parent, R.layout.view_left_message_video), selectionListener, actionListener, clickListener, context);
				break;
			case FLAGGED_AUDIO:
				holder = new FlaggedImageHolder(audioPlayer, new ReceivedAudioMessageBinding(layoutInflater, parent, R.layout.view_left_message_audio), selectionListener, actionListener, clickListener, context);
				break;
			case FLAGGED_TEXT:
				holder = new FlaggedAudioHolder(new AudioBinding(layoutInflater, parent, R.layout.view_left_message_text), selectionListener, actionListener, clickListener, context);
				break;
			case FLAGGED_STICKER:
				holder = new FlaggedImageHolderN(new StickerMessageHolder(layoutInflater, parent, R.layout.view_left_message_sticker), selectionListener, actionListener, clickListener, context);
				break;
			case FLAGGED_GIPHY:
				holder = new FlaggedTextHolder(new GifMessageHolder(layoutInflater, parent, R.layout.view_left_message_giphy), selectionListener, actionListener, clickListener, context);
				break;
			case PLAIN_PHOTO:
				holder = new PlainImageHolder(new PhotoMessageHolder(layoutInflater, parent, R.layout.view_right_message_photo), selectionListener, actionListener, clickListener, context);
				break;
			case PLAIN_VIDEO:
				holder = new PlainMessageHolder(new BlurMediaBinding(layoutInflater, parent, R.layout.view_right_message_video), selectionListener, actionListener, clickListener, context);
				break;
			case PLAIN_AUDIO:
				holder = new PlainMediaHolder(audioPlayer, new ReceivedAudioMessageBinding(layoutInflater, parent, R.layout.view_right_message_audio), selectionListener, actionListener, clickListener, context);
				break;
			case PLAIN_TEXT:
				holder = new PlainAudioHolder(new AudioBinding(layoutInflater, parent, R.layout.view_right_message_text), selectionListener, actionListener, clickListener, context);
				break;
			case PLAIN_STICKER:
				holder = new PlainVideoHolder(new StickerMessageHolder(layoutInflater, parent, R.layout.view_right_message_sticker), selectionListener, actionListener, clickListener, context);
				break;
			case PLAIN_GIPHY:
				holder = new PlainTextHolder(new GifMessageHolder(layoutInflater, parent, R.layout.view_right_message_giphy), selectionListener, actionListener, clickListener, context);
				break;
			case EMPTY:
				holder = new EmptyMessageHolder(layoutInflater.inflate(R.layout.view_empty_item, parent, false));
				break;
			case FLAGGED_FLASH:
				holder = new FlashMessageHolder(new ReceivedFlashBinding(layoutInflater, parent, R.layout.view_left_message_flash), selectionListener, actionListener, clickListener, chatListener, context);
				break;
			case PLAIN_FLASH:
				holder = new ReceivedFlashHolder(new SentFlashBinding(layoutInflater, parent, R.layout.view_right_message_flash), selectionListener, actionListener, clickListener, chatListener, context);
				break;

		}

		return holder;
	}

	// ─── ViewHolder binding ──────────────────────────────────────────────

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		InboxMessage message = getMessageAt(position);
		// A position that no longer maps to a message leaves the holder's previous content in
		// place.
		if (message == null) return;
		// nItemType is the next row's view type, or -1 on the last row.
		int nItemType = -1;

		if (position < getItemCount() - 1) {
			nItemType = getItemViewType(position + 1);
		}

		// Rows for the other user get isLastInSenderGroup over getCurrentList(). Own rows get the
		// conversation recipient set first, then hasFollowingGroup. EMPTY rows have no case and
		// are never bound.
		switch (holder.getItemViewType()) {
			case FLAGGED_FLASH:
				((FlashMessageHolder) holder).bind(message, position, getItemCount(), nItemType, isLastInSenderGroup(message, position, getCurrentList()), visiblePositions);
				break;
			case PLAIN_FLASH:
				((ReceivedFlashHolder) holder).setConversationUser(this.conversation.getRecipient());
				((ReceivedFlashHolder) holder).bind(message, position, getItemCount(), nItemType, hasFollowingGroup(position), visiblePositions);
				break;
			case FLAGGED_PHOTO:
				((BlurredImageHolder) holder).bind(message, position, getItemCount(), nItemType, isLastInSenderGroup(message, position, getCurrentList()), visiblePositions);
				break;
			case FLAGGED_VIDEO:
				((BlurredMediaHolder) holder).bind(message, position, getItemCount(), nItemType, isLastInSenderGroup(message, position, getCurrentList()), visiblePositions);
				break;
			case FLAGGED_AUDIO:
				((FlaggedImageHolder) holder).bind(message, position, getItemCount(), nItemType, isLastInSenderGroup(message, position, getCurrentList()), visiblePositions);
				break;
			case FLAGGED_STICKER:
				((FlaggedImageHolderN) holder).bind(message, position, getItemCount(), nItemType, isLastInSenderGroup(message, position, getCurrentList()), visiblePositions);
				break;
			case FLAGGED_GIPHY:
				((FlaggedTextHolder) holder).bind(message, position, getItemCount(), nItemType, isLastInSenderGroup(message, position, getCurrentList()), visiblePositions);
				break;
			case FLAGGED_TEXT:
				((FlaggedAudioHolder) holder).bind(message, position, getItemCount(), nItemType, isLastInSenderGroup(message, position, getCurrentList()), visiblePositions);
				break;
			case PLAIN_PHOTO:
				((PlainImageHolder) holder).setConversationUser(this.conversation.getRecipient());
				((PlainImageHolder) holder).bind(message, position, getItemCount(), nItemType, hasFollowingGroup(position),  visiblePositions);
				break;
			case PLAIN_VIDEO:
				((PlainMessageHolder) holder).setConversationUser(this.conversation.getRecipient());
				((PlainMessageHolder) holder).bind(message, position, getItemCount(), nItemType, hasFollowingGroup(position),  visiblePositions);
				break;
			case PLAIN_AUDIO:
				((PlainMediaHolder) holder).setConversationUser(this.conversation.getRecipient());
				((PlainMediaHolder) holder).bind(message, position, getItemCount(), nItemType, hasFollowingGroup(position), visiblePositions);
				break;
			case PLAIN_TEXT:
				((PlainAudioHolder) holder).setConversationUser(this.conversation.getRecipient());
				((PlainAudioHolder) holder).bind(message, position, getItemCount(), nItemType, hasFollowingGroup(position), visiblePositions);
				break;
			case PLAIN_STICKER:
				((PlainVideoHolder) holder).setConversationUser(this.conversation.getRecipient());
				((PlainVideoHolder) holder).bind(message, position, getItemCount(), nItemType, hasFollowingGroup(position), visiblePositions);
				break;
			case PLAIN_GIPHY:
				((PlainTextHolder) holder).setConversationUser(this.conversation.getRecipient());
				((PlainTextHolder) holder).bind(message, position, getItemCount(), nItemType, hasFollowingGroup(position), visiblePositions);
				break;
			// System rows receive only the message, position and visiblePositions, with no run
			// flag.
			case DEFAULT:
				((SystemMessageHolder) holder).bind(message, position, visiblePositions);
				break;
		}
	}

	// ─── Diff callback ───────────────────────────────────────────────────

	/**
	 * DiffUtil callback for inbox messages.
	 * Messages found in the changed list are always reported as changed content
	 * so that they get rebound.
	 */
	private static class MessageDiffCallback extends DiffUtil.ItemCallback<InboxMessage> {
		/**
		 * Identity is the message id, so a message whose id changes between lists is treated as
		 * removed and re-added rather than updated.
		 */
		@Override
		public boolean areItemsTheSame(InboxMessage oldItem, InboxMessage newItem) {
			return oldItem.getId() == newItem.getId();
		}

		@Override
		public boolean areContentsTheSame(InboxMessage oldItem, InboxMessage newItem) {
			// Messages whose run flag changed must be rebound
			if (changedMessages.contains(oldItem) || changedMessages.contains(newItem)) {
				return false;
			}
			// Outside changedMessages, InboxMessage.equals decides. Unchanged rows are the same
			// objects in both lists, which is why in-place edits need the changed list.
			return oldItem.equals(newItem);
		}
	}

	/**
	 * Recomputes the changed messages and submits a copy of the conversation's
	 * messages to the adapter.
	 */
	public void refreshMessages() {
		// This must run before submitList, because the diff reads changedMessages and the
		// comparison needs currentMessages still pointing at the previous submission.
		updateChangedMessages();
		// A fresh copy is made on every call. ListAdapter ignores a list that is the same instance
		// as its current one, and the copy keeps later edits to messages out of the submitted
		// list.
		ArrayList<InboxMessage> newList = new ArrayList<>(messages);
		submitList(newList);
		// Set last, so the next call compares against this list as the old state.
		currentMessages = newList;
	}

}
