package com.mingle.twine.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mingle.twine.models.FeedUser;

import java.util.List;

@Dao
public interface FeedUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FeedUser> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FeedUser user);

    /** The Meet cards not swiped yet, in the order they were stored. */
    @Query("SELECT * FROM feed_users WHERE unseen = 1 ORDER BY createdTime")
    List<FeedUser> getUnseen();

    @Query("SELECT * FROM feed_users WHERE id = :id")
    FeedUser getById(int id);

    /** Every stored user, seen or not: the feed's recent ids. */
    @Query("SELECT id FROM feed_users")
    List<Integer> getIds();

    @Query("SELECT * FROM feed_users WHERE id = :id")
    LiveData<FeedUser> observeById(int id);

    @Query("DELETE FROM feed_users")
    void deleteAll();
}
