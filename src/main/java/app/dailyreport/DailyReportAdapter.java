/*
 * Binds a list of child report entities to RecyclerView rows for one daily report type, such as a
 * meal, a drink, a bottle or sunscreen. onBindViewHolder uses reportType and stored preferences to
 * choose which row inputs are visible. It then fills those inputs from the entity's fields for
 * that type, with resolvePortion turning a stored meal amount and note into a spinner index and
 * note text. In the other direction, ItemViewHolder's text watchers, its spinner listener (through
 * savePortionSelection) and adjustAmount write edits back into the entity in adapterItems, found
 * by the holder's adapter position. Binding and editing both branch on reportType and the same
 * preferences, so the two must stay consistent.
 */
package app.dailyreport;

import app.attendance.ClickDispatcher;
import app.adapter.BaseAdapter2;
import app.attendance.ItemClickListener;
import app.attendance.ReportTypeMatcher;
import app.attendance.ViewInflater;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;

import app.listener.BoardItemListener;
import app.util.DialogHelper;
import app.util.PrefsHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Uses the context, callback and adapterItems fields inherited from BaseAdapter2, and casts each
 * entry of adapterItems to ReportEntity wherever a row is read or written.
 */
public final class DailyReportAdapter extends BaseAdapter2 {

    /**
     * Compared against string resources on every bind and every edit, so it decides which entity
     * fields each row reads and writes; rows already on screen keep their old visibility until
     * they are rebound.
     */
    public String reportType;

    /**
     * The pattern "#,##0.#" keeps at most one decimal digit, so 3.0 prints as "3", 2.5 as "2.5",
     * and 2.75 rounds to "2.8" under DecimalFormat's default half-even rounding. US symbols fix
     * the decimal separator as a dot, which Double.parseDouble in the water watcher reads back;
     * adjustAmount never formats values above 10, so no grouping comma appears there.
     */
    public final DecimalFormat decimalFormat;

