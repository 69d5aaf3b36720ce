package io.jaldafen.android.data.db;

import androidx.room.RoomDatabase;

import dao.ShowedPushDao;

/**
 * Room database of the pushes already shown, so a push is shown once.
 */
public abstract class PushDB extends RoomDatabase {
    public abstract ShowedPushDao getShowedPushDao();

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ShowedPush`");
    }
}
