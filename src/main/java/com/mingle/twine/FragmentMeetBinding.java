/*
 * Caches six views from the root at construction and offers a static inflate that builds the
 * layout through DataBindingUtil and returns its binding.
 */
package com.mingle.twine;

import android.view.*;
import android.widget.*;

import androidx.databinding.*;

import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;

/** Binding of R.layout.fragment_meet. */
public class FragmentMeetBinding extends ViewDataBinding {
    public final SwipePlaceHolderView swipeView;
    public final ProgressBar loadingView;
    public final TextView emptyView;
    public final Button filterButton;
    public final View profileOverlay;
    public final ViewStubProxy profileStub;

    public FragmentMeetBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeView = root.findViewById(R.id.swipeView);
        loadingView = root.findViewById(R.id.loadingView);
        emptyView = root.findViewById(R.id.emptyView);
        filterButton = root.findViewById(R.id.filterButton);
        profileOverlay = root.findViewById(R.id.profileOverlay);
        // A ViewStub is taken out of the hierarchy when it inflates, so it is wrapped in a
        // ViewStubProxy that keeps a handle through that swap.
        profileStub = new ViewStubProxy(root.findViewById(R.id.profileStub));
    }

    /**
     * With attachToParent true the inflated root is added to parent; the returned binding is typed
     * as FragmentMeetBinding by inference.
     */
    public static FragmentMeetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_meet, parent, attachToParent);
    }
}
