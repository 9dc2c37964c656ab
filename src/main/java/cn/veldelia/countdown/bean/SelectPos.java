/*
 * Serializable pair of selection indices, the previous and the current position. The constructor
 * sets both, and setters can change them later.
 */
package cn.veldelia.countdown.bean;

import java.io.Serializable;

public class SelectPos implements Serializable {
    public SelectPos(int lastSelected, int curSelected) {
        this.lastSelected = lastSelected;
        this.curSelected = curSelected;
    }

    public int getLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(int lastSelected) {
        this.lastSelected = lastSelected;
    }

    private int lastSelected;

    public int getCurSelected() {
        return curSelected;
    }

    public void setCurSelected(int curSelected) {
        this.curSelected = curSelected;
    }

    private int curSelected;
}
