/*
 * Declares one source of the current User for callers that need one.
 */
package app.carrot;

import io.zaldara.cqandroid_lib.models.User;

public interface UserProvider {
    User getUser();
}
