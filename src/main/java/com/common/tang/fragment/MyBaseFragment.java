/*
 * A base fragment that subclasses extend for view binding, status bar layout and common helpers.
 * initializeView binds the annotated fields to views under rootView, stores the host activity in
 * mContext, sizes an optional spacer view to the status bar, and makes the status bar transparent
 * with dark text. onDestroy releases that binding. The RecyclerView helpers each set a layout
 * manager, call MyUtils.optimizeRecyclerView, and attach the adapter. The readyGo helpers start
 * activities from mContext.
 */
package com.common.tang.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.veldelia.countdown.bean.TimeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tang.project.utils.GraphicUtils;
import com.tang.project.utils.MyUtils;
import com.tang.v.R;
import com.thl.commonframe.base.BaseAppFragment;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.List;

public class MyBaseFragment extends BaseAppFragment {
    /**
     * Set in initializeView; null before it runs.
     */
    protected Activity mContext;
    /**
     * Takes the simple name of the runtime subclass, not of this base class.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Kept from initializeView so onDestroy can release the bindings.
     */
    protected Unbinder unbinder;
    /*状态栏设置*/
    private View spanView;

    @Override
    public int thisLayoutResourceId() {
        return 0;
    }

    @Override
    public void initializeView() {
        // Binds the annotated fields of the concrete subclass to views found under rootView.
        unbinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        adjustMarginTop();
        // 设置导航栏
        StatusBarTransluteUtils statusBarTransluteUtils = StatusBarTransluteUtils.newInstance(mContext);
        // 状态栏透明，字体黑色
        statusBarTransluteUtils.setStatusBarTransparent().setTextBlack(true);
    }

    /**
     * Layouts without a view_top_span view are left alone. Otherwise the spacer's height becomes
     * the status bar height plus 2dp; for example, a 72px status bar and a 2dp margin of 6px give
     * 78px.
     */
    public void adjustMarginTop() {
        spanView = rootView.findViewById(R.id.view_top_span);
        if (spanView == null) {
            return;
        }
        int statusBarHeight = GraphicUtils.getStatusBarHeight(getActivity()) + GraphicUtils.dp2px(2.0f); //预留2dp
        ViewGroup.LayoutParams layoutParams = spanView.getLayoutParams();
        // Relies on the spacer having layout params, which it has once it is inflated inside a
        // parent.
        layoutParams.height = statusBarHeight;
        spanView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initializeView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //瀑布流效果
    public void initRecyclerView(int num, RecyclerView recyclerView, boolean isputindata, BaseQuickAdapter adapter) {
         /*  StaggeredGridLayoutManager  瀑布流效果*/
        initRecyclerView(num, recyclerView, adapter, 5, isputindata);

    }



    /**
     * num sets the column count of a vertical staggered grid. The empty-content view is attached
     * to the adapter only when isputindata is true, and this happens before the adapter is set.
     */
    public void initRecyclerView(int num, RecyclerView recyclerView, BaseQuickAdapter adapter, int i, boolean isputindata) {
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(num, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(recyclerView);
        if (isputindata == true) {
            //没有数据显示的
            adapter.setEmptyView(cn.veldelia.countdown.R.layout.layout_no_content, recyclerView);
        }
        recyclerView.setAdapter(adapter);
    }


    /**
     * A vertical list that can show the same empty-content view.
     */
    public void initRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, boolean isputindata) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(recyclerView);
        if (isputindata == true) {
            //没有数据显示的
            adapter.setEmptyView(cn.veldelia.countdown.R.layout.layout_no_content, recyclerView);
        }
        recyclerView.setAdapter(adapter);
    }


    /**
     * A grid with num spans. Every item spans 3 of them whether isTop is true or false, so with
     * num 3 each item fills a row.
     */
    public void initRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter, int num, Context context) {

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, num);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //判断position处于第多少个条目
                List<TimeBean> list = adapter.getData();
                if (list.get(position).isTop()) {
                    return 3;
                } else {
                    return 3;

                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * A vertical list with no empty-content view.
     */
    public void initRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A horizontal counterpart of the plain vertical list.
     */
    public void initHorizontalRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    /**
     * The bundle's extras are copied only when a bundle is given.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    /**
     * Finishes the host activity right after starting the new one, so the user cannot go back to
     * it.
     */
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        mContext.finish();
    }

    /**
     * Starts the activity with no extras; the result arrives through this fragment's
     * onActivityResult.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }


    /**
     * An empty hook; subclasses override it, and the four show methods below only call it.
     */
    protected void initLoadingStatusViewIfNeed() {
    }

    protected void onLoadRetry() {
    }

    public void showLoading() {
        this.initLoadingStatusViewIfNeed();
    }

    public void showLoadSuccess() {
        this.initLoadingStatusViewIfNeed();
    }

    public void showLoadFailed() {
        this.initLoadingStatusViewIfNeed();
    }

    public void showEmpty() {
        this.initLoadingStatusViewIfNeed();
    }

}
