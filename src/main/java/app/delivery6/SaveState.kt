/*
 * Tracks saving progress: not started, in progress, or succeeded.
 */
package app.delivery6

enum class SaveState { INITIAL, PROGRESS, SUCCESS }
