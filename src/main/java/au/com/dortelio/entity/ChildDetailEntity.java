/*
 * Gathers one child's day into one read-only object. The child and parents are UserEntity values;
 * notes, sytalioChanges, sunscreens and temperature are ReportEntity lists; and attendance is a
 * single report. Two nested Serializable holders carry the detail: DailyInformation for meals and
 * drinks, and Menu for the day's menu. Every list getter returns the held list itself, so changing
 * it changes this object. Any field never filled is null.
 */
package au.com.dortelio.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One child's day: notes, daily information, sleep, nappy changes, sunscreen, temperature, attendance and menu. */
public class ChildDetailEntity extends BaseEntity {
    private UserEntity child;
    /**
     * notes is declared as ArrayList while the other lists are List, so getNotes hands back that
     * concrete type.
     */
    private ArrayList<ReportEntity> notes;
    private DailyInformation dailyInformation;
    /**
     * calvoTor holds UserEntity items, not reports, unlike the list fields around it.
     */
    private List<UserEntity> calvoTor;
    private List<ReportEntity> sytalioChanges;
    private List<ReportEntity> sunscreens;
    private List<ReportEntity> temperature;
    /**
     * attendance is a single ReportEntity, not a list like the other reports.
     */
    private ReportEntity attendance;
    private Menu menu;
    private List<UserEntity> parents;

    public UserEntity getChild() {
        return child;
    }

    public ArrayList<ReportEntity> getNotes() {
        return notes;
    }

    public DailyInformation getDailyInformation() {
        return dailyInformation;
    }

    public List<UserEntity> getCalvoTor() {
        return calvoTor;
    }

    public List<ReportEntity> getSytalioChanges() {
        return sytalioChanges;
    }

    public List<ReportEntity> getSunscreens() {
        return sunscreens;
    }

    public List<ReportEntity> getTemperature() {
        return temperature;
    }

    public ReportEntity getAttendance() {
        return attendance;
    }

    /** The child's parents and guardians (the contacts the child tab lists). */
    public List<UserEntity> getParents() {
        return parents;
    }

    public Menu getMenu() {
        return menu;
    }

    public boolean getChecked() {
        // Returns exactly what the inherited isChecked gives; only the get-prefixed name differs.
        return isChecked();
    }

    /** Meals (amounts, ticks as text, notes), drinks, bottles, sunscreen and insect repellent of the day. */
    public static class DailyInformation implements Serializable {
        /**
         * Meal amounts are doubles, so a value such as 0.5 fits. Each meal also has a Text and a
         * Note string, set independently of the number. A meal never recorded reads 0.0 for the
         * amount and null for both strings.
         */
        private double breakfast;
        private double morningTea;
        private double lunch1;
        private double lunch2;
        private double afternoonTea;
        /**
         * lateSnake pairs with lateSnakeText, but its note field is lateSnackNote, read through
         * getLateSnackNote.
         */
        private double lateSnake;
        private double dinner;
        private String breakfastText;
        private String morningTeaText;
        private String lunch1Text;
        private String lunch2Text;
        private String afternoonTeaText;
        private String lateSnakeText;
        private String dinnerText;
        private String breakfastNote;
        private String morningTeaNote;
        private String lunch1Note;
        private String lunch2Note;
        private String afternoonTeaNote;
        private String lateSnackNote;
        private String dinnerNote;
        /**
         * milk and water are ints, so unlike the meal amounts and bottle they hold whole numbers
         * only. Both start at 0.
         */
        private int milk;
        private int water;
        /**
         * bottle (a double), bottleText and the bottles list are kept apart; the number is not
         * computed from the list.
         */
        private double bottle;
        private String bottleText;
        /**
         * When this list is non-null, Java serialization of a DailyInformation also writes its
         * ReportEntity elements. It fails with NotSerializableException unless those can be
         * serialized too.
         */
        private List<ReportEntity> bottles;
        /**
         * sunScreenAm, sunScreenPm and insectRepellent are strings rather than flags; no values
         * are checked here.
         */
        private String sunScreenAm;
        private String sunScreenPm;
        private String insectRepellent;

        public double getBreakfast() {
            return breakfast;
        }

        public double getMorningTea() {
            return morningTea;
        }

        public double getLunch1() {
            return lunch1;
        }

        public double getLunch2() {
            return lunch2;
        }

        public double getAfternoonTea() {
            return afternoonTea;
        }

        public double getLateSnake() {
            return lateSnake;
        }

        public double getDinner() {
            return dinner;
        }

        public String getBreakfastText() {
            return breakfastText;
        }

        public String getMorningTeaText() {
            return morningTeaText;
        }

        public String getLunch1Text() {
            return lunch1Text;
        }

        public String getLunch2Text() {
            return lunch2Text;
        }

        public String getAfternoonTeaText() {
            return afternoonTeaText;
        }

        public String getLateSnakeText() {
            return lateSnakeText;
        }

        public String getDinnerText() {
            return dinnerText;
        }

        public String getBreakfastNote() {
            return breakfastNote;
        }

        public String getMorningTeaNote() {
            return morningTeaNote;
        }

        public String getLunch1Note() {
            return lunch1Note;
        }

        public String getLunch2Note() {
            return lunch2Note;
        }

        public String getAfternoonTeaNote() {
            return afternoonTeaNote;
        }

        public String getLateSnackNote() {
            return lateSnackNote;
        }

        public String getDinnerNote() {
            return dinnerNote;
        }

        public int getMilk() {
            return milk;
        }

        public int getWater() {
            return water;
        }

        public double getBottle() {
            return bottle;
        }

        public String getBottleText() {
            return bottleText;
        }

        public List<ReportEntity> getBottles() {
            return bottles;
        }

        public String getSunScreenAm() {
            return sunScreenAm;
        }

        public String getSunScreenPm() {
            return sunScreenPm;
        }

        public String getInsectRepellent() {
            return insectRepellent;
        }
    }

    /** The centre's menu of the day. */
    public static class Menu implements Serializable {
        /**
         * Each meal of the menu is a single string. This one is breakFast, so its getter is
         * getBreakFast, while DailyInformation uses getBreakfast.
         */
        private String breakFast;
        private String morningTea;
        private String lunch;
        private String afternoonTea;
        private String lateAfternoonTea;
        private String dinner;
        private String notes;
        /**
         * picture is a plain string with no format checked here.
         */
        private String picture;

        public String getBreakFast() {
            return breakFast;
        }

        public String getMorningTea() {
            return morningTea;
        }

        public String getLunch() {
            return lunch;
        }

        public String getAfternoonTea() {
            return afternoonTea;
        }

        public String getLateAfternoonTea() {
            return lateAfternoonTea;
        }

        public String getDinner() {
            return dinner;
        }

        public String getNotes() {
            return notes;
        }

        public String getPicture() {
            return picture;
        }
    }
}
