/*
 * Builds the sectioned menu for a parent as a list of top-level BaseEntity groups. Each group is
 * made by EntityFactory.create with a localized title and filled with DiaryEntity or other
 * entries. apply receives an array of combined upstream results: slot 0 must be the ResponseBody
 * for the user's children, and the loyalty, excursion, form, curriculum and diary results sit at
 * indices fixed in the constructor. FeatureFlags and settings read from PrefsHolder.prefs decide
 * which groups and entries appear; a missing preferences object counts as every setting at its
 * default. Groups come out in a fixed order: family account, loyalty, forms, curriculum, news and
 * centre, with only the first and last always present. As a side effect, the children's ids and
 * names are saved back into preferences.
 */
package app.childlist;

import android.app.Activity;
import android.content.SharedPreferences;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.entity.FormBuilderEntity;
import au.com.dortelio.entity.FormatUtils;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;

import app.util.ApiHelper;
import app.util.FeatureFlags;
import app.util.PrefsHolder;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.TypeIntrinsics;
import io.reactivex.functions.Function;

public final class MenuLoader implements Function
{
    /**
     * The third argument is not kept. The other indices select slots in the array apply receives,
     * and they must be valid for that array whenever the matching feature is on.
     */
    public MenuLoader(EntityFactory entityFactory, Activity activity, int unusedIndex, int loyaltyIndex, String uid, String centreId, int excursionsIndex, int formsIndex, int curriculumIndex, int diaryIndex) {
        this.entityFactory = entityFactory;
        this.activity = activity;
        this.loyaltyIndex = loyaltyIndex;
        this.uid = uid;
        this.centreId = centreId;
        this.excursionsIndex = excursionsIndex;
        this.formsIndex = formsIndex;
        this.curriculumIndex = curriculumIndex;
        this.diaryIndex = diaryIndex;
    }


    public final EntityFactory entityFactory;
    public final Activity activity;
    public final int loyaltyIndex;
    public final String uid;
    public final String centreId;

    public final int excursionsIndex;
    public final int formsIndex;
    public final int curriculumIndex;
    public final int diaryIndex;

