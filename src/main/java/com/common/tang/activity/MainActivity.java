/*
 * Configures the home screen's four tabs by filling parallel lists whose entries at the same index
 * belong together: a label, an unselected icon, a selected icon and a fragment. The fourth tab is
 * a web fragment that loads a weather H5 page.
 */
package com.common.tang.activity;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.ui.fragment.CakeFragment;
import cn.veldelia.countdown.ui.fragment.HomeFragment;
import cn.veldelia.countdown.ui.fragment.MemoFragment;
import cn.sqcat.h5lib.web.TabLoadH5Fragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseHomeActivity {

    List<String> tabText = new ArrayList<>();
    List<Object> normalIcon = new ArrayList<>();
    List<Object> selectIcon = new ArrayList<>();

    @Override
    public void initialContent() {
        tabText.add("倒计时");
        tabText.add("电子蛋糕");
        tabText.add("备忘录");
        tabText.add("天气");

        selectIcon.add(R.mipmap.icon_tab_daojishi_pre);
        selectIcon.add(R.mipmap.icon_tab_dangao_pre);
        selectIcon.add(R.mipmap.icon_tab_beiwanglu_pre);
        selectIcon.add(R.mipmap.icon_tab_tianqi_pre);

        normalIcon.add(R.mipmap.icon_tab_daojishi);
        normalIcon.add(R.mipmap.icon_tab_dangao);
        normalIcon.add(R.mipmap.icon_tab_beiwanglu);
        normalIcon.add(R.mipmap.icon_tab_tianqi);

        // These subclass lists hide the base-class fields of the same names, so assigning through
        // super is what hands the filled lists to BaseHomeActivity.
        super.tabText = tabText;
        super.normalIcon = normalIcon;
        super.selectIcon = selectIcon;

        fragments.add(new HomeFragment());
        fragments.add(new CakeFragment());
        fragments.add(new MemoFragment());
        // fragments is the inherited list, so the order of these adds must match the label and
        // icon order above.
        fragments.add(TabLoadH5Fragment.newInstance("", "https://oss.example/UNI_app/H5/weather_h5/index.html#/", "getUserInfoFromAndroid", "11111", true));

    }


    @Override
    public void initData() {
        // Selects tab 0, the HomeFragment, before the base initData runs.
        setSelectTab(0);
        super.initData();
    }
}
