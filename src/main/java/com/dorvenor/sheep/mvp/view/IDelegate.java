package com.dorvenor.sheep.mvp.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View side of a screen: the presenter (activity or fragment) asks it to build its views,
 * hands its root to the window, then lets it look up its widgets.
 */
public interface IDelegate {

    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View getRootView();

    Toolbar getToolBar();

    void initWidget();
}
