/*
 * Supplies shared setup for app activities built on BaseAppActivity. This covers a ButterKnife
 * binding that is released in onDestroy, a spacer sized to the status bar, a transparent status
 * bar with dark text, intent extras handed to an overridable hook, and RecyclerView wiring
 * helpers. It tracks whether the activity may still change state and whether it stopped while the
 * app was in the background or the screen was locked. getBundleExtras,
 * initLoadingStatusViewIfNeed, onLoadRetry and the loading-status methods are empty defaults that
 * subclasses override.
 */
package com.common.tang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.veldelia.countdown.custom.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tang.project.utils.GraphicUtils;
import com.tang.project.utils.MyUtils;
import com.tang.v.R;
import com.thl.commonframe.base.BaseAppActivity;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public abstract class MyBaseAppActivity extends BaseAppActivity {

    boolean isNumberLockShowForCur = true;
    protected Activity mContext;
    /**
     * Null until initializeView binds the activity, hence the null check in onDestroy.
     */
    public Unbinder unbinder;
    public View spanView;
    /**
     * True from onStart or onResume until onSaveInstanceState or onStop; isStateEnable exposes it
     * to callers.
     */
    boolean mStateEnable;


    /**
     * Set to true in onStop when MyUtils reports the app in the background or the screen locked.
     */
    boolean isAppOnBackground = false;
    @Override
    public void initializeView() {
        // Binding comes first so that bound views already exist when a subclass's getBundleExtras
        // runs.
        unbinder = ButterKnife.bind(this);
        adjustMarginTop();
        mContext = this;
        // getExtras returns null when the intent carries no extras, so the hook is only called
        // with a real bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);

    }

    @Override
    protected void initPubTitleBar(String titleName, boolean isBack) {
        // Overloads fill in defaults, "" for the right text and -1 for the background color, and
        // all end in the four-argument version.
        initPubTitleBar(titleName, isBack, "");
    }

    @Override
    protected void initPubTitleBar(String titleName, boolean isBack, String rightText) {
        initPubTitleBar(titleName, isBack, rightText, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }

    }

    @Override
    protected void initPubTitleBar(String titleName, boolean isBack, String rightText, int bgColor) {
        super.initPubTitleBar(titleName, isBack, rightText, bgColor);
        // Runs again after the base title bar setup as well as from initializeView; each call
        // writes the current status bar height.
        adjustMarginTop();
    }

    public void adjustMarginTop(){
        spanView = findViewById(R.id.view_top_span);
        // Layouts without a view_top_span spacer skip the adjustment.
        if(spanView == null)
            return;
        int statusBarHeight = GraphicUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams vlp = spanView.getLayoutParams();
        vlp.height = statusBarHeight;
        spanView.setLayoutParams(vlp);
    }



    public void initRecyclerView(int spanCount, RecyclerView mRecyclerView, BaseQuickAdapter adapter) {
        initRecyclerView(spanCount, mRecyclerView, adapter, 5);
    }

    /**
     * Vertical staggered grid; the BaseQuickAdapter shows layout_no_content while it has no data.
     */
    public void initRecyclerView(int spanCount, RecyclerView mRecyclerView, BaseQuickAdapter adapter, int spanPadding) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        MyUtils.optimizeRecyclerView(mRecyclerView);
        adapter.setEmptyView(cn.veldelia.countdown.R.layout.layout_no_content, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Plain adapters get no empty view; only the BaseQuickAdapter variants set one.
     */
    public void initRecyclerView(int spanCount, RecyclerView mRecyclerView, RecyclerView.Adapter adapter) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        MyUtils.optimizeRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Spacing is given in dp and converted with GraphicUtils.dp2px. Each call adds another item
     * decoration, so calling it twice on one RecyclerView stacks the spacing.
     */
    public void initRecyclerView(int spanCount, int horizontalSpace, int verticalSpace, RecyclerView mRecyclerView, RecyclerView.Adapter adapter) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount, GraphicUtils.dp2px(horizontalSpace), GraphicUtils.dp2px(verticalSpace)));
        MyUtils.optimizeRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Vertical linear list with the layout_no_content empty view.
     */
    public void initRecyclerView(RecyclerView mRecyclerView, BaseQuickAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(mRecyclerView);
        adapter.setEmptyView(cn.veldelia.countdown.R.layout.layout_no_content, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    public void initRecyclerView(RecyclerView mRecyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }



    protected void onStart() {
        super.onStart();
        mStateEnable = true;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so any code that runs during the base resume already sees
        // true.
        mStateEnable = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before super so that, from state saving onward, callers checking isStateEnable
        // avoid state changes such as fragment commits that Android rejects after this point.
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        mStateEnable = false;
        // The background and lock checks are wrapped so an exception from them cannot stop
        // super.onStop from running.
        try {
            if (MyUtils.isAppOnBackground(getApplicationContext())  || MyUtils.isLockScreeen(getApplicationContext())) {
                isAppOnBackground = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();


    }

    public boolean isStateEnable() {
        return mStateEnable;
    }

    /**
     * Each status method only makes sure the status view exists through the hook; subclasses
     * override them to actually display a state.
     */
    public void showLoading() {
        initLoadingStatusViewIfNeed();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();

    }

    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();

    }

    public void showEmpty() {
        initLoadingStatusViewIfNeed();

    }

    protected void getBundleExtras(Bundle extras) {

    }
    protected void initLoadingStatusViewIfNeed() {
    }

    protected void onLoadRetry() {

    }
}
