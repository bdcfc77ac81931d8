/*
 * Provides one lazily built Room database for the whole process, plus a shared thread pool for
 * database work. Room builds the concrete subclass that implements the three DAO accessors.
 */
package com.velrevio.groupsforface.notifications;

import android.app.Application;

import app.groups.handlers.FavoriteDao;
import app.groups.handlers.SearchTextDao;

import app.profile.signin.GroupDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class MyDatabase extends RoomDatabase {

    /**
     * Four worker threads are shared by every caller; further tasks wait in the pool's queue.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);
    public static volatile MyDatabase instance;

    public static MyDatabase getDatabase(final Application application) {
        // Double-checked locking: the volatile field lets threads skip the lock once the instance
        // exists, and the second check stops two threads that both saw null from building two
        // databases.
        if (instance == null) {
            synchronized (MyDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<MyDatabase> builder = Room.databaseBuilder(application.getApplicationContext(),
                            MyDatabase.class, "myroom_database");
                    // When the schema version changes without a matching migration, Room drops and
                    // recreates the tables, losing stored data.
                    builder.fallbackToDestructiveMigration();
                    instance = (MyDatabase) builder.build();
                }
            }
        }
        return instance;
    }

    public abstract GroupDao downloadDao();

    public abstract SearchTextDao favoriteDao();

    public abstract FavoriteDao noticeDao();

}
