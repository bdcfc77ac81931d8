package com.velrevio.groupsforface.notifications;

import android.app.Application;

import handlers.NoticeDao;
import app.groups.handlers.SearchTextDao;

import app.profile.signin.GroupDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.mediation.core.a0_2;
import app.mediation.core.x_2;

/**
 * App-wide database holding group, search-text and notice tables.
 */
public abstract class MyDatabase extends a0_2 {

    /**
     * Shared pool of four threads for database work kept off the main thread.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public static volatile MyDatabase instance;

    /**
     * Double-checked locking on the volatile field gives every caller one instance, built from the
     * application context.
     */
    public static MyDatabase getDatabase(final Application application) {
        if (instance == null) {
            synchronized (MyDatabase.class) {
                if (instance == null) {
                    a0_2.a_2 builder = x_2.a(application.getApplicationContext(),
                            MyDatabase.class, "myroom_database");
                    builder.h = false;
                    builder.i = true;
                    instance = (MyDatabase) builder.b();
                }
            }
        }
        return instance;
    }

    public abstract GroupDao downloadDao();

    public abstract SearchTextDao favoriteDao();

    public abstract NoticeDao noticeDao();

}
