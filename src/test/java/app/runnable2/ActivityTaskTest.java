package app.runnable2;

import static org.junit.Assert.assertEquals;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.ui.tagpeople.TagPeopleActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import people.TagPeopleAdapter;

/** P5-J28: a posted tag-people filter keeps the people whose name holds the text. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTaskTest {

    @Test
    public void filtersTagPeople() {
        TagPeopleActivity activity = Robolectric.buildActivity(TagPeopleActivity.class).setup().get();
        activity.mAdapter = new TagPeopleAdapter();
        activity.mAdapter.setItems(Arrays.asList(person("Anna Lee"), person("Ben Cole"), person("Joanna Fry")));
        new ActivityTask(activity, "ANNA").run();
        assertEquals(2, activity.mAdapter.getItemCount());
        assertEquals("Joanna Fry", activity.mAdapter.adapterItems.get(1).getName());
    }

    private static UserEntity person(String name) {
        UserEntity user = new UserEntity();
        user.setName(name);
        return user;
    }
}
