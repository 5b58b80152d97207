package mapper;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;

/** Functions that merge the answers of requests made together. */
public final class ResultMappers {

    /** Gives each child of the room the sleep reports that name it (by child id). */
    public static final BiFunction<List<ReportEntity>, List<UserEntity>, List<UserEntity>> MERGE_SLEEP_REPORTS = (reports, children) -> {
        ArrayList<UserEntity> merged = new ArrayList<>(children);
        for (UserEntity child : merged) {
            ArrayList<ReportEntity> sleep = new ArrayList<>();
            for (ReportEntity report : reports) {
                if (child.getId() != null && child.getId().equals(report.getChildId())) {
                    sleep.add(report);
                }
            }
            child.setSleep(sleep);
        }
        return merged;
    };
}
