package app.sort;

/** The roster's order of shifts: Early, then Mid, then Late; other shift names after them, by name. */
public final class ShiftOrder {
    private static final String[] ORDER = {"early", "mid", "late"};

    public static int compareShifts(String first, String second) {
        int byOrder = Integer.compare(rank(first), rank(second));
        return byOrder != 0 ? byOrder : String.valueOf(first).compareToIgnoreCase(String.valueOf(second));
    }

    private static int rank(String shift) {
        for (int i = 0; i < ORDER.length; i++) {
            if (shift != null && shift.toLowerCase().startsWith(ORDER[i])) return i;
        }
        return ORDER.length;
    }
}
