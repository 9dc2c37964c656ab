package org.litepal.crud.callback;

/** Stand-in for LitePal's callback (not served by any registry): gets the changed row count on the main thread. */
public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
