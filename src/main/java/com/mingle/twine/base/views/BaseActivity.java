package com.mingle.twine.base.views;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of screens outside the BaseTwineActivity family; DialogHelper shows dialogs on them too.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
