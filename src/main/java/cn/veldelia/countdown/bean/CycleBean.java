/*
 * Holds one int cycle value, fixed at construction; the constructor is package-private, so only
 * code in this package can create it.
 */
package cn.veldelia.countdown.bean;

public class CycleBean {

    private int cycle;


    CycleBean(int cycle){
        this.cycle = cycle;
    }

    public int getCycle() {
        return cycle;
    }


}
