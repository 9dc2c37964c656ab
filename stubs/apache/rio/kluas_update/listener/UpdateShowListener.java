package apache.rio.kluas_update.listener;

/** Stand-in for the update library's callback (apache.rio, not served by any registry). */
public interface UpdateShowListener {
    void showUpdateDialog(boolean hasNewVersion, String body);
}
