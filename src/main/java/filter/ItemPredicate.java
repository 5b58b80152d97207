package filter;

import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;

import io.reactivex.functions.Predicate;

/**
 * The staff diary's filter menus (mode 1, the one kind there is): keeps the entries that the chosen
 * item names. Tasks: open or completed ones; diary: entries with a document or with a post; any
 * other item (all) keeps every entry.
 */
public final class ItemPredicate implements Predicate<DiaryEntity> {

    public final int itemId;
    public final int mode;

    public ItemPredicate(int itemId, int mode) {
        this.itemId = itemId;
        this.mode = mode;
    }

    @Override
    public boolean test(DiaryEntity entry) {
        switch (itemId) {
            case R.id.task_filter_open:
                return !entry.isTaskCompleted();
            case R.id.task_filter_completed:
                return entry.isTaskCompleted();
            case R.id.diary_filter_documents:
                return entry.isDocument();
            case R.id.diary_filter_posts:
                return entry.getPostId() != null && !entry.getPostId().isEmpty();
            default:
                return true;
        }
    }
}
