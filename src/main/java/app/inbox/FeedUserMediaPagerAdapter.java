/*
 * Supplies a ViewPager2 with one MediaViewerFragment per media item, putting the item into the
 * fragment's argument Bundle and handing each fragment the same FeedUser.
 */
package app.inbox;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import media.MediaViewerFragment;

import java.util.ArrayList;

public class FeedUserMediaPagerAdapter extends FragmentStateAdapter {
    private final FeedUser feedUser;
    private final ArrayList<UserMedia> mediaList;

    public FeedUserMediaPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, FeedUser feedUser, ArrayList<UserMedia> mediaList) {
        super(fragmentManager, lifecycle);
        this.feedUser = feedUser;
        // The caller's list is kept by reference, so later changes to it alter the page count and
        // content.
        this.mediaList = mediaList;
    }

    @Override
    public Fragment createFragment(int position) {
        MediaViewerFragment fragment = new MediaViewerFragment();
        Bundle args = new Bundle();
        // A position past the list end yields a fragment with empty arguments. A UserVideo goes
        // under the video key, and anything else, null included, goes under the photo key.
        if (position < mediaList.size()) {
            UserMedia item = mediaList.get(position);
            if (item instanceof UserVideo) {
                args.putSerializable("EXTRA_VIDEO_DATA", item);
            } else {
                args.putSerializable("EXTRA_PHOTO_DATA", item);
            }
        }
        fragment.setArguments(args);
        // The feed user is set through a setter, outside the argument Bundle.
        fragment.setFeedUser(feedUser);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // One page per item of mediaList, the list the pages come from.
        return mediaList.size();
    }
}
