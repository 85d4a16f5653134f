package app.fans;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injects the view model provider into a {@link FilterFragment}.
 */
public final class FilterViewModelBinder {
    /**
     * Sets the package-private field that FilterFragment.onViewCreated reads.
     */
    public static void setViewModelProvider(FilterFragment target, ViewModelProvider provider) {
        target.viewModelProvider = provider;
    }
}
