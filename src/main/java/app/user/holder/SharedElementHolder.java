package app.user.holder;

import android.view.View;

/** A row whose photo and card take part in a shared-element transition. */
public interface SharedElementHolder {
    View getPhotoView();

    View getCardView();
}
