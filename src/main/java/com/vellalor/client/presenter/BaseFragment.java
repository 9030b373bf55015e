package com.vellalor.client.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpCycleContext;

/** Base of the tabs of MainActivity: inflates the layout, binds it, then hands over to initDatas. */
public abstract class BaseFragment extends Fragment implements HttpCycleContext {
    protected Activity activity;
    protected Context context;

    protected abstract int bindLayout();

    protected abstract void initDatas(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = activity;
        View view = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, view);
        initDatas(savedInstanceState);
        return view;
    }

    @Override
    public String getHttpTaskKey() {
        return getClass().getSimpleName() + "@" + hashCode();
    }

    public void showMessage(String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
