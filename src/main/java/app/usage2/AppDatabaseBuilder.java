/*
 * Zero-argument Kotlin function object whose single shared INSTANCE builds the Room database file
 * usage.db. It registers the four schema migrations so that an existing file at any version from 1
 * to 4 is upgraded step by step instead of failing to open.
 */
package app.usage2;

import androidx.room.Room;

import app.AppContext;

import master.app.screentime.database.AppRoomDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AppDatabaseBuilder extends Lambda<AppRoomDatabase> implements Function0<AppRoomDatabase> {
    public static final AppDatabaseBuilder INSTANCE = new AppDatabaseBuilder();

    AppDatabaseBuilder() {
        super(0);
    }

    @Override
    public final AppRoomDatabase invoke() {
        AppRoomDatabase database = Room.databaseBuilder(AppContext.getAppContext(), AppRoomDatabase.class, "usage.db").addMigrations(Migrations.getMigration1To2(), Migrations.getMigration2To3(), Migrations.getMigration3To4(), Migrations.getMigration4To5()).build();

        Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(appConte\u2026\n                .build()");
        return database;
    }
}
