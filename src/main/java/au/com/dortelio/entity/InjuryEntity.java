/*
 * Holds one incident report. It records who and where (centre, staff, child), what happened
 * (injury, illness, missing, taken or removed, affected list, actions), who was notified and when,
 * signatures, and the parent's response. Most fields have a getter and a setter, so a form can be
 * filled step by step and read back. centre, centreId, staffId, token and draft are write-only;
 * staffName and dateAdded are read-only. Dates and times are plain strings, except dateAdded and
 * parentDate, which use BaseEntity.DateEntity.
 */
package au.com.dortelio.entity;

import java.util.List;

public class InjuryEntity extends BaseEntity {
    /**
     * centre, centreId, staffId and token have setters but no getters here. Once set, they can be
     * read only by code that reads the fields directly.
     */
    private String centre;
    private String centreId;
    private String staffId;
    private String token;
    /**
     * childId and child are separate strings set independently; setChild does not touch childId,
     * nor the other way round.
     */
    private String childId;
    private String child;
    /**
     * staffName and dateAdded have getters only, so callers can't change them. Both stay null
     * unless written straight into the field.
     */
    private String staffName;
    private BaseEntity.DateEntity dateAdded;
    /**
     * incidentDate is free text: setIncidentDate checks no format and accepts any string, empty or
     * null.
     */
    private String incidentDate;
    private String location;
    private String generalActivity;
    /**
     * injuryTrauma, illness, missing and takenOrRemoved are independent strings. A report may set
     * any mix of them, and incidentType is kept apart from all four.
     */
    private String injuryTrauma;
    private String illness;
    private String missing;
    private String takenOrRemoved;
    /**
     * affected is stored by reference: setAffected keeps the caller's list, so later changes to
     * that list show through getAffected.
     */
    private List<String> affected;
    /**
     * actionTaken and actionTakenDetails are separate strings; setting one leaves the other as it
     * was.
     */
    private String actionTaken;
    /**
     * Both flags default to false, so a report never filled in reads as no emergency services and
     * no medical attention.
     */
    private boolean emergencyServicesAttend;
    private boolean medicalAttention;
    private String actionTakenDetails;
    private String stepsTaken;
    /**
     * Each notified party is a pair of strings, who or whether, then when. The two halves are set
     * separately and nothing here keeps them consistent, so a time may exist without a party or
     * the reverse.
     */
    private String parentNotified;
    private String parentNotifiedDateTime;
    private String directorNotified;
    private String directorNotifiedDateTime;
    private String otherAgency;
    private String otherAgencyDateTime;
    private String regulatoryAuthority;
    private String regulatoryAuthorityDateTime;
    private String additionalNotes;
    /**
     * Witness name and signature are both strings, each with its own setter; no signature format
     * is checked here.
     */
    private String witnessName;
    private String witnessSignature;
    private String personCompletingSignature;
    private String mediaUrl;
    /**
     * rpName and rpSignature pair like the witness fields, each set on its own.
     */
    private String rpName;
    private String rpSignature;
    /**
     * draft is write-only: setDraft stores it and no getter exposes it.
     */
    private String draft;
    /**
     * parentSignature, parentName, parentComments and parentDate form the parent's part. Each has
     * its own setter, so one can be set without the others.
     */
    private String parentSignature;
    private String parentName;
    /**
     * incidentType is a string, not an enum, so any value passes through setIncidentType
     * unchanged.
     */
    private String incidentType;
    private String parentComments;
    /**
     * parentDate is a DateEntity like dateAdded, unlike the string date-times above.
     */
    private BaseEntity.DateEntity parentDate;

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public void setCentreId(String centreId) {
        this.centreId = centreId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getChildId() {
        return childId;
    }

    public String getChild() {
        return child;
    }

    public String getStaffName() {
        return staffName;
    }

    public BaseEntity.DateEntity getDateAdded() {
        return dateAdded;
    }

    public String getIncidentDate() {
        return incidentDate;
    }

    public void setIncidentDate(String incidentDate) {
        this.incidentDate = incidentDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGeneralActivity() {
        return generalActivity;
    }

    public void setGeneralActivity(String generalActivity) {
        this.generalActivity = generalActivity;
    }

    public String getInjuryTrauma() {
        return injuryTrauma;
    }

    public void setInjuryTrauma(String injuryTrauma) {
        this.injuryTrauma = injuryTrauma;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getMissing() {
        return missing;
    }

    public void setMissing(String missing) {
        this.missing = missing;
    }

    public String getTakenOrRemoved() {
        return takenOrRemoved;
    }

    public void setTakenOrRemoved(String takenOrRemoved) {
        this.takenOrRemoved = takenOrRemoved;
    }

    public List<String> getAffected() {
        return affected;
    }

    public void setAffected(List<String> affected) {
        this.affected = affected;
    }

    public String getActionTaken() {
        return actionTaken;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }

    public boolean isEmergencyServicesAttend() {
        return emergencyServicesAttend;
    }

    public void setEmergencyServicesAttend(boolean emergencyServicesAttend) {
        this.emergencyServicesAttend = emergencyServicesAttend;
    }

    public boolean isMedicalAttention() {
        return medicalAttention;
    }

    public void setMedicalAttention(boolean medicalAttention) {
        this.medicalAttention = medicalAttention;
    }

    public String getActionTakenDetails() {
        return actionTakenDetails;
    }

    public void setActionTakenDetails(String actionTakenDetails) {
        this.actionTakenDetails = actionTakenDetails;
    }

    public String getStepsTaken() {
        return stepsTaken;
    }

    public void setStepsTaken(String stepsTaken) {
        this.stepsTaken = stepsTaken;
    }

    public String getParentNotified() {
        return parentNotified;
    }

    public void setParentNotified(String parentNotified) {
        this.parentNotified = parentNotified;
    }

    public String getParentNotifiedDateTime() {
        return parentNotifiedDateTime;
    }

    public void setParentNotifiedDateTime(String parentNotifiedDateTime) {
        this.parentNotifiedDateTime = parentNotifiedDateTime;
    }

    public String getDirectorNotified() {
        return directorNotified;
    }

    public void setDirectorNotified(String directorNotified) {
        this.directorNotified = directorNotified;
    }

    public String getDirectorNotifiedDateTime() {
        return directorNotifiedDateTime;
    }

    public void setDirectorNotifiedDateTime(String directorNotifiedDateTime) {
        this.directorNotifiedDateTime = directorNotifiedDateTime;
    }

    public String getOtherAgency() {
        return otherAgency;
    }

    public void setOtherAgency(String otherAgency) {
        this.otherAgency = otherAgency;
    }

    public String getOtherAgencyDateTime() {
        return otherAgencyDateTime;
    }

    public void setOtherAgencyDateTime(String otherAgencyDateTime) {
        this.otherAgencyDateTime = otherAgencyDateTime;
    }

    public String getRegulatoryAuthority() {
        return regulatoryAuthority;
    }

    public void setRegulatoryAuthority(String regulatoryAuthority) {
        this.regulatoryAuthority = regulatoryAuthority;
    }

    public String getRegulatoryAuthorityDateTime() {
        return regulatoryAuthorityDateTime;
    }

    public void setRegulatoryAuthorityDateTime(String regulatoryAuthorityDateTime) {
        this.regulatoryAuthorityDateTime = regulatoryAuthorityDateTime;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public void setAdditionalNotes(String additionalNotes) {
        this.additionalNotes = additionalNotes;
    }

    public String getWitnessName() {
        return witnessName;
    }

    public void setWitnessName(String witnessName) {
        this.witnessName = witnessName;
    }

    public String getWitnessSignature() {
        return witnessSignature;
    }

    public void setWitnessSignature(String witnessSignature) {
        this.witnessSignature = witnessSignature;
    }

    public String getPersonCompletingSignature() {
        return personCompletingSignature;
    }

    public void setPersonCompletingSignature(String personCompletingSignature) {
        this.personCompletingSignature = personCompletingSignature;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getRpName() {
        return rpName;
    }

    public void setRpName(String rpName) {
        this.rpName = rpName;
    }

    public String getRpSignature() {
        return rpSignature;
    }

    public void setRpSignature(String rpSignature) {
        this.rpSignature = rpSignature;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getParentSignature() {
        return parentSignature;
    }

    public void setParentSignature(String parentSignature) {
        this.parentSignature = parentSignature;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(String incidentType) {
        this.incidentType = incidentType;
    }

    public String getParentComments() {
        return parentComments;
    }

    public void setParentComments(String parentComments) {
        this.parentComments = parentComments;
    }

    public BaseEntity.DateEntity getParentDate() {
        return parentDate;
    }

    public void setParentDate(BaseEntity.DateEntity parentDate) {
        // Replaces the whole DateEntity reference; passing null clears it.
        this.parentDate = parentDate;
    }
}
