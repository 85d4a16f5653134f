package maintabs;

import androidx.lifecycle.k0_2;

public final class LifecycleFieldSetter {
  /**
   * Sets the package-private field directly, so target must live in this package.
   */
  public static void injectViewModel(TabListFragment target, k0_2 factory) {
    target.viewModelFactory = factory;
  }
}
