/*
 * ReportManager.sendLog prints the type and uses its name as the log tag when no tag is given.
 */
package report

enum class ReportType {
    RTS_MESSAGE
}
