/*
 * Saves two notes for one child on the local API server and fetches today's reports for that child
 * and for one without notes. It combines the reports through ChildNotesCollector.MODE_FILTER and
 * binds the rows with ChildNotesAdapter. The rows must be a name header for the child with notes,
 * then its notes ordered by time, earliest first, even though the later note was saved first.
 */
package app.ui.childnotes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientFactory;
import app.attendance.ChildNotesAdapter;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ChildDetailEntity;
import au.com.dortelio.littletikes.R;

import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/** The children with notes, each followed by its notes oldest first, as the notes list shows them. */
@RunWith(RobolectricTestRunner.class)
public class ChildNotesTest {

    @Test
    public void childrenWithNotesAreListedWithTheirNotesOldestFirst() throws Exception {
        ApiServer server = StandIn.start();
        try {
            PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
            long now = System.currentTimeMillis();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // The first note is timed now and saved first; the second is timed 3,600,000 ms (one
            // hour) earlier and saved second, so only ordering by time puts it first.
            for (String note : new String[] {"{\"Staff\":\"Ben Cole\",\"Notes\":\"Slept well\",\"DateAdded\":{\"date\":" + now + "}}",
                    "{\"Staff\":\"Anna Baker\",\"Notes\":\"Ate lunch\",\"DateAdded\":{\"date\":" + (now - 3_600_000) + "}}"}) {
                ApiServer.Request request = new ApiServer.Request();
                // Wraps each note as {"note": ...} and splices ChildId k1 and today's
                // AttendanceDate in before the Staff key, so both notes belong to k1 on the date
                // the reports are fetched for.
                request.body = JsonParser.parseString("{\"note\":" + note.replace("{\"Staff\"", "{\"ChildId\":\"k1\",\"AttendanceDate\":\"" + today + "\",\"Staff\"") + "}").getAsJsonObject();
                server.save("childNotes", "recorded").handle(request);
            }
            ChildDetailEntity dora = new ApiClientFactory().service.fetchChildReport("c1", "s1", "", "k1", today).execute().body();
            // No notes are saved for k2, so its report should add no rows.
            ChildDetailEntity eli = new ApiClientFactory().service.fetchChildReport("c1", "s1", "", "k2", today).execute().body();

            List<BaseEntity> rows = (List<BaseEntity>) Observable.zip(Arrays.asList(Observable.just(dora), Observable.just(eli)),
                    ChildNotesCollector.MODE_FILTER).blockingFirst();
            // Three rows: k1's header plus its two notes, and none from k2.
            assertEquals(3, rows.size());
            ChildNotesAdapter adapter = new ChildNotesAdapter(rows);
            FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
            String[] shown = new String[3];
            for (int i = 0; i < 3; i++) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
                adapter.onBindViewHolder(holder, i);
                TextView name = holder.itemView.findViewById(R.id.item_dialog_child_notes_tv_name);
                TextView staff = holder.itemView.findViewById(R.id.item_dialog_child_notes_tv_staff);
                TextView note = holder.itemView.findViewById(R.id.item_dialog_child_notes_tv_note);
                // A row whose name view is visible is a header and yields the name; any other row
                // yields "staff / note".
                shown[i] = name.getVisibility() == View.VISIBLE ? name.getText().toString() : staff.getText() + " / " + note.getText();
            }
            String hour = new SimpleDateFormat("HH:mm").format(new Date(now - 3_600_000));
            assertEquals("Dora Diaz", shown[0]);
            assertEquals("By Anna Baker at " + hour + " / Ate lunch", shown[1]);
            // For the third row only the text after the first " / " is checked; indexOf plus 3
            // skips the separator's three characters.
            assertEquals("Slept well", shown[2].substring(shown[2].indexOf(" / ") + 3));
        } finally {
            StandIn.stop(server);
        }
    }
}
