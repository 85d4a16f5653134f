/*
 * Holds a RecyclerView and a TextView found under the root at construction, plus a static inflate
 * that builds the layout through DataBindingUtil and returns its binding.
 */
package com.mingle.twine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.IranCupid.R;

public class FragmentWhoOnlineBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final TextView emptyView;

    public FragmentWhoOnlineBinding(DataBindingComponent component, View root) {
        super(component, root);
        list = root.findViewById(R.id.list);
        emptyView = root.findViewById(R.id.emptyView);
    }

    /**
     * When attachToParent is false, parent only supplies layout params and the root stays detached
     * for the caller to add.
     */
    public static FragmentWhoOnlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_who_online, parent, attachToParent);
    }
}
