package app.telnotia

/**
 * Available environments that can be used.
 */
enum class TelnoTiaEnvironment(val baseUrl: String) {
    /**
     * The repository parses this with java.net.URL, which throws MalformedURLException on a
     * malformed value.
     */
    PROD("https://pay.yandex.ru/"),

    SANDBOX("https://sandbox.pay.yandex.ru/"),
}
