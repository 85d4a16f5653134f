/*
 * Room queries for the notifications table: rows are stored with replace on conflict, read newest
 * first, found by row id, by conversation or by server id, and deleted in batches.
 */
package com.mingle.twine.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mingle.twine.models.Notification;

import java.util.List;

@Dao
public interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Notification notification);

    /** Newest first. */
    @Query("SELECT * FROM notifications ORDER BY timestamp DESC")
    List<Notification> getAll();

    @Query("SELECT * FROM notifications WHERE id = :id")
    Notification getById(long id);

    /** The local notice of that conversation's messages. */
    @Query("SELECT * FROM notifications WHERE conversationId = :conversationId AND serverId = 0 LIMIT 1")
    Notification findByConversationId(int conversationId);

    /**
     * A serverId of 0 marks a local notice, so this condition makes a lookup with 0 return null
     * and never a local row.
     */
    @Query("SELECT * FROM notifications WHERE serverId = :serverId AND serverId != 0 LIMIT 1")
    Notification findByServerId(int serverId);

    @Query("DELETE FROM notifications WHERE id IN (:ids)")
    void deleteByIds(List<Long> ids);
}
