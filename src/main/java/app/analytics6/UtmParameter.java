/*
 * Lists the five UTM query-parameter keys. Each constant holds its literal key string, which
 * getValue() returns.
 */
package app.analytics6;

public enum UtmParameter {

    SOURCE("utm_source"),
    MEDIUM("utm_medium"),
    CAMPAIGN("utm_campaign"),
    TERM("utm_term"),
    CONTENT("utm_content");

    private final String value;

    UtmParameter(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
