/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here).
 * The base of every binding class: it holds the bound layout's root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent component, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
