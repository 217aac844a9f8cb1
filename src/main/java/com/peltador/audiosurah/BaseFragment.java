/*
 * Gives fragments a fixed setup order. onCreateView inflates the subclass's layout, binds its
 * annotated fields to that view, then calls initViews and then setupListeners. onDestroyView
 * releases the bindings and the root view.
 */
package com.peltador.audiosurah;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initViews so that subclass fields are already set when initViews
        // runs.
        unbinder = ButterKnife.bind(this, rootView);
        initViews(savedInstanceState);
        setupListeners(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
        // After this, rootView is null until the next onCreateView, so subclasses must not use it
        // in between.
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstance);

    protected abstract void setupListeners(Bundle savedInstance);
}
