package au.com.dortelio.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import au.com.dortelio.entity.DbAccountEntity;
import au.com.dortelio.entity.DbProgramEntity;

/** The app's local database "OwnaDb": saved accounts and the program table. */
@Database(entities = {DbAccountEntity.class, DbProgramEntity.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;

    public abstract AccountDao accountDao();

    public abstract ProgramDao programDao();
}
