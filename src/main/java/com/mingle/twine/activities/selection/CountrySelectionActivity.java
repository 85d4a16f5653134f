/*
 * Builds a checkable country list from the signed-in user's app-setting countries, or from the
 * platform's ISO country list when those are absent or empty. A parallel list of codes is kept so
 * that each list position maps to one code. The codes passed in are checked only on first
 * creation. The done button reads the list's checked positions, turns each back into its code by
 * the same index, sets the result and closes.
 */
package com.mingle.twine.activities.selection;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.innovate.IranCupid.R;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import session.SessionManager;

/**
 * Picks countries: "countries_code" (codes) are checked at the start, "multiple_selection" allows
 * more than one, "show_country_code" adds the code to each name. Done answers the picked codes as
 * "countries_result" (ArrayList of String).
 */
public class CountrySelectionActivity extends AppCompatActivity {
    /**
     * Country codes in list order, filled once in onCreate. Index i here is row i of the adapter,
     * which both the preselect step and the done handler rely on.
     */
    private final List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.tw_select_countries);
        Intent intent = getIntent();
        boolean showCode = intent.getBooleanExtra("show_country_code", false);
        List<String> names = new ArrayList<>();
        User user = SessionManager.getInstance().getCurrentUser();
        // Either the user or its app setting may be null, and either case falls through to the
        // platform list.
        List<AvailableItem> known = user != null && user.getAppSetting() != null ? user.getAppSetting().getCountries() : null;
        if (known != null && !known.isEmpty()) {
            for (AvailableItem item : known) {
                codes.add(item.getKey());
                names.add(item.getName());
            }
        } else {
            // Fallback: every ISO two-letter code, each named in the device's default locale.
            for (String code : Locale.getISOCountries()) {
                codes.add(code);
                names.add(new Locale("", code).getDisplayCountry());
            }
        }
        if (showCode) {
            // Names are changed in place, so names and codes keep the same length and the same
            // pairing. For example, a name "Canada" with code "CA" becomes "Canada (CA)".
            for (int i = 0; i < names.size(); i++) names.set(i, names.get(i) + " (" + codes.get(i) + ")");
        }
        boolean multiple = intent.getBooleanExtra("multiple_selection", false);
        ListView list = findViewById(R.id.country_list);
        // Single mode also reports through getCheckedItemPositions, so the done handler works
        // unchanged for both modes.
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        ArrayList<String> selected = intent.getStringArrayListExtra("countries_code");
        // This is skipped on recreation so the checks the list restores itself are kept. A code
        // not in the list gives index -1 and is ignored. In single mode each setItemChecked
        // replaces the last, so the last listed code wins.
        if (savedInstanceState == null && selected != null) {
            for (String code : selected) {
                int index = codes.indexOf(code);
                if (index >= 0) list.setItemChecked(index, true);
            }
        }
        findViewById(R.id.country_done).setOnClickListener(v -> {
            ArrayList<String> result = new ArrayList<>();
            // Keys are row positions, and the array can hold false entries for rows that were
            // unchecked, hence the valueAt test. Results follow ascending position. With nothing
            // checked, an empty list is still returned with RESULT_OK.
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) result.add(codes.get(checked.keyAt(i)));
            }
            setResult(RESULT_OK, new Intent().putExtra("countries_result", result));
            finish();
        });
    }
}
