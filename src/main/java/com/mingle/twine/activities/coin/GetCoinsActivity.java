/*
 * Hosts the coin store dialog as a screen of its own: onCreate shows GetCoinsDialog once, tagged
 * with the source from the intent, and a fragment lifecycle callback finishes the activity when
 * that dialog is destroyed, except during a configuration change.
 */
package com.mingle.twine.activities.coin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.innovate.IranCupid.R;

import app.dialog.GetCoinsDialog;

/**
 * The coins screen: the out-of-coins store (GetCoinsDialog and its purchase flow) opened as a
 * screen of its own. The screen closes with the store.
 */
public class GetCoinsActivity extends AppCompatActivity {
    private static final String EXTRA_SOURCE = "com.innovate.IranCupid.EXTRA_SOURCE";

    public static Intent createIntent(Context context, String source) {
        return new Intent(context, GetCoinsActivity.class).putExtra(EXTRA_SOURCE, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coins);
        // The false flag watches only fragments held directly by this manager, not their child
        // fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // A rotation destroys and recreates the dialog, so isChangingConfigurations keeps
                // the screen open through it.
                if (f instanceof GetCoinsDialog && !isChangingConfigurations()) finish();
            }
        }, false);
        // Only on first creation; after recreation the fragment manager restores the dialog
        // itself, and showing it again would stack a second copy.
        if (savedInstanceState == null) {
            String source = getIntent().getStringExtra(EXTRA_SOURCE);
            // An intent without the extra falls back to "coins_screen".
            GetCoinsDialog.create(source != null ? source : "coins_screen")
                    .show(getSupportFragmentManager(), GetCoinsDialog.class.getName());
        }
    }
}
