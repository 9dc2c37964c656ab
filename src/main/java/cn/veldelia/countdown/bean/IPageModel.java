/*
 * Contract for one page of results: the page's items plus flags for first page, last page, and
 * whether more data follows.
 */
package cn.veldelia.countdown.bean;

import java.util.List;

public interface IPageModel<T> {
    List<T> getData();
    boolean isFirstPage();// 是否为第一页
    boolean isLastPage();// 是否为最后一页
    boolean hasNoMore();// 是否无更多数据了
    boolean hasMore();// 是否有更多数据
}
