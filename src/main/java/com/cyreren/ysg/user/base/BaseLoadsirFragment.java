package com.cyreren.ysg.user.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/** A page whose content LoadSir can swap for the loading, empty and error views. */
public abstract class BaseLoadsirFragment extends BaseFragment {

    protected LoadService mBaseLoadService;

    /** A tap on the empty or error view asks the page to load again. */
    public abstract void onNetReload(View v);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseLoadService = LoadSir.getDefault().register(super.onCreateView(inflater, container, savedInstanceState), this::onNetReload);
        return mBaseLoadService.getLoadLayout();
    }
}
