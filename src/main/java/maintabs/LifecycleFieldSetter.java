package maintabs;

import androidx.lifecycle.ViewModelProvider;

public final class LifecycleFieldSetter {
  /**
   * Sets the package-private field directly, so target must live in this package.
   */
  public static void injectViewModel(TabListFragment target, ViewModelProvider factory) {
    target.viewModelFactory = factory;
  }
}
