/*
 * A support-library fragment base that gives subclasses empty hooks and optional EventBus
 * registration. onViewCreated passes the new view to initView. onStart registers with the default
 * EventBus when EventBusInject.inject(this, false) returns true, then calls initPresenter.
 * onDestroy unregisters under the same check.
 */
package com.quanetix.lowbase.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanetix.lowbase.base.eventbus.EventBusInject;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void initView(View mView) {

    }

    // support-fragment 28 lacks requireView, which BussinessFragment calls
    public View requireView() {
        View view = getView();
        // Throwing here means callers never get null back; getView is null before the view is
        // created and after it is destroyed.
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart, for example on returning from the
        // background, from registering the same fragment twice with the default bus.
        if (EventBusInject.inject(this, false) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenter();
    }

    public void initPresenter() {

    }

    @Override
    public void onDestroy() {


        // Unregistering happens in onDestroy rather than onStop, so events still reach a fragment
        // that is stopped but not yet destroyed.
        if (EventBusInject.inject(this, false) && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    public void onMyResume() {

    }
}
