package mr

/**
 * Whether the support team is online, by the value the socket sends.
 */
enum class AppOnlineStatus(val value: String) {
    ONLINE("online"),
    OFFLINE("offline"),
    UNKNOWN("unknown")
}
