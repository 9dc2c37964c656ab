/*
 * Wraps one Boolean flag with a getter and setter; being an object, the flag can also be null.
 */
package cn.veldelia.countdown.bean;

public class Clock {

    private Boolean isClock;

    public Clock(Boolean isClock) {
        this.isClock = isClock;
    }

    public Boolean getClock() {
        return isClock;
    }

    public void setClock(Boolean clock) {
        isClock = clock;
    }
}
