/*
 * Base for a home screen with a bottom tab bar. A subclass fills tabText, normalIcon, selectIcon
 * and fragments in initialContent, which initializeView calls. initData then builds one tab per
 * text, adds each fragment to the shared container (reusing any the fragment manager restored) and
 * selects selectedIndex. setSelectTab shows the chosen fragment, hides the rest and swaps the
 * icons and text colours.
 */
package com.common.tang.activity;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.veldelia.countdown.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the fragments share one container and a bottom tab bar built from the parallel
 * lists tabText / normalIcon / selectIcon (icons are drawable resource ids). Only the selected
 * fragment is shown; the others stay added but hidden, so each keeps its state.
 */
public abstract class BaseHomeActivity extends MyBaseAppActivity {

    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF7E57C2;

    protected List<String> tabText;
    /**
     * Drawable ids held as Object; setSelectTab casts each one to Integer, so any other type
     * throws ClassCastException.
     */
    protected List<Object> normalIcon, selectIcon;
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * Defaults to 0. A call to setSelectTab before initData only records the index, and initData
     * applies it later.
     */
    private int selectedIndex;
    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();

    public abstract void initialContent();

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_base_home;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initialContent();
    }

    @Override
    public void initData() {
        super.initData();
        LinearLayout tabBar = findViewById(R.id.base_home_tab_bar);
        // Index i of tabText, normalIcon and selectIcon belongs to the same tab, so the icon lists
        // need at least as many entries as tabText.
        for (int i = 0; i < tabText.size(); i++) {
            LinearLayout tab = new LinearLayout(this);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(this);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            tab.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(this);
            text.setText(tabText.get(i));
            text.setTextSize(11);
            text.setGravity(Gravity.CENTER);
            tab.addView(text);
            final int index = i;
            tab.setOnClickListener(v -> setSelectTab(index));
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabIcons.add(icon);
            tabTexts.add(text);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // After the activity is recreated, the manager already holds the fragments under the
            // tags tab0, tab1 and so on; reusing them avoids adding a second copy to the
            // container.
            Fragment restored = manager.findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments.set(i, restored);
            } else {
                transaction.add(R.id.base_home_container, fragments.get(i), "tab" + i);
            }
        }
        transaction.commit();
        setSelectTab(selectedIndex);
    }

    public void setSelectTab(int index) {
        selectedIndex = index;
        // Before initData builds the bar, there are no tabs or added fragments to update.
        if (tabIcons.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // This commit comes after initData's add commit, and commits run in order, so show and
        // hide act on fragments that are already added.
        transaction.commit();
        for (int i = 0; i < tabIcons.size(); i++) {
            boolean selected = i == index;
            tabIcons.get(i).setImageResource((Integer) (selected ? selectIcon : normalIcon).get(i));
            tabTexts.get(i).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
