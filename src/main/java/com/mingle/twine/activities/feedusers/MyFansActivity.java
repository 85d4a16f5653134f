/*
 * Hosts the fans list fragment under a toolbar with an up button, and adds a notifications action
 * that starts the notifications screen. The caller's source string travels from newIntent through
 * an intent extra into the fragment's factory.
 */
package com.mingle.twine.activities.feedusers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.fans.MyFansFragment;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.notifications.NotificationsActivity;

/** The my-fans screen (MyFansFragment), with the notifications list in its menu. */
public class MyFansActivity extends BaseTwineActivity {
    private static final String EXTRA_SOURCE = "source";

    /**
     * The source is stored under EXTRA_SOURCE and read back in initViews, so both places must use
     * the same key.
     */
    public static Intent newIntent(Context context, String source) {
        return new Intent(context, MyFansActivity.class).putExtra(EXTRA_SOURCE, source);
    }

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_my_fans);
        setUpToolbar(this, R.string.tw_my_fans);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and replacing it again would discard that restored instance.
        if (state == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, MyFansFragment.newInstance(getIntent().getStringExtra(EXTRA_SOURCE)))
                    .commit();
        }
    }

    /** The screen's toolbar as its action bar, with the title and an up button. */
    static void setUpToolbar(BaseTwineActivity activity, int title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar was called
        // on the line before.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_notifications, Menu.NONE, R.string.tw_notifications)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the notifications item is handled here. The up button and any other item fall
        // through to the superclass.
        if (item.getItemId() == R.id.menu_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
