/*
 * Orders attendance entries for sorting through one shared instance; it takes raw Objects and
 * casts both to AttendanceEntity.
 */
package attendance;

import au.com.dortelio.entity.AttendanceEntity;
import au.com.dortelio.entity.BaseEntity;

import java.util.Comparator;

public final class SignInComparator implements Comparator {
    public static final SignInComparator instance = new SignInComparator();

    // entries with a sign-in person come first, then ordered by sign-in time
    @Override
    public final int compare(Object lhs, Object rhs) {
        AttendanceEntity lAtt = (AttendanceEntity) lhs;
        AttendanceEntity rAtt = (AttendanceEntity) rhs;

        // Example: left has a sign-in person id and right has none, so the result is -1 at once.
        String inId = lAtt.getSignInPersonId();
        if (!(inId == null || inId.length() == 0)) {
            String outId = rAtt.getSignInPersonId();

            if (outId == null || outId.length() == 0) {
                return -1;
            }
        }

        // Mirror case: left without an id and right with one gives 1; when both or neither have an
        // id, control falls through to the time comparison.
        inId = lAtt.getSignInPersonId();
        if (inId == null || inId.length() == 0) {
            String outId = rAtt.getSignInPersonId();

            if (!(outId == null || outId.length() == 0)) {
                return 1;
            }
        }

        // Both sign-in times are read without a null check, so every entry that reaches this point
        // must carry a sign-in time.
        BaseEntity.DateEntity inTime = lAtt.getSignInTime();
        long lTime = inTime.getDate();
        inTime = rAtt.getSignInTime();
        long rTime = inTime.getDate();

        // Long.compare gives the sign without subtracting, so far-apart times cannot overflow;
        // equal times return 0.
        return Long.compare(lTime, rTime);
    }
}
