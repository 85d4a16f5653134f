package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;

/**
 * Common part of the Meet promo and ad cards (layout meet_card_promo): a title, a text, an action button
 * (hidden when there is no action) and "later", which swipes the card out.
 */
abstract class MeetCardPromo {
    final MeetCardCallback callback;
    private SwipePlaceHolderView stack;

    MeetCardPromo(MeetCardCallback callback) {
        this.callback = callback;
    }

    abstract String title(Context context);

    abstract String message(Context context);

    /** Text of the action button, or null for none. */
    abstract String action(Context context);

    /** Runs the action; the card is then swiped out. */
    void onAction(Context context) {
    }

    void skip() {
        if (stack != null) stack.doSwipe(false);
    }

    void bind(View view) {
        Context context = view.getContext();
        stack = (SwipePlaceHolderView) view.getParent();
        ((TextView) view.findViewById(R.id.promoTitle)).setText(title(context));
        ((TextView) view.findViewById(R.id.promoMessage)).setText(message(context));
        TextView button = view.findViewById(R.id.promoAction);
        String action = action(context);
        button.setVisibility(action == null ? View.GONE : View.VISIBLE);
        button.setText(action);
        button.setOnClickListener(v -> {
            onAction(context);
            // Swiped away shortly after the action screen opens.
            view.postDelayed(this::skip, 500L);
        });
        view.findViewById(R.id.promoLater).setOnClickListener(v -> skip());
    }

    static class Binder<T extends MeetCardPromo> extends com.mindorks.placeholderview.SwipeViewBinder<T,
            SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

        Binder(T card) {
            super(card, R.layout.meet_card_promo, true);
        }

        @Override
        protected void bindViews(T card, SwipePlaceHolderView.FrameView view) {
            card.bind(view);
        }

        @Override
        protected void bindSwipeHead(T card) {
            if (card.callback != null) card.callback.onCardShown(null);
        }
    }
}
