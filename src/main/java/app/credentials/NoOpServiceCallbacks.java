package app.credentials;

import wh.a_2;

/**
 * Adds no members of its own to what a_2 declares.
 */
public final class NoOpServiceCallbacks implements a_2 {
}
