/*
 * Holds one outcome's text and tag; selected is the only field given a setter here, so it is the
 * one value callers change after filling.
 */
package au.com.dortelio.entity;

public class OutcomeEntity extends BaseEntity {
    private String outcome;
    private String tag;
    private boolean selected;

    public String getOutcome() {
        return outcome;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
