package app.user.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A hidden row (an expired flash message of the other user). */
public class EmptyMessageHolder extends RecyclerView.ViewHolder {
    public EmptyMessageHolder(View itemView) {
        super(itemView);
    }
}
