/*
 * Picks the dialog's content view from a chain of overridable hooks: createView,
 * createContentView, onCreateContentView and onCreateDialogView, in that order. The chain stops at
 * the first hook that returns non-null, so later hooks are then never called. All four return null
 * here, so a subclass overrides one of them; if none does, onCreateView returns null.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. Subclasses build their content in one of four hooks (the names grew
 * apart over time); onCreateView calls each hook once and uses the first view returned.
 */
public class BaseDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: if a subclass returns a view from createView, onCreateContentView, which
        // AlertMessageDialog uses, never runs for it.
        View view = createView(inflater, container, savedInstanceState);
        if (view == null) view = createContentView(inflater, container, savedInstanceState);
        if (view == null) view = onCreateContentView(inflater, container, savedInstanceState);
        if (view == null) view = onCreateDialogView(inflater, container, savedInstanceState);
        return view;
    }

    @Nullable
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    protected View onCreateDialogView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
