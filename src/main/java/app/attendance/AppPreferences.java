package app.attendance;

import au.com.dortelio.entity.ReportEntity;

import java.util.ArrayList;

/**
 * What a sign-in screen knows of the signed-in parent: the children's reports it may sign for.
 */
public final class AppPreferences {

    public ArrayList<ReportEntity> reports = new ArrayList<>();
}
