package cn.veldelia.countdown.bean;

import java.util.List;

/**
 * A named group of menu cells from the server's menu list.
 */
public class MenuGroupCells {

    private String name;
    private List<MenuCellsItemInfo> cells;

    public String getName() {
        return name;
    }

    public List<MenuCellsItemInfo> getCells() {
        return cells;
    }
}
