package maintabs;

import androidx.lifecycle.ViewModelProvider;

public final class MainFragmentBinder {
  /**
   * Writes the package-private factory; it must be set before onViewCreated reads it.
   */
  public static void injectViewModel(BadgeTabFragment target, ViewModelProvider factory) {
    target.viewModelFactory = factory;
  }
}
