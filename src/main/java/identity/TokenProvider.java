package identity;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

/**
 * Supplies a token either directly or as a Task, and accepts listeners.
 */
@KeepForSdk
public interface TokenProvider {

  @KeepForSdk
  public interface Listener {
  }

  @KeepForSdk
  public String getToken();

  @KeepForSdk
  public void addListener(Listener listener);

  @KeepForSdk
  public Task<String> requestToken();
}
