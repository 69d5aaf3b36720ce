package io.jaldafen.android.data.db.messages;

import androidx.annotation.NonNull;

/**
 * A push already shown, by its id.
 */
public class ShowedPush {
    @NonNull
    public final String id;

    public ShowedPush(@NonNull String id) {
        this.id = id;
    }
}
