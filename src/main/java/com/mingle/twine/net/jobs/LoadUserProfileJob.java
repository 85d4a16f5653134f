package com.mingle.twine.net.jobs;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.room.FeedUserDao;
import com.mingle.twine.room.TwineRoomDatabase;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Fetches users' profiles; stored ones are what FeedRepository.getFeedUser(id) gives. */
public final class LoadUserProfileJob {
    private static final long FRESH_MS = 30 * 60 * 1000;

    private LoadUserProfileJob() {
    }

    /**
     * Fetches each user (ids as strings) on io, skipping ones stored in the last 30 minutes
     * unless forced; save stores them with the fetch time. onDone (nullable) runs on main after.
     */
    public static void start(List<String> userIds, Runnable onDone, boolean force, boolean save) {
        List<String> ids = new ArrayList<>(userIds);
        Completable.fromAction(() -> {
            FeedUserDao dao = TwineRoomDatabase.getInstance(TwineApplication.getInstance()).feedUserDao();
            for (String id : ids) {
                FeedUser stored = dao.getById(Integer.parseInt(id));
                if (!force && stored != null && System.currentTimeMillis() - stored.getUpdatedAt() < FRESH_MS) {
                    continue;
                }
                FeedUser user = ApiService.sync().getUserProfile(Integer.parseInt(id)).blockingGet();
                user.setUpdatedTime(System.currentTimeMillis());
                if (stored != null) {
                    // A stored Meet card keeps its place in the stack.
                    user.setUnseen(stored.unseen);
                    user.setCreatedTime(stored.createdTime);
                }
                if (save) {
                    dao.insert(user);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (onDone != null) {
                        onDone.run();
                    }
                }, Throwable::printStackTrace);
    }
}
