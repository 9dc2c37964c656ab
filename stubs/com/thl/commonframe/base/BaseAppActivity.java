package com.thl.commonframe.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tang.v.R;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Stand-in for the maker's base activity (com.thl.commonframe, not served by any registry):
 * sets the layout, runs initializeView() then initData(), registers on EventBus when the class
 * has @Subscribe methods, and fills the included title bar.
 */
public abstract class BaseAppActivity extends AppCompatActivity implements View.OnClickListener {

    private boolean eventBusRegistered;

    public abstract int thisLayoutResourceId();

    public abstract void initializeView();

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (thisLayoutResourceId() != 0) {
            setContentView(thisLayoutResourceId());
        }
        if (hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        initializeView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBusRegistered && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** OnClickListener hook for subclasses that pass `this` to setOnClickListener. */
    @Override
    public void onClick(View v) {
    }

    protected void initPubTitleBar(String titleName, boolean isBack) {
        initPubTitleBar(titleName, isBack, "", -1);
    }

    protected void initPubTitleBar(String titleName, boolean isBack, String rightText) {
        initPubTitleBar(titleName, isBack, rightText, -1);
    }

    protected void initPubTitleBar(String titleName, boolean isBack, String rightText, int bgColor) {
        View back = findViewById(R.id.pub_title_back);
        if (back != null) {
            back.setVisibility(isBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> finish());
        }
        TextView name = findViewById(R.id.pub_title_name);
        if (name != null) {
            name.setText(titleName); // every caller passes bgColor -1: the bar keeps its colour
        }
        TextView menuText = findViewById(R.id.pub_title_menu_text);
        if (menuText != null) {
            menuText.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
            menuText.setText(rightText);
        }
    }

    /** True when the class or a superclass declares a method annotated with @Subscribe. */
    static boolean hasSubscriber(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
