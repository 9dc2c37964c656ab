/*
 * Lets the user pick the main-screen background from a 3-column grid of 15 thumbnails. Tapping a
 * cell stores the matching full-size image resource id under "backColor" in the "my_back"
 * preferences and then closes the screen. Only the first choice is open to everyone; a user who is
 * not VIP and taps any other cell is sent to VipUpdateActivity2 instead. Two index-aligned lists
 * drive this: backlists supplies what the grid shows, and mainBacks supplies what gets saved.
 */
package cn.veldelia.countdown.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.MainBackAdapter;

import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.tang.project.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class MainBackgroundActivity extends MyBaseAppActivity {
    private SharedPreferences sharedPreferences;

    @BindView(R.id.main_recyclerview)
    RecyclerView main_recyclerview;
    private MainBackAdapter adapter;

    /**
     * Thumbnails shown in the grid; a cell's position indexes this list and mainBacks alike.
     */
    private List<Integer> backlists;
    /**
     * Full-size backgrounds in the same order as backlists, both 15 entries long, so position i in
     * the grid saves mainBacks.get(i).
     */
    private List<Integer> mainBacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backlists = new ArrayList<>();
        backlists.add(R.mipmap.image_suolue1);
        backlists.add(R.mipmap.image_suolue2);
        backlists.add(R.mipmap.image_suolue3);
        backlists.add(R.mipmap.image_suolue4);
        backlists.add(R.mipmap.image_suolue5);
        backlists.add(R.mipmap.image_suolue6);
        backlists.add(R.mipmap.image_suolue7);
        backlists.add(R.mipmap.image_suolue8);
        backlists.add(R.mipmap.image_suolue9);
        backlists.add(R.mipmap.image_suolue10);
        backlists.add(R.mipmap.image_suolue11);
        backlists.add(R.mipmap.image_suolue12);
        backlists.add(R.mipmap.image_suolue13);
        backlists.add(R.mipmap.image_suolue14);
        backlists.add(R.mipmap.image_suolue15);

        mainBacks = new ArrayList<>();
        mainBacks.add(R.mipmap.image_app_bg);
        mainBacks.add(R.mipmap.image_bg_big1);
        mainBacks.add(R.mipmap.image_bg_big2);
        mainBacks.add(R.mipmap.image_bg_big3);
        mainBacks.add(R.mipmap.image_bg_big4);
        mainBacks.add(R.mipmap.image_bg_big5);
        mainBacks.add(R.mipmap.image_bg_big6);
        mainBacks.add(R.mipmap.image_bg_big7);
        mainBacks.add(R.mipmap.image_bg_big8);
        mainBacks.add(R.mipmap.image_bg_big9);
        mainBacks.add(R.mipmap.image_bg_big10);
        mainBacks.add(R.mipmap.image_bg_big11);
        mainBacks.add(R.mipmap.image_bg_big12);
        mainBacks.add(R.mipmap.image_bg_big13);
        mainBacks.add(R.mipmap.image_bg_big14);

        initialRecyclerView();

        // Assigned after the click listener is installed; that is fine because the listener only
        // reads it on a tap, which comes after onCreate returns.
        sharedPreferences = getSharedPreferences("my_back", MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is refilled on every resume, for example after the user comes back from the VIP
        // screen.
        setBackgroundData(backlists);
    }

    private void initialRecyclerView() {
        adapter = new MainBackAdapter(mContext);
        initRecyclerView(main_recyclerview, adapter);
        adapter.setEmptyView(R.layout.layout_no_content, main_recyclerview);
        // A span count of 3 lays the 15 thumbnails out in 5 full rows.
        main_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Example: position 0 (image_app_bg) saves for anyone; position 3 from a user who is
            // not VIP opens the upgrade page and saves nothing.
            if(position > 0 && !MyUtils.isVip()){
                MyUtils.startActivity(this,VipUpdateActivity2.class);
               return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Saves a resource id, not a color value; position 2, for example, stores
            // R.mipmap.image_bg_big2.
            editor.putInt("backColor", mainBacks.get(position));
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so readers see the new value immediately.
            editor.apply();
            finish();
            // finish() only schedules the close, so the toast shown after it still appears.
            Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
        });
    }

    private void setBackgroundData(List<Integer> datas) {
        adapter.replaceData(datas);
    }

    @OnClick({R.id.pub_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pub_title_back:
                finish();
                break;
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_home_background;
    }
}
