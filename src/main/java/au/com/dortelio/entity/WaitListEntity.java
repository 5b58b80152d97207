/*
 * Holds a wait-list enquiry: the parent's name, phone, email and relationship, extra information,
 * the chosen centre by name and id, and a list of children. Every field has both a getter and a
 * setter, so the enquiry can be filled piece by piece.
 */
package au.com.dortelio.entity;

import java.io.Serializable;
import java.util.List;

public class WaitListEntity extends BaseEntity {
    private String phone;
    private String email;
    private String parentSurName;
    private String parentFirstName;
    private String relationship;
    private String additionalInformation;
    private String centre;
    private String centreId;
    private List<Child> children;

    /** A child of the enquiry (step 2): the days of care wanted (Mon … Fri), the age and the gender. */
    public static class Child implements Serializable {
        /**
         * Day names as strings; null until set, and nothing here checks that they are weekdays or
         * that none repeats.
         */
        public List<String> days;
        /**
         * The age is a String, not a number, so it is kept exactly as given and is not
         * range-checked.
         */
        public String age;
        public String gender;
    }

    public List<Child> getChildren() {
        return children;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up here.
     */
    public void setChildren(List<Child> children) {
        this.children = children;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getParentSurName() {
        return parentSurName;
    }

    public void setParentSurName(String parentSurName) {
        this.parentSurName = parentSurName;
    }

    public String getParentFirstName() {
        return parentFirstName;
    }

    public void setParentFirstName(String parentFirstName) {
        this.parentFirstName = parentFirstName;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public String getCentre() {
        return centre;
    }

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public String getCentreId() {
        return centreId;
    }

    public void setCentreId(String centreId) {
        this.centreId = centreId;
    }
}
