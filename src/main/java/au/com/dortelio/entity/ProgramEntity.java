package au.com.dortelio.entity;

import java.util.ArrayList;

/** A program with its items for each week day; Program is one item. */
public class ProgramEntity extends BaseEntity {
    private String programType;
    /** A program given as a PDF: its URL (ProgramDetailActivity shows it instead of the days). */
    private String document;
    private ArrayList<Program> monday;
    private ArrayList<Program> tuesday;
    private ArrayList<Program> wednesday;
    private ArrayList<Program> thursday;
    private ArrayList<Program> friday;

    public String getProgramType() {
        return programType;
    }

    public String getDocument() {
        return document;
    }

    public ArrayList<Program> getMonday() {
        return monday;
    }

    public ArrayList<Program> getTuesday() {
        return tuesday;
    }

    public ArrayList<Program> getWednesday() {
        return wednesday;
    }

    public ArrayList<Program> getThursday() {
        return thursday;
    }

    public ArrayList<Program> getFriday() {
        return friday;
    }

    public static class Program extends BaseEntity {
        public Program() {
        }

        /** A header row (ProgramAdapter draws a checked program as its group title). */
        public Program(String groupTitle) {
            super(groupTitle, true);
        }

        private String category;
        private String categoryId;
        private String learningExperience;
        private boolean completed;
        private String evaluation;
        private String evaluationMediaUrl;

        public String getCategory() {
            return category;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getLearningExperience() {
            return learningExperience;
        }

        public boolean getCompleted() {
            return completed;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public String getEvaluationMediaUrl() {
            return evaluationMediaUrl;
        }
    }
}
