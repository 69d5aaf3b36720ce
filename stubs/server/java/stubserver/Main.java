// Replacement for the app's server (stubs/): command-line start.
//
// One HTTP server on 127.0.0.1 stands for every host the app calls; the app's host setting points at it:
//   /v1.6/...                     the app's API host (EnvironmentConfig's host), with the interceptor checks
//   /geocode-maps.yandex.ru/...   https://geocode-maps.yandex.ru/...  (Yandex geocoder, forward and reverse)
//   /maps.googleapis.com/...      https://maps.googleapis.com/...     (Google place autocomplete, details, geocode)
//   /payments/...                 the acquirer's payment page that PaymentResponse.formUrl opens
//   /receipts/..., /media/...     receipt pages and the data file's images ("img:name")
// So an absolute URL https://HOST/path of the app is reached as http://127.0.0.1:PORT/HOST/path.
//
// Options: --port N (0 = a free port), --data PATH (default stubs/server/data.json), and the values the app is
// configured with (its PrivateStore stand-in): --app-token, --hmac-secret, --proxy-authorization (template with
// %API_VERSION%, %HEADERS%, %SIGNATURE%), --user-agent-prefix, --google-key, --yandex-key (empty = not checked),
// --token-ttl SECONDS, --status-step SECONDS. Each also reads from the environment (STUB_APP_TOKEN, STUB_HMAC_SECRET,
// STUB_PROXY_AUTHORIZATION, STUB_USER_AGENT_PREFIX, STUB_GOOGLE_KEY, STUB_YANDEX_KEY, STUB_TOKEN_TTL, STUB_STATUS_STEP)
// or the matching system property (stub.app.token, ...).
package stubserver;

import java.nio.file.Path;

public final class Main {
    public static void main(String[] args) throws Exception {
        int port = 0;
        Path data = Path.of("stubs/server/data.json");
        StubServer.Settings settings = new StubServer.Settings();
        for (int i = 0; i + 1 < args.length; i += 2) {
            String v = args[i + 1];
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(v);
                case "--data" -> data = Path.of(v);
                case "--app-token" -> settings.appToken = v;
                case "--hmac-secret" -> settings.hmacSecret = v;
                case "--proxy-authorization" -> settings.proxyAuthorization = v;
                case "--user-agent-prefix" -> settings.userAgentPrefix = v;
                case "--google-key" -> settings.googleKey = v;
                case "--yandex-key" -> settings.yandexKey = v;
                case "--token-ttl" -> settings.tokenTtlSeconds = Long.parseLong(v);
                case "--status-step" -> settings.statusStepSeconds = Long.parseLong(v);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        StubServer server = StubServer.start(port, data, settings);
        System.out.println("stub-server listening on port " + server.port());
        System.out.flush();
    }
}
