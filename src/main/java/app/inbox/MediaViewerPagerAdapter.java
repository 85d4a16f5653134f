/*
 * Builds ViewPager2 pages from a private copy of a media list, placing each item in its fragment's
 * arguments under a video or photo key chosen by runtime type.
 */
package app.inbox;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import media.MediaViewerFragment;

import java.util.ArrayList;

/**
 * PagerAdapter for swiping through media items (photos + videos).
 * <p>
 * Each page is a {@link MediaViewerFragment} with video playback disabled.
 */
public class MediaViewerPagerAdapter extends FragmentStateAdapter {

	private final ArrayList<UserMedia> mediaItems = new ArrayList<>();

	public MediaViewerPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList<UserMedia> mediaItems) {
		super(fragmentManager, lifecycle);
		// Because the list is copied, later changes to the caller's list do not reach the pager.
		this.mediaItems.addAll(mediaItems);
	}

	@Override
	public Fragment createFragment(int position) {
		MediaViewerFragment fragment = new MediaViewerFragment();
		Bundle args = new Bundle();
		args.putBoolean("EXTRA_ENABLE_PLAY_VIDEO", false);

		// Out-of-range positions get only the playback flag. Non-video items, null included, go
		// under the photo key.
		if (position < mediaItems.size()) {
			UserMedia item = mediaItems.get(position);
			if (item instanceof UserVideo) {
				args.putSerializable("EXTRA_VIDEO_DATA", item);
			} else {
				args.putSerializable("EXTRA_PHOTO_DATA", item);
			}
		}

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getItemCount() {
		return mediaItems.size();
	}
}