    /**
     * Stores the arguments in inherited state and builds the shared number format once, for use by
     * every holder's adjustAmount.
     */
    public DailyReportAdapter(@NonNull Context ctx,
                              @Nullable List<ReportEntity> items,
                              @NonNull String reportType,
                              @NonNull BoardItemListener callback) {
        super();
        this.context = ctx;
        this.setItems(items);
        this.reportType = reportType;
        this.callback = callback;
        decimalFormat = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, "parent", R.layout.item_report_daily, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders come only from onCreateViewHolder, so this cast holds; the entity cast assumes
        // adapterItems contains ReportEntity objects.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ReportEntity item = (ReportEntity) adapterItems.get(position);

        // Carries the note text for noteInput; it stays null for non-meal types, and setText(null)
        // on an EditText shows an empty field.
        String breakfast = null;
        // All meal types share one input set: the bottle field is hidden, and either the portion
        // spinner or the checkbox is shown. Holders are recycled, so each branch sets visibility
        // explicitly rather than relying on layout defaults.
        if (ReportTypeMatcher.matches(this, R.string.breakfast, reportType)
                || ReportTypeMatcher.matches(this, R.string.morning_tea, reportType)
                || ReportTypeMatcher.matches(this, R.string.lunch_1, reportType)
                || ReportTypeMatcher.matches(this, R.string.lunch, reportType)
                || ReportTypeMatcher.matches(this, R.string.lunch_2, reportType)
                || ReportTypeMatcher.matches(this, R.string.afternoon_tea, reportType)
                || ReportTypeMatcher.matches(this, R.string.late_snack, reportType)
                || ReportTypeMatcher.matches(this, R.string.dinner, reportType)) {
            // PrefsHolder.prefs may be null, in which case this flag and each flag read the same
            // way below count as false.
            boolean noteConfig = PrefsHolder.prefs != null
                    && PrefsHolder.prefs.getBoolean("PREF_CONFIG_NOTE_FOR_DAILY_INFO", false);
            // the view layout_tablet only exists in the tablet variant of the layout
            if (noteConfig && LayoutInflater.from(getContext()).inflate(R.layout.layout_tablet, null)
                    .findViewById(R.id.layout_tablet) != null) {
                itemHolder.noteInput.setVisibility(View.VISIBLE);
            }

            itemHolder.bottleInput.setVisibility(View.GONE);
            // With portions on, the spinner replaces the checkbox; with portions off, the checkbox
            // is the only meal input. inputLayout is hidden in both cases.
            boolean portionFlag = PrefsHolder.prefs != null
                    && PrefsHolder.prefs.getBoolean("PREF_CONFIG_DAILY_SHOW_PORTIONS", false);
            if (portionFlag) {
                itemHolder.checkBox.setVisibility(View.GONE);
                itemHolder.inputLayout.setVisibility(View.GONE);
                itemHolder.portionSpinner.setVisibility(View.VISIBLE);
            } else {
                itemHolder.inputLayout.setVisibility(View.GONE);
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                itemHolder.portionSpinner.setVisibility(View.GONE);
            }
        }

        // Bottle rows show one of two inputs: the free-text bottle field when
        // PREF_CONF_DAILY_CAN_BOTTLE_ADJUST is off, or inputLayout when it is on.
        if (ReportTypeMatcher.matches(this, R.string.daily_bottle, reportType)) {
            itemHolder.portionSpinner.setVisibility(View.GONE);
            itemHolder.noteInput.setVisibility(View.GONE);
            itemHolder.inputLayout.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.GONE);
            boolean adjustAmount = PrefsHolder.prefs != null
                    && PrefsHolder.prefs.getBoolean("PREF_CONF_DAILY_CAN_BOTTLE_ADJUST", false);

            if (!adjustAmount) {
                itemHolder.bottleInput.setVisibility(View.VISIBLE);
            } else {
                itemHolder.bottleInput.setVisibility(View.GONE);
                itemHolder.inputLayout.setVisibility(View.VISIBLE);
            }

        } else if (ReportTypeMatcher.matches(this, R.string.daily_sunscreen_am, reportType)
                || ReportTypeMatcher.matches(this, R.string.daily_sunscreen_pm, reportType)
                || ReportTypeMatcher.matches(this, R.string.report_insect_repellent, reportType)) {
            itemHolder.portionSpinner.setVisibility(View.GONE);
            itemHolder.noteInput.setVisibility(View.GONE);
            itemHolder.bottleInput.setVisibility(View.GONE);
            itemHolder.inputLayout.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
        } else if (ReportTypeMatcher.matches(this, R.string.water, reportType)
                || ReportTypeMatcher.matches(this, R.string.milk, reportType)) {
            itemHolder.portionSpinner.setVisibility(View.GONE);
            itemHolder.noteInput.setVisibility(View.GONE);
            itemHolder.bottleInput.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.inputLayout.setVisibility(View.VISIBLE);
        }

