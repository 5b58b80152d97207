/*
 * Reads, saves and removes the saved accounts in Room's account table. getAccounts wraps the
 * blocking query in a Single that runs it only when subscribed, on whichever scheduler the caller
 * picks.
 */
package au.com.dortelio.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import au.com.dortelio.entity.DbAccountEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class AccountDao {

    @Query("SELECT * FROM account")
    abstract List<DbAccountEntity> getAll();

    public Single<List<DbAccountEntity>> getAccounts() {
        return Single.fromCallable(this::getAll);
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(DbAccountEntity account);

    @Delete
    public abstract void delete(DbAccountEntity account);
}
