/*
 * Records pushes as shown and checks an id against them.
 */
package dao;

import io.jaldafen.android.data.db.messages.ShowedPush;

public interface ShowedPushDao {
    void insert(ShowedPush push);

    boolean isShown(String id);
}
