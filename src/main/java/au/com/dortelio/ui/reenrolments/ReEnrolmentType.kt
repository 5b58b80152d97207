package au.com.dortelio.ui.reenrolments

/** The care option chosen on the re-enrolment form. */
enum class ReEnrolmentType {
    CARE_REQUIRED, DO_NOT_REQUIRED, RETURNING
}
