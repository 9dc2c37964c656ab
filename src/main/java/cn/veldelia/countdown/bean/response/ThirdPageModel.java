/*
 * Wraps one page of a paged list from a third-party service. Paging depends only on the string
 * more: hasMore is true only for exactly "1", and hasNoMore and isLastPage both return its
 * inverse. isFirstPage always returns false. Fields are kept as strings, and toString leaves out
 * wallpaperTypeId and total.
 */
package cn.veldelia.countdown.bean.response;

import cn.veldelia.countdown.bean.IPageModel;

import java.io.Serializable;
import java.util.List;

public class ThirdPageModel<T> implements IPageModel<T>, Serializable {
    private String wallpaperTypeId;
    /**
     * 响应原因
     */
    private String retdesc;
    /**
     * 是否还有更多数据，1：有
     */
    private String more;
    /**
     * 第三方分页起始页。
     */
    private String px;
    /**
     * 本次请求列表数据。
     */
    private List<T> data;
    private String total;

    @Override
    public boolean isFirstPage() {
        // Never reports a first page, whatever px holds.
        return false;
    }

    @Override
    public boolean isLastPage() {
        return hasNoMore();
    }

    @Override
    public boolean hasMore() {
        // Null, "0" or any other value counts as no more data, so such a response is treated as
        // the last page.
        return "1".equals(more);
    }

    @Override
    public boolean hasNoMore() {
        return !hasMore();
    }

    public String getWallpaperTypeId() {
        return wallpaperTypeId;
    }

    public void setWallpaperTypeId(String wallpaperTypeId) {
        this.wallpaperTypeId = wallpaperTypeId;
    }

    @Override
    public List<T> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRetdesc() {
        return retdesc;
    }

    public void setRetdesc(String retdesc) {
        this.retdesc = retdesc;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ThirdPageModel{" +
                "retdesc='" + retdesc + '\'' +
                ", more='" + more + '\'' +
                ", px='" + px + '\'' +
                ", data=" + data +
                '}';
    }
}
