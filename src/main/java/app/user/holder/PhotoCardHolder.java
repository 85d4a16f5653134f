package app.user.holder;

import android.view.View;

/** A photo card row: its photo and card views for the shared-element return. */
public interface PhotoCardHolder {
    View getPhotoView();

    View getCardView();
}
