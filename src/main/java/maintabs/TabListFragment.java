package maintabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A list page inside a tab pager. Its view models are shared with the tab host: viewModelFactory is
 * the host fragment's provider (set through LifecycleFieldSetter).
 */
public abstract class TabListFragment extends BaseFragment {
    ViewModelProvider viewModelFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment host = getParentFragment();
        LifecycleFieldSetter.injectViewModel(this, host != null ? new ViewModelProvider(host) : new ViewModelProvider(requireActivity()));
    }

    protected ViewModelProvider getViewModelFactory() {
        return viewModelFactory;
    }
}
