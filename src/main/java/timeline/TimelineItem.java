package timeline;

/** An item with a priority; ReportComparator.BY_PRIORITY puts the highest first. */
public class TimelineItem {
    public int priority;
}
