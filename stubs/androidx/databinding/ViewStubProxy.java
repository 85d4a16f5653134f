/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here).
 * Holds a layout's ViewStub; once the stub is inflated (it leaves its parent) getViewStub() gives null.
 */
package androidx.databinding;

import android.view.ViewStub;

public class ViewStubProxy {
    private final ViewStub viewStub;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public ViewStub getViewStub() {
        return viewStub.getParent() == null ? null : viewStub;
    }
}
