package com.tang.project.message;

/** Stand-in for the maker's EventBus "data changed" event (6 logout, 12 user, 25 countdowns, 26 memos). */
public class DataOperatMessage {

    private final int type;

    public DataOperatMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
