/*
 * Shows one single-choice row per code in tw_language_codes, named through LocaleUtils, and
 * pre-checks the current language when it is among them. Tapping a row stores that code,
 * relaunches the splash as the root of a fresh task and finishes this screen.
 */
package com.mingle.twine.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;

import java.util.Arrays;
import java.util.List;

import app.core.LocaleUtils;

/**
 * Lists the languages the app has strings for; a choice is saved through LocaleUtils and the app
 * restarts from the splash so every text follows it.
 */
public class LanguageSettingActivity extends BaseTwineActivity {

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_language_setting);
        // Codes and names share indexes, so a tapped position maps straight back to its code.
        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.tw_language_codes));
        String[] names = new String[codes.size()];
        for (int i = 0; i < names.length; i++) {
            // String.valueOf turns a null name into the text "null" instead of passing null to the
            // adapter.
            names[i] = String.valueOf(LocaleUtils.getLanguageName(codes.get(i)));
        }
        ListView list = findViewById(R.id.listLanguages);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // When the stored language is not in the array, indexOf gives -1 and no row starts
        // checked.
        int current = codes.indexOf(LocaleUtils.getLanguage(this));
        if (current >= 0) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The language is saved before the restart so the splash starts under it.
            LocaleUtils.setLanguage(getApplicationContext(), codes.get(position));
            Intent intent = new Intent(this, SplashScreenActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity of the current task, so no screen
            // built in the old language stays on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected boolean isAdsDisabled() {
        // Ads are off only when the launching intent sets "disable_ad" to true; a missing extra
        // counts as false.
        return getIntent().getBooleanExtra("disable_ad", false);
    }
}
