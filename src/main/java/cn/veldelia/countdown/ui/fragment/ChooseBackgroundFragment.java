/*
 * Shows background images fetched from the server in a RecyclerView, and posts a tapped image's
 * url as a BackgroundBean event. newInstance stores a TimeBackground and an integer type in the
 * arguments. initializeView reads them back, starts the image request and builds the adapter, and
 * the response then replaces the adapter's data. SelectPos events change the adapter's selected
 * position only while the page is not marked visible.
 */
package cn.veldelia.countdown.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.ChooseBackgroundAdapter;
import cn.veldelia.countdown.bean.BackgroundBean;
import cn.veldelia.countdown.bean.PublicResourceData;
import cn.veldelia.countdown.bean.SelectPos;
import cn.veldelia.countdown.bean.TimeBackground;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.tang.fragment.MyBaseFragment;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.cakeBean;
import com.tang.project.net.retrofit.BaseObserver;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseBackgroundFragment extends MyBaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TimeBackground timeBackground;
    protected boolean isVisible;


    /**
     * The values go in the arguments Bundle, so the system can restore them when it recreates the
     * fragment.
     */
    public static ChooseBackgroundFragment newInstance(TimeBackground timeBackground, int backgroundType) {
        Bundle args = new Bundle();
        args.putSerializable("timeBackground", timeBackground);
        args.putInt("backgroundType", backgroundType);
        ChooseBackgroundFragment fragment = new ChooseBackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the adapter exists, this builds a local list with a leading 默认主题 entry for
     * backgroundType 23, followed by the backgrounds for timeBackground's name. timeBackground
     * must therefore be non-null by then.
     */
    public void setTimeBackground() {
        List<Object> imageSrcId = new ArrayList<>();
        if (adapter != null) {
            if (backgroundType == 23){
                imageSrcId.add("默认主题");
            }
            imageSrcId.addAll(TimeBackground.getAllBackground(timeBackground.getName()));
        }
    }

    private int backgroundType;

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(true);
        Bundle args = requireArguments();
        timeBackground = (TimeBackground) args.getSerializable("timeBackground");
        backgroundType = args.getInt("backgroundType");
        // getImage runs before initialRecyclerView, so its callback relies on arriving after
        // adapter has been assigned.
        getImage();
        initialRecyclerView();
    }


    @Override
    public void initData() {

    }


    private ChooseBackgroundAdapter adapter;

    private void initialRecyclerView() {
        adapter = new ChooseBackgroundAdapter(mContext, new ChooseBackgroundAdapter.IItemOnClickedListener() {
            @Override
            public void onClick(PublicResourceData item, int position) {
                // Position 0 posts the url with false and any other position posts it with true.
                // For example, tapping the third item sends its url with true.
                if (position == 0) {
                    EventBus.getDefault().post(new BackgroundBean(item.getUrl(), false));
                } else {
                    EventBus.getDefault().post(new BackgroundBean(item.getUrl(), true));
                }
            }
        });
        // The adapter is created before this call hands it to the RecyclerView, so replaceData and
        // updatePos always have an adapter once this method has run.
        initRecyclerView(2, recyclerView, true, adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_choose_background;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SelectPos selectPos) {
        // Acts only while isVisible is false, which holds from creation until setUserVisibleHint
        // reports true. The adapter must already exist.
        if(!isVisible) {
            adapter.updatePos(selectPos);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible simply mirrors the latest visibility hint, and updateUI reads it.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }


    public void getImage() {
        cakeBean cakeBean = new cakeBean();
        cakeBean.setType(1);
        cakeBean.setCategory("事件背景");

        MethodsRequest.getImage(cakeBean, new BaseObserver<BaseEntity<List<PublicResourceData>>>() {
            @Override
            public void onNext(BaseEntity<List<PublicResourceData>> responseBaen) {
                List<PublicResourceData> baseResponse = responseBaen.getData();
                Log.d("ddssaasd",""+baseResponse);
                // An empty response returns early, leaving whatever the adapter already shows.
                if (baseResponse.size() == 0) return;
                //设置背景
                setBackgroundData( baseResponse);

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void setBackgroundData( List<PublicResourceData> baseResponse) {

        // Replaces every item in the adapter with the response, keeping the order it had in the
        // response.
        adapter.replaceData( baseResponse);
    }
}