        DialogHelper.INSTANCE.setEntity(item);
        // A "*" anywhere in the stored name marks an allergy. Every "*" is removed and an allergy
        // icon is drawn at the right end, so "Child*" shows as "Child" with the icon. The else
        // branch clears the icon, which a recycled row may still carry.
        String childName = item.getChild();
        if (childName.contains("*")) {
            childName = childName.replace("*", "");
            itemHolder.childName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_daily_allergy, 0);

        } else {
            itemHolder.childName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        itemHolder.childName.setText(childName);

        // Clears or sets only the strike-through bit and keeps the other paint flags; a child who
        // is not in centre is struck through. Both branches are needed because rows are recycled.
        if (item.isInCentre()) {
            itemHolder.childName.setPaintFlags(itemHolder.childName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            itemHolder.childName.setPaintFlags(itemHolder.childName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        DialogHelper.INSTANCE.loadImage(getContext(), itemHolder.avatar, item.getChildId(), "children", false);

        // Stays empty for water, milk and bottle, so their checkbox ends up unchecked if the code
        // below reaches it.
        String amount = "";
        // Each meal branch resolves the stored amount and note, selects the resulting index
        // without animation, and keeps the raw amount for the checkbox. setSelection receives the
        // index directly, so it must fall within the entries of R.array.reportPortion. lunch_1 and
        // lunch both read the lunch1 fields.
        if (ReportTypeMatcher.matches(this, R.string.morning_tea, reportType)) {
            String[] morningTea = resolvePortion(item.getMorningTeaText(), item.getMorningTeaNote());
            itemHolder.portionSpinner.setSelection(Integer.parseInt(morningTea[0]), false);
            amount = item.getMorningTeaText() == null ? "" : item.getMorningTeaText();
            breakfast = morningTea[1];
        } else if (ReportTypeMatcher.matches(this, R.string.lunch_1, reportType)
                || ReportTypeMatcher.matches(this, R.string.lunch, reportType)) {
            String[] lunch = resolvePortion(item.getLunch1Text(), item.getLunch1Note());
            itemHolder.portionSpinner.setSelection(Integer.parseInt(lunch[0]), false);
            amount = item.getLunch1Text() == null ? "" : item.getLunch1Text();
            breakfast = lunch[1];
        } else if (ReportTypeMatcher.matches(this, R.string.lunch_2, reportType)) {
            String[] lunch2 = resolvePortion(item.getLunch2Text(), item.getLunch2Note());
            itemHolder.portionSpinner.setSelection(Integer.parseInt(lunch2[0]), false);
            amount = item.getLunch2Text() == null ? "" : item.getLunch2Text();
            breakfast = lunch2[1];
        } else if (ReportTypeMatcher.matches(this, R.string.afternoon_tea, reportType)) {
            String[] aftNoonTea = resolvePortion(item.getAfternoonTeaText(), item.getAfternoonTeaNote());
            itemHolder.portionSpinner.setSelection(Integer.parseInt(aftNoonTea[0]), false);
            amount = item.getAfternoonTeaText() == null ? "" : item.getAfternoonTeaText();
            breakfast = aftNoonTea[1];
        } else if (ReportTypeMatcher.matches(this, R.string.dinner, reportType)) {
            String[] dinner = resolvePortion(item.getDinnerText(), item.getDinnerNote());
            itemHolder.portionSpinner.setSelection(Integer.parseInt(dinner[0]), false);
            amount = item.getDinnerText() == null ? "" : item.getDinnerText();
            breakfast = dinner[1];
        } else if (ReportTypeMatcher.matches(this, R.string.late_snack, reportType)) {
            String[] lateSnake = resolvePortion(item.getLateSnakeText(), item.getLateSnackNote());
            itemHolder.portionSpinner.setSelection(Integer.parseInt(lateSnake[0]), false);
            amount = item.getLateSnakeText() == null ? "" : item.getLateSnakeText();
            breakfast = lateSnake[1];
        } else if (ReportTypeMatcher.matches(this, R.string.breakfast, reportType)) {
            String[] breaKfast = resolvePortion(item.getBreakfastText(), item.getBreakfastNote());
            itemHolder.portionSpinner.setSelection(Integer.parseInt(breaKfast[0]), false);
            amount = item.getBreakfastText() == null ? "" : item.getBreakfastText();
            breakfast = breaKfast[1];
        } else if (ReportTypeMatcher.matches(this, R.string.water, reportType)) {
            // Setting this text fires the water field's watcher, which parses it and writes it
            // back into the entity for the current reportType.
            itemHolder.waterInput.setText(DialogHelper.INSTANCE.formatNumber(item.getWater()));
        } else if (ReportTypeMatcher.matches(this, R.string.milk, reportType)) {
            itemHolder.waterInput.setText(DialogHelper.INSTANCE.formatNumber(item.getMilk()));
        } else if (ReportTypeMatcher.matches(this, R.string.daily_bottle, reportType)) {
            // Reads the same preference as the visibility code above, so the value goes into
            // whichever bottle input was made visible.
            boolean adjustAmount = PrefsHolder.prefs != null
                    && PrefsHolder.prefs.getBoolean("PREF_CONF_DAILY_CAN_BOTTLE_ADJUST", false);
            if (adjustAmount) {
                itemHolder.waterInput.setText(DialogHelper.INSTANCE.formatNumber(item.getBottle()));
            } else {
                itemHolder.bottleInput.setText(item.getBottleText());
            }
        } else if (ReportTypeMatcher.matches(this, R.string.daily_sunscreen_am, reportType)) {
            amount = item.getSunScreenAm() == null ? "" : item.getSunScreenAm();
        } else if (ReportTypeMatcher.matches(this, R.string.daily_sunscreen_pm, reportType)) {
            amount = item.getSunScreenPm() == null ? "" : item.getSunScreenPm();
        } else if (ReportTypeMatcher.matches(this, R.string.report_insect_repellent, reportType)) {
            amount = item.getInsectRepellent() == null ? "" : item.getInsectRepellent();
        }

        // Setting the note also fires ItemTextWatcher. For an empty note with portions on, that
        // path calls savePortionSelection, which rewrites a meal row's value and note from the
        // spinner's current selection.
        itemHolder.noteInput.setText(breakfast);
        boolean portionFlag = PrefsHolder.prefs != null
                && PrefsHolder.prefs.getBoolean("PREF_CONFIG_DAILY_SHOW_PORTIONS", false);

        // With portions on, only sunscreen and insect-repellent rows go on to the checkbox; every
        // other type returns here and leaves the checkbox state untouched.
        if (portionFlag) {
            if (!ReportTypeMatcher.matches(this, R.string.daily_sunscreen_am, reportType)
                    && !ReportTypeMatcher.matches(this, R.string.daily_sunscreen_pm, reportType)
                    && !ReportTypeMatcher.matches(this, R.string.report_insect_repellent, reportType)) {
                return;
            }
        }
        // Checked unless the amount is "no", empty or "0": "yes" or "1" checks it, and a missing
        // value, already mapped to "", unchecks it. The comparisons are case-sensitive, so "No"
        // counts as checked.
        itemHolder.checkBox.setChecked(!amount.equals("no") && !amount.isEmpty() && !amount.equals("0"));
    }

    /**
     * Maps a stored meal amount and note to a spinner index, returned as a string that the caller
     * parses, plus the note to show. Labelled portions need both parts to agree: a note matching
     * R.string.most with amount "0.75" gives {"8", ""}. A labelled match shows an empty note,
     * except not_present, which shows "Not Present". Otherwise the amount alone picks the index
     * and the note passes through, so "1.5" with note "extra" gives {"3", "extra"}.
     */
    public final String[] resolvePortion(@Nullable String amount, @Nullable String breakfastNote) {
        String[] breakfast = new String[]{"", ""};
        // Checks run in order and the first match wins. Both values null gives {"0", ""}. refused,
        // none and not_present all pair with "0", so only the note tells them apart.
        if (amount == null && breakfastNote == null) {
            breakfast[0] = "0";
            breakfast[1] = "";
        } else if (ResourceMatcher.matchesResource(this, R.string.all, breakfastNote, true)
                && "1".equals(amount)) {
            breakfast[0] = "7";
            breakfast[1] = "";
        } else if (ResourceMatcher.matchesResource(this, R.string.most, breakfastNote, true)
                && "0.75".equals(amount)) {
            breakfast[0] = "8";
            breakfast[1] = "";
        } else if (ResourceMatcher.matchesResource(this, R.string.some, breakfastNote, true)
                && "0.25".equals(amount)) {
            breakfast[0] = "9";
            breakfast[1] = "";
        } else if (ResourceMatcher.matchesResource(this, R.string.few_bites, breakfastNote, true)
                && "0.5".equals(amount)) {
            breakfast[0] = "10";
            breakfast[1] = "";
        } else if (ResourceMatcher.matchesResource(this, R.string.refused, breakfastNote, true)
                && "0".equals(amount)) {
            breakfast[0] = "11";
            breakfast[1] = "";
        } else if (ResourceMatcher.matchesResource(this, R.string.none, breakfastNote, true)
                && "0".equals(amount)) {
            breakfast[0] = "12";
            breakfast[1] = "";
        } else if (ResourceMatcher.matchesResource(this, R.string.not_present, breakfastNote, true)
                && "0".equals(amount)) {
            breakfast[0] = "13";
            breakfast[1] = "Not Present";
        } else if (amount != null) {
            switch (amount) {
                case "0.5":
                    breakfast[0] = "1";
                    breakfast[1] = breakfastNote;
                    break;
                case "1":
                    breakfast[0] = "2";
                    breakfast[1] = breakfastNote;
                    break;
                case "1.5":
                    breakfast[0] = "3";
                    breakfast[1] = breakfastNote;
                    break;
                case "2":
                    breakfast[0] = "4";
                    breakfast[1] = breakfastNote;
                    break;
                case "2.5":
                    breakfast[0] = "5";
                    breakfast[1] = breakfastNote;
                    break;
                case "3":
                    breakfast[0] = "6";
                    breakfast[1] = breakfastNote;
                    break;
                default:
                    breakfast[0] = "0";
                    breakfast[1] = breakfastNote;
                    break;
            }
        } else {
            // A null amount with a non-null note still selects index 0 and shows the note.
            breakfast[0] = "0";
            breakfast[1] = breakfastNote;
        }

        return breakfast;
    }

    /**
     * Caches one row's views and wires its listeners once, at creation. The watchers,
     * savePortionSelection and adjustAmount look up their entity by getAdapterPosition when they
     * run, so a recycled holder edits the row it currently shows.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public CheckBox checkBox;
        public TextView childName;
        public LinearLayout inputLayout;
        public ImageView avatar;
        public EditText noteInput, waterInput, bottleInput;
        public Spinner portionSpinner;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_report_daily_cb);
            childName = itemView.findViewById(R.id.item_report_tv_name);
            inputLayout = itemView.findViewById(R.id.item_report_daily_ll_input);
            waterInput = itemView.findViewById(R.id.item_report_daily_edt_water);
            avatar = itemView.findViewById(R.id.item_report_imv_avatar);
            bottleInput = itemView.findViewById(R.id.item_report_daily_edt_bottle);
            noteInput = itemView.findViewById(R.id.item_report_daily_edt_note);
            portionSpinner = itemView.findViewById(R.id.item_report_spn_portion);

            // The spinner entries come from R.array.reportPortion. The indexes produced by
            // resolvePortion and the labels read by savePortionSelection both depend on that
            // array's order and text.
            portionSpinner.setAdapter(new ArrayAdapter(getContext(),
                    R.layout.item_spn_portion, getContext().getResources().getStringArray(R.array.reportPortion)));
            // Tints the spinner background with colorPrimary; SRC_ATOP keeps the drawable's shape
            // and alpha while replacing its colour.
            Drawable drawable = portionSpinner.getBackground();
            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

            // Each selection the spinner reports is saved into the entity through
            // savePortionSelection, which does nothing while portions are off.
            portionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    savePortionSelection();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The add and remove buttons share ReportClickListener and differ only by code: 0 for
            // add, 1 for remove.
            itemView.setOnClickListener(new ItemClickListener(this, DailyReportAdapter.this));
            itemView.findViewById(R.id.item_report_daily_btn_add)
                    .setOnClickListener(new ReportClickListener(this, 0));
            itemView.findViewById(R.id.item_report_daily_btn_remove)
                    .setOnClickListener(new ReportClickListener(this, 1));
            childName.setOnClickListener(new ClickDispatcher(this, DailyReportAdapter.this));

            // One watcher class serves all three inputs; each instance keeps its own EditText, so
            // onTextChanged can tell the fields apart by view id.
            noteInput.addTextChangedListener(new ItemTextWatcher(noteInput));
            waterInput.addTextChangedListener(new ItemTextWatcher(waterInput));
            bottleInput.addTextChangedListener(new ItemTextWatcher(bottleInput));

        }

        public final class ItemTextWatcher implements TextWatcher {
            public final EditText editText;

            public ItemTextWatcher(EditText editText) {
                this.editText = editText;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Writes the edited text into the entity on every change, using a setter picked by the
             * field and by reportType. It returns without writing when getAdapterPosition is
             * negative, as with RecyclerView.NO_POSITION.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ReportEntity item;
                switch (editText.getId()) {
                    case R.id.item_report_daily_edt_note: {
                        String notes = noteInput.getText().toString();
                        // With portions on, an emptied note is not stored as empty.
                        // Re-saving the spinner choice stores the label as the note instead.
                        if (notes.isEmpty()) {
                            if (PrefsHolder.prefs != null
                                    && PrefsHolder.prefs.getBoolean("PREF_CONFIG_DAILY_SHOW_PORTIONS", false)) {
                                savePortionSelection();
                                return;
                            }
                        }
                        if (getAdapterPosition() < 0) return;

                        item = (ReportEntity) adapterItems.get(getAdapterPosition());
                        // Note edits apply only to meal types. lunch_1 and lunch share the lunch1
                        // note, and any other reportType leaves the entity unchanged.
                        if (reportType.equals(getContext().getString(R.string.morning_tea))) {
                            item.setMorningTeaNote(notes);
                        } else if (reportType.equals(getContext().getString(R.string.lunch_1))
                                || reportType.equals(getContext().getString(R.string.lunch))) {
                            item.setLunch1Note(notes);
                        } else if (reportType.equals(getContext().getString(R.string.lunch_2))) {
                            item.setLunch2Note(notes);
                        } else if (reportType.equals(getContext().getString(R.string.afternoon_tea))) {
                            item.setAfternoonTeaNote(notes);
                        } else if (reportType.equals(getContext().getString(R.string.dinner))) {
                            item.setDinnerNote(notes);
                        } else if (reportType.equals(getContext().getString(R.string.breakfast))) {
                            item.setBreakfastNote(notes);
                        } else if (reportType.equals(getContext().getString(R.string.late_snack))) {
                            item.setLateSnackNote(notes);
                        }
                        break;
                    }
                    case R.id.item_report_daily_edt_water: {
                        if (getAdapterPosition() < 0) return;
                        item = (ReportEntity) adapterItems.get(getAdapterPosition());
                        // Empty or unparseable text leaves amount at 0, so clearing the field
                        // stores 0. Water and milk are truncated to int, so "2.7" stores 2, while
                        // bottle keeps the double.
                        double amount = 0;
                        try {
                            amount = Double.parseDouble(waterInput.getText().toString());
                        } catch (Exception ignored) {

                        }

                        if (reportType.equals(getContext().getString(R.string.water))) {
                            item.setWater((int) amount);
                        } else if (reportType.equals(getContext().getString(R.string.milk))) {
                            item.setMilk((int) amount);
                        } else if (reportType.equals(getContext().getString(R.string.daily_bottle))) {
                            item.setBottle(amount);
                        }
                        break;
                    }
                    case R.id.item_report_daily_edt_bottle: {
                        if (getAdapterPosition() < 0) return;
                        item = (ReportEntity) adapterItems.get(getAdapterPosition());
                        // The free-text bottle field is stored trimmed, so " half " is saved as
                        // "half", through the String overload of setBottle.
                        item.setBottle(bottleInput.getText().toString().trim());
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        /**
         * Turns the spinner's current label back into the row's stored meal amount and note, the
         * reverse of resolvePortion. The label matching most saves "0.75"; not_present saves "0"
         * with the note "Not Present"; refused and none save "0" with their label as the note. Any
         * other label is saved unchanged as the amount, with an empty note. Does nothing when
         * portions are off or the holder has no position.
         */
        public final void savePortionSelection() {
            boolean portionFlag = PrefsHolder.prefs != null
                    && PrefsHolder.prefs.getBoolean("PREF_CONFIG_DAILY_SHOW_PORTIONS", false);
            if (!portionFlag) return;
            if (getAdapterPosition() < 0) return;
            ReportEntity item = (ReportEntity) adapterItems.get(getAdapterPosition());
            String dropDownValue = portionSpinner.getSelectedItem().toString();
            String valueToSave;

            String notes = noteInput.getText().toString();
            String breakfast;

            if (ResourceMatcher.matchesResource(DailyReportAdapter.this, R.string.all, dropDownValue, true)) {
                valueToSave = "1";
            } else if (ResourceMatcher.matchesResource(DailyReportAdapter.this, R.string.most, dropDownValue, true)) {
                valueToSave = "0.75";
            } else if (ResourceMatcher.matchesResource(DailyReportAdapter.this, R.string.some, dropDownValue, true)) {
                valueToSave = "0.25";
            } else if (ResourceMatcher.matchesResource(DailyReportAdapter.this, R.string.few_bites, dropDownValue, true)) {
                valueToSave = "0.5";
            } else if (ResourceMatcher.matchesResource(DailyReportAdapter.this, R.string.not_present, dropDownValue, true)) {
                valueToSave = "0";
                dropDownValue = "Not Present";
            } else if (ResourceMatcher.matchesResource(DailyReportAdapter.this, R.string.refused, dropDownValue, true)
                    || ResourceMatcher.matchesResource(DailyReportAdapter.this, R.string.none, dropDownValue, true)) {
                valueToSave = "0";
            } else {
                valueToSave = dropDownValue;
                dropDownValue = "";
            }
            // Uses the same note test as onBindViewHolder. When it passes, typed notes win over
            // the label and an empty note falls back to it; otherwise the label becomes the note
            // and replaces anything typed.
            if (PrefsHolder.prefs != null
                    && PrefsHolder.prefs.getBoolean("PREF_CONFIG_NOTE_FOR_DAILY_INFO", false)
                    && LayoutInflater.from(getContext()).inflate(R.layout.layout_tablet, null)
                    .findViewById(R.id.layout_tablet) != null) {
                breakfast = notes == null || notes.length() == 0 ? dropDownValue : notes;
            } else {
                breakfast = dropDownValue;
            }

            // lunch_1 and lunch share the lunch1 setters; a reportType outside the meal list
            // writes nothing.
            if (ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.morning_tea, reportType)) {
                item.setMorningTea(valueToSave);
                item.setMorningTeaNote(breakfast);
            } else if (ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.lunch_1, reportType)
                    || ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.lunch, reportType)) {
                item.setLunch1(valueToSave);
                item.setLunch1Note(breakfast);
            } else if (ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.lunch_2, reportType)) {
                item.setLunch2(valueToSave);
                item.setLunch2Note(breakfast);
            } else if (ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.afternoon_tea, reportType)) {
                item.setAfternoonTea(valueToSave);
                item.setAfternoonTeaNote(breakfast);
            } else if (ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.dinner, reportType)) {
                item.setDinner(valueToSave);
                item.setDinnerNote(breakfast);
            } else if (ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.breakfast, reportType)) {
                item.setBreakfast(valueToSave);
                item.setBreakfastNote(breakfast);
            } else if (ReportTypeMatcher.matches(DailyReportAdapter.this, R.string.late_snack, reportType)) {
                item.setLateSnake(valueToSave);
                item.setLateSnackNote(breakfast);
            }
        }

        /**
         * Steps the numeric field by 1, starting from the entity's stored value for water, milk,
         * bottle or late snack, and from 0 for any other type. The remove button subtracts only
         * while the value is above 0; any other view adds. A result above 10 is dropped, so 10
         * plus 1 returns without change. The new value goes into waterInput through decimalFormat,
         * and its watcher then stores it; a bottle value of 2.5 plus 1 shows "3.5".
         */
        public final void adjustAmount(View view) {
            if (getAdapterPosition() < 0) return;
            ReportEntity item = (ReportEntity) adapterItems.get(getAdapterPosition());
            double amount = 0.0;
            if (reportType.equals(getContext().getString(R.string.water))) {
                amount = item.getWater();
            } else if (reportType.equals(getContext().getString(R.string.milk))) {
                amount = item.getMilk();
            } else if (reportType.equals(getContext().getString(R.string.daily_bottle))) {
                amount = item.getBottle();
            } else if (reportType.equals(getContext().getString(R.string.late_snack))) {
                amount = item.getLateSnake();
            }
            if (view.getId() == R.id.item_report_daily_btn_remove) {
                if (amount > 0) amount -= 1;
            } else {
                amount += 1;
            }

            if (amount > 10) return;
            waterInput.setText(decimalFormat.format(amount));
        }
    }

}
