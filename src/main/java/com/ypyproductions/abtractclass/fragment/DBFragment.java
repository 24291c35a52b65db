/*
 * Base fragment that splits view creation into two steps. Subclasses inflate their layout in
 * onInflateLayout, and the result is kept in mRootView; they then look up child views in findView.
 */
package com.ypyproductions.abtractclass.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DBFragment extends Fragment {
  protected View mRootView;

  public abstract View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  public abstract void findView();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = onInflateLayout(inflater, container, savedInstanceState);
    return mRootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Runs after onCreateView has returned, so mRootView is already set when findView looks up
    // views.
    findView();
  }
}
