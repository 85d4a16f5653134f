package maintabs;

import androidx.lifecycle.k0_2;

public final class MainFragmentBinder {
  /**
   * Writes the package-private factory; it must be set before onViewCreated reads it.
   */
  public static void injectViewModel(BadgeTabFragment target, k0_2 factory) {
    target.viewModelFactory = factory;
  }
}