    @Override
    public final Object apply(Object objects) {
        EntityFactory entityFactory = this.entityFactory;
        Activity act = this.activity;
        int loyaltyIndex = this.loyaltyIndex;
        String uid = this.uid;
        String centreId = this.centreId;
        int excursionsIndex = this.excursionsIndex;
        int formsIndex= this.formsIndex;
        int curriculumIndex= this.curriculumIndex;
        int diaryIndex= this.diaryIndex;
        // The cast throws ClassCastException unless the upstream emits an Object[].
        Object[] objArr = (Object[]) objects;

        // These Kotlin checks throw NullPointerException naming the value if a captured field or
        // the array is null, before any group is built.
        Intrinsics.checkNotNullParameter(entityFactory, "this$0");
        Intrinsics.checkNotNullParameter(act, "$act");
        Intrinsics.checkNotNullParameter(uid, "$uid");
        Intrinsics.checkNotNullParameter(centreId, "$centreId");
        Intrinsics.checkNotNullParameter(objArr, "objects");
        List<BaseEntity> arrayList = new ArrayList<>();

        String string = act.getString(R.string.family_account);
        Intrinsics.checkNotNullExpressionValue(string, "act.getString(R.string.family_account)");
        // The family-account group is created first but added to the result only after its
        // children and links are attached, so it always ends up as the first group.
        BaseEntity create = entityFactory.create(string);
        Object  roomObject = objArr[0];
        Ref.ObjectRef<ArrayList<UserEntity>> listHolder = new Ref.ObjectRef<>();
        listHolder.element = new ArrayList<>();
        // The holder is passed to UserListCallback. Whatever that callback has placed in it by the
        // time handleResponse returns is copied into the group, and the same holder later supplies
        // the ids and names saved to preferences.
        ApiHelper.INSTANCE.handleResponse(act, (ResponseBody) roomObject, new UserListCallback(listHolder));
        List<BaseEntity> childList = create.getChildList();
        childList.addAll((Collection) listHolder.element);
        SharedPreferences sharedPreferences = PrefsHolder.prefs;

        // With no preferences object, the hide flag stays false and the invoice entry is shown.
        Boolean config_hide_invoices =  false;

        if (sharedPreferences != null) {
            config_hide_invoices = sharedPreferences.getBoolean("PREF_CONFIG_HIDE_INVOICES", false);
        }
        if (!config_hide_invoices) {
            // The three format arguments are centre id, user id and token from preferences. Each
            // falls back to an empty string when preferences are missing or return null, so
            // formatting never sees a null argument.
            Object[] objArr2 = new Object[3];

            {
                SharedPreferences sharedPreferences1 = PrefsHolder.prefs;
                String string1 = "";
                if (sharedPreferences1 != null) {
                    string1 = sharedPreferences1.getString("pref_centre_id", "");
                }
                if (string1 == null) {
                    string1 = "";
                }
                objArr2[0] = string1;
            }
            {
                SharedPreferences sharedPreferences2 = PrefsHolder.prefs;
                String string2 = "";
                if (sharedPreferences2 != null) {
                    string2 = sharedPreferences2.getString("pref_user_id", "");
                }
                if (string2 == null) {
                    string2 = "";
                }
                objArr2[1] = string2;
            }
            {
                SharedPreferences sharedPreferences3 = PrefsHolder.prefs;
                String string3 = "";
                if (sharedPreferences3 != null) {
                    string3 = sharedPreferences3.getString("pref_user_tkn", "");
                }
                if (string3 == null) {
                    string3 = "";
                }
                objArr2[2] = string3;
            }
            String statementUrl = FormatUtils.format(objArr2, 3, "https://www.childcare.example/app/statements.aspx?cId=%s&pId=%s&tkn=%s", "format(format, *args)");
            DiaryEntity diaryEntity = new DiaryEntity();
            diaryEntity.setTitle(act.getString(R.string.statement_invoices));
            diaryEntity.setId(act.getString(R.string.statement_invoices));
            diaryEntity.setDocument(statementUrl);
            childList.add(diaryEntity);

        }
        sharedPreferences =  PrefsHolder.prefs;
        // Unlike the invoice flag, this setting is inverted into a show flag that starts true, so
        // the calculator appears when preferences are missing.
        boolean showCalculator = true;
        if (sharedPreferences != null) {
            showCalculator = !sharedPreferences.getBoolean("PREF_CONFIG_HIDE_SUBSIDY_CALCULATOR", false);
        }
        if (showCalculator) {
            DiaryEntity diaryEntity2 = new DiaryEntity();
            diaryEntity2.setTitle(act.getString(R.string.ccs_calculator));
            diaryEntity2.setId(act.getString(R.string.ccs_calculator));
            diaryEntity2.setDocument("https://www.childcare.example/app/subsidy-calculator.aspx");
            childList.add(diaryEntity2);
        }
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        Iterator<UserEntity> it = listHolder.element.iterator();

        // The separators start empty and switch after the first child, so no leading delimiter is
        // written. Ids 4 and 7 with names Ann and Ben give "4,7" and "Ann, Ben"; an empty child
        // list stores two empty strings.
        String nameSeparator = "";
        String idSeparator = nameSeparator;
        while (it.hasNext()) {
            UserEntity userEntity = (UserEntity) it.next();
            stringBuilder.append(idSeparator).append(userEntity.getId());
            stringBuilder2.append(nameSeparator).append(userEntity.getName());
            idSeparator = ",";
            nameSeparator = ", ";

        }
        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;

        // Both values are overwritten on every call, before any optional group is built.
        prefsHolder.putString("pref_child_ids", stringBuilder.toString());
        prefsHolder.putString("pref_child_name", stringBuilder2.toString());
        arrayList.add(create);
        BaseEntity baseEntity;

        // With loyalty on, the loyalty group is added even when its slot holds null. Only its
        // single points entry depends on a non-null result; that entry is titled with the result
        // and links to a page carrying the captured uid and centre id.
        if (FeatureFlags.isLoyaltyEnabled()) {
            baseEntity = (BaseEntity) objArr[loyaltyIndex];
            String string4 = act.getString(R.string.loyalty_points);
            Intrinsics.checkNotNullExpressionValue(string4, "act.getString(R.string.loyalty_points)");
            BaseEntity create2 = entityFactory.create(string4);
            arrayList.add(create2);
            if (baseEntity != null) {
                DiaryEntity diaryEntity3 = new DiaryEntity();
                diaryEntity3.setTitle(baseEntity.getResult());
                diaryEntity3.setLoyalty(true);
                String format = String.format("%s?id=%s&cId=%s", Arrays.copyOf(new Object[]{"https://www.childcare.example/", uid, centreId}, 3));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                diaryEntity3.setDocument(format);
                create2.getChildList().add(diaryEntity3);
            }
        }
        if ((FeatureFlags.isFormsEnabled()) || (FeatureFlags.isExcursionsEnabled()) ) {
            List<DiaryEntity> excursionList = null;
            // Slot 0 holds the children response, so an index of 0 or less is treated as absent
            // and the list stays null.
            if (excursionsIndex > 0) {
                excursionList = (List<DiaryEntity>) objArr[excursionsIndex];
            }
            List<FormBuilderEntity> formList = null;
            if (formsIndex > 0) {
                formList = (List<FormBuilderEntity>) objArr[formsIndex];
            }
            // The forms group is added only if at least one list is non-empty, with excursions
            // placed before forms. The entries are the incoming objects themselves, so the
            // excursion flag and new title also change them in the caller's list.
            if (!(excursionList == null || excursionList.isEmpty()) || !(formList == null || formList.isEmpty())) {
                String string5 = act.getString(R.string.forms);
                Intrinsics.checkNotNullExpressionValue(string5, "act.getString(R.string.forms)");
                BaseEntity create3 = entityFactory.create(string5);
                arrayList.add(create3);

                if (!(excursionList == null || excursionList.isEmpty())) {
                        for (DiaryEntity excursion : excursionList) {
                            excursion.setExcursion(true);
                            excursion.setTitle(excursion.getExcursionTitle());
                            create3.getChildList().add(excursion);
                        }
                }
                if (!(formList == null || formList.isEmpty())) {
                        for (FormBuilderEntity form  : formList) {
                            create3.getChildList().add(form);
                        }
                }
            }
        }
        SharedPreferences sharedPreferences9 = PrefsHolder.prefs;
        Boolean booleanPref = false;

        if (sharedPreferences9 != null) {
            booleanPref = sharedPreferences9.getBoolean("PREF_CONFIG_CURRICULUM_PROGRAM_FEATURE", false);
        }
        if ((booleanPref)) {

                // Unlike the form slots, curriculumIndex is used without a range check, so it must
                // point at a list or null whenever this setting is on. Null passes through
                // asMutableList and skips the group.
                List list = TypeIntrinsics.asMutableList(objArr[curriculumIndex]);
                if (list != null && list.size() > 0) {
                    String string6 = act.getString(R.string.curriculum_program);
                    Intrinsics.checkNotNullExpressionValue(string6, "act.getString(R.string.curriculum_program)");
                    BaseEntity create4 = entityFactory.create(string6);
                    DiaryEntity diaryEntity4 = new DiaryEntity();
                    diaryEntity4.setTitle(act.getString(R.string.show_more));
                    diaryEntity4.setId(act.getString(R.string.show_more));
                    // The show-more entry is appended to the incoming list itself before its items
                    // are copied, so that list grows by one each time apply runs with it.
                    list.add(diaryEntity4);
                    create4.getChildList().addAll(list);
                    arrayList.add(create4);
                }
        }
        SharedPreferences sharedPreferences2 = PrefsHolder.prefs;

        Boolean booleanPref2 = false;

        if (sharedPreferences2 != null) {
            booleanPref2 = sharedPreferences2.getBoolean("PREF_CONFIG_DAILY_DIARY", false);
            }

        // With the daily diary setting on, the news group, titled from the news and newsletters
        // strings joined by a slash, is added even if it ends up with no entries.
        if ((booleanPref2)) {

            String str4 = String.format("%s/%s", Arrays.copyOf(new Object[]{act.getString(R.string.news), act.getString(R.string.newsletters)}, 2));
            Intrinsics.checkNotNullExpressionValue(str4, "format(format, *args)");
            BaseEntity create5 = entityFactory.create(str4);
            arrayList.add(create5);
            SharedPreferences sharedPreferences3 =  PrefsHolder.prefs;

            Boolean booleanPref3 = true;
                if (sharedPreferences3 != null) {
                    booleanPref3 = !sharedPreferences3.getBoolean("PREF_CONFIG_HIDE_PARENTING_NEWS", false);
                }
                if ((booleanPref3)) {
                    // The parent news entry, when shown, is marked checked and always comes before
                    // the diary entries.
                    DiaryEntity diaryEntity5 = new DiaryEntity();
                    diaryEntity5.setTitle(act.getString(R.string.parent_news));
                    diaryEntity5.setChecked(true);
                    create5.getChildList().add(diaryEntity5);
                }
                // The diary slot is also read without a range check, so diaryIndex must be valid
                // whenever this setting is on. Each diary entry is flagged in place before being
                // added.
                List<DiaryEntity> list2 = (List) objArr[diaryIndex];
                if (!(list2 == null || list2.isEmpty())) {

                        for (DiaryEntity diaryEntity6 : list2) {
                            diaryEntity6.setDiary(true);
                            create5.getChildList().add(diaryEntity6);
                        }
                }
        }
        String string7 = act.getString(R.string.centre);
        Intrinsics.checkNotNullExpressionValue(string7, "act.getString(R.string.centre)");
        // The centre group is always added last. Library, useful documents, helpful websites and
        // the QIP entry are fixed; re-enrolment, roster and Facebook entries depend on settings.
        BaseEntity create6 = entityFactory.create(string7);
        arrayList.add(create6);
        DiaryEntity diaryEntity7 = new DiaryEntity();
        diaryEntity7.setTitle(act.getString(R.string.library));
        diaryEntity7.setId(act.getString(R.string.library));
        create6.getChildList().add(diaryEntity7);
        SharedPreferences sharedPreferences4 = PrefsHolder.prefs;

        Boolean booleanPref4 = false;

        if (sharedPreferences4 != null) {
            booleanPref4 = sharedPreferences4.getBoolean("PREF_CONFIG_RE_ENROLMENT", false);
        }
        if ((booleanPref4)) {
            DiaryEntity diaryEntity8 = new DiaryEntity();
            // Calendar field 1 is YEAR, so the title is the re-enrol text followed by the number
            // of the year after the current one.
            String format2 = String.format("%s %s", Arrays.copyOf(new Object[]{act.getString(R.string.re_enrol_for), String.valueOf(Calendar.getInstance().get(1) + 1)}, 2));
            Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            diaryEntity8.setTitle(format2);
            diaryEntity8.setId(act.getString(R.string.re_enrol_for));
            create6.getChildList().add(diaryEntity8);
        }
        DiaryEntity diaryEntity9 = new DiaryEntity();
        diaryEntity9.setTitle(act.getString(R.string.useful_document));
        diaryEntity9.setId(act.getString(R.string.useful_document));
        create6.getChildList().add(diaryEntity9);

        DiaryEntity diaryEntity10 = new DiaryEntity();
        diaryEntity10.setTitle(act.getString(R.string.helpful_websites));
        diaryEntity10.setId(act.getString(R.string.helpful_websites));
        create6.getChildList().add(diaryEntity10);
        DiaryEntity diaryEntity11 = new DiaryEntity();
        diaryEntity11.setTitle(act.getString(R.string.view_centre_qip));
        diaryEntity11.setId(act.getString(R.string.view_centre_qip));
        create6.getChildList().add(diaryEntity11);
        SharedPreferences sharedPreferences5 = PrefsHolder.prefs;

        Boolean featureRoster = false;

        if (sharedPreferences5 != null) {
            featureRoster = sharedPreferences5.getBoolean("PREF_CONFIG_FEATURE_ROSTERING", false);
                }
        // The roster entry needs rostering on and the parent-hide flag off. When preferences are
        // missing, rostering counts as off.
        if ((featureRoster)) {
            SharedPreferences sharedPreferences6 = PrefsHolder.prefs;
            Boolean showRosterForParent = true;
                if (sharedPreferences6 != null) {
                    showRosterForParent = !sharedPreferences6.getBoolean("PREF_CONFIG_HIDE_ROSTER_FOR_PARENT", false);
                }
                if ((showRosterForParent)) {
                    DiaryEntity diaryEntity12 = new DiaryEntity();
                    diaryEntity12.setTitle(act.getString(R.string.view_centre_roster));
                    diaryEntity12.setId(act.getString(R.string.view_centre_roster));
                    create6.getChildList().add(diaryEntity12);
                }
        }
        SharedPreferences sharedPreferences7 = PrefsHolder.prefs;

        String url = "";

            if (sharedPreferences7 != null) {
                url = sharedPreferences7.getString("PREF_CONFIG_CENTRE_FACEBOOK_URL", "");
            }
            if (url == null) {
                url = "";
            }
        // An empty or missing Facebook URL leaves the entry out. When it is present, the same
        // preference is read again for the media URL.
        if ((url.length() > 0)) {
            DiaryEntity diaryEntity13 = new DiaryEntity();
            diaryEntity13.setTitle(act.getString(R.string.facebook_url));
            diaryEntity13.setId(act.getString(R.string.facebook_url));
            SharedPreferences sharedPreferences8 = PrefsHolder.prefs;

            String mediaUrl = "";

                if (sharedPreferences8 != null) {
                    mediaUrl = sharedPreferences8.getString("PREF_CONFIG_CENTRE_FACEBOOK_URL", "");
                }
                if (mediaUrl == null) {
                    mediaUrl = "";
                }
                diaryEntity13.setMediaUrl(mediaUrl);
                create6.getChildList().add(diaryEntity13);
        }

        return arrayList;
    }

}
