/*
 * Runs the Room account DAO against a real database in Robolectric. A sequence of inserts and a
 * delete is applied, then the saved list is read back. Every database call goes through a helper
 * that runs it on an io thread and blocks until it finishes.
 */
package au.com.dortelio.dao;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import au.com.dortelio.entity.DbAccountEntity;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /** Saved accounts as the settings screen keeps them: add, save again on switch, remove. */
    @Test
    public void savedAccountsAddSwitchRemove() {
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "OwnaDb").build();
        AccountDao dao = db.accountDao();
        // Same id u1 inserted twice (pw1, then pw3). The asserts require the second insert to
        // replace the first rather than add a row.
        run(() -> dao.insert(new DbAccountEntity("u1", "Ann", "Lee", "ann@example.com", "pw1")));
        run(() -> dao.insert(new DbAccountEntity("u2", "Bob", "Ray", "bob@example.com", "pw2")));
        run(() -> dao.insert(new DbAccountEntity("u1", "Ann", "Lee", "ann@example.com", "pw3")));
        // Only the id is filled in, so the delete must match on that key alone.
        run(() -> dao.delete(new DbAccountEntity("u2", null, null, null, null)));
        // After three inserts and one delete, only u1 with pw3 must remain: size 1.
        List<DbAccountEntity> accounts = dao.getAccounts().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, accounts.size());
        assertEquals("pw3", accounts.get(0).getPassword());
        run(() -> db.programDao().clear());
        db.close();
    }

    /**
     * Room refuses queries on the main thread by default, and the test runs on Robolectric's main
     * thread. So each job is wrapped in a Single on Schedulers.io, and blockingGet waits for it.
     * The dummy 1 is returned because a Single cannot emit null.
     */
    private static void run(Runnable job) {
        Single.fromCallable(() -> {
            job.run();
            return 1;
        }).subscribeOn(Schedulers.io()).blockingGet();
    }
}
