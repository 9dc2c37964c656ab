/*
 * Adapter that binds each HistoryBean's title and its year, month and day into the item_history
 * layout. Each date part is written as a number followed by its Chinese unit character 年, 月 or 日.
 */
package cn.veldelia.countdown.adapter;

import androidx.fragment.app.FragmentActivity;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.HistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    private int updateMode = -1;

    FragmentActivity context;

    public HistoryAdapter(FragmentActivity context) {
        super(R.layout.item_history);
        this.context = context;
    }

    public void upDateMode(int mode) {
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // A year of 2020 is shown as 2020年; month and day follow the same pattern with 月 and 日.
        helper.setText(R.id.tv_year_history, item.getYear() + "年");
        helper.setText(R.id.tv_month_history, item.getMonth() + "月");
        helper.setText(R.id.tv_day_history, item.getDay() + "日");
    }
}
