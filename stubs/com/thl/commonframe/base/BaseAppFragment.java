package com.thl.commonframe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the maker's base fragment (com.thl.commonframe, not served by any registry):
 * inflates thisLayoutResourceId() into rootView, then runs initializeView() and initData(), and
 * registers on EventBus when the class has @Subscribe methods.
 */
public abstract class BaseAppFragment extends Fragment {

    protected View rootView;
    private boolean eventBusRegistered;

    public abstract int thisLayoutResourceId();

    public abstract void initializeView();

    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseAppActivity.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layout = thisLayoutResourceId();
        rootView = layout != 0 ? inflater.inflate(layout, container, false) : new FrameLayout(inflater.getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBusRegistered && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
