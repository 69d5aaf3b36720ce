package model

/**
 * The delivery state of a message part; its lowercase name is stored in the part's status.
 */
enum class MessageStatus {
    LOADING,
    LOADED,
    WARNING
}
