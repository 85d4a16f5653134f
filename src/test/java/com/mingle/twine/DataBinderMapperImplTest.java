/*
 * Robolectric tests of the generated data binding mapper. Inflating a mapped layout returns its
 * binding, and a root whose tag is wrong or missing is rejected with the mapper's own messages.
 */
package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.innovate.IranCupid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /** DataBindingUtil binds a mapped layout through the app's mapper: its binding class, on the inflated root. */
    @Test
    public void inflateReturnsMappersBinding() {
        // With no parent and attachToParent false, the inflated root stands alone.
        DialogRetryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.dialog_retry, null, false);
        // The binding checks this tag, built from the layout name and index 0.
        assertEquals("layout/dialog_retry_0", binding.getRoot().getTag());
        // The root is its own root view, so it was not attached anywhere.
        assertSame(binding.getRoot(), binding.getRoot().getRootView());
    }

    /** A root whose tag is another layout's, or missing, gets the mapper's own error. */
    @Test
    public void wrongTagGivesMappersError() {
        View root = new View(RuntimeEnvironment.getApplication());
        root.setTag("layout/dialog_other_0");
        try {
            // A tag from another layout fails before any binding is built.
            new DataBinderMapperImpl().getDataBinder(null, root, R.layout.dialog_retry);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for dialog_retry is invalid. Received: layout/dialog_other_0", e.getMessage());
        }
        // With no tag at all, the mapper throws a general RuntimeException instead.
        root.setTag(null);
        try {
            new DataBinderMapperImpl().getDataBinder(null, root, R.layout.dialog_retry);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("view must have a tag"));
        }
    }
}
