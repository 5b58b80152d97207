/*
 * Builds the JSON for a report submission: Gson serialises the list using ReportTypeAdapter,
 * configured with the context and meal type, for each ReportEntity. submitReports runs this on an
 * IO thread.
 */
package app.dailyreport;

import android.content.Context;

import au.com.dortelio.entity.ReportEntity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import json.ReportTypeAdapter;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class ReportJsonCallable implements Callable {
    public final Context context;
    public final String mealType;
    public final List<ReportEntity> reports;

    @Override
    public final Object call() {
        Context context = this.context;
        String mealType = this.mealType;
        List<ReportEntity> list = this.reports;
        Intrinsics.checkNotNullParameter(context, "$ctx");
        Intrinsics.checkNotNullParameter(mealType, "$mealType");
        JsonElement _json = new GsonBuilder().registerTypeAdapter(ReportEntity.class, new ReportTypeAdapter(context, mealType)).create().toJsonTree(list, new ReportListTypeToken().getType());
        // A non-array tree gives null, which RxJava 2's fromCallable turns into an error for the
        // error consumer.
        return _json.isJsonArray() ? _json.getAsJsonArray() : null;
    }

    public ReportJsonCallable(Context context, String mealType, List<ReportEntity> reports) {
        this.context = context;
        this.mealType = mealType;
        this.reports = reports;
    }
}
