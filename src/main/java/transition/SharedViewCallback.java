/*
 * Adds the feed card's photo and card views to the shared elements when the transition asks for
 * their names.
 */
package transition;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

/** Maps the returning shared-element names onto a feed card's photo and card views. */
public class SharedViewCallback extends SharedElementCallback {
    private final View photo;
    private final View cardView;

    public SharedViewCallback(View photo, View cardView) {
        this.photo = photo;
        this.cardView = cardView;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        for (View view : new View[]{photo, cardView}) {
            // Views that are null, unnamed or not requested are skipped; other entries of the map
            // are left as they are.
            if (view != null && view.getTransitionName() != null && names.contains(view.getTransitionName())) {
                sharedElements.put(view.getTransitionName(), view);
            }
        }
    }
}
