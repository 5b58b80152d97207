/*
 * Captures the generic type List<ReportEntity> so that Gson can deserialise report lists.
 */
package app.dailyreport;

import au.com.dortelio.entity.ReportEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ReportListTypeToken extends TypeToken<List<ReportEntity>> {
}
