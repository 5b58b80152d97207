/*
 * Builds each of the three activities with the same child and upload-type extras. Each toolbar
 * title must equal that screen's title string resource.
 */
package au.com.dortelio.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.learningoutcome.LearningOutcomeActivity;
import au.com.dortelio.ui.medicationdetail.MedicationDetailActivity;
import au.com.dortelio.ui.medicationform.MedicationFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that the app only opens: each starts with the extras its opener gives and shows its title. */
@RunWith(RobolectricTestRunner.class)
public class MedicationAndLearningOutcomeScreensTest {

    @Test
    public void plainScreensOpen() {
        assertTitle(MedicationFormActivity.class, R.string.title_medication_form);
        assertTitle(MedicationDetailActivity.class, R.string.title_medication_detail);
        assertTitle(LearningOutcomeActivity.class, R.string.title_learning_outcome);
    }

    private void assertTitle(Class<? extends Activity> screen, int title) {
        // Every screen gets the same child id, child name and upload type 7, whether or not it
        // reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("intent_injury_child", "k1").putExtra("intent_injury_child_name", "Dora Diaz").putExtra("intent_upload_type", 7);
        // setup runs the full lifecycle, so a screen that needs one of these extras while creating
        // would fail here.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Compares the title with the resource resolved through the activity itself, so the same
        // locale and resources apply to both sides.
        assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.toolbar_txt_title)).getText().toString());
    }
}
