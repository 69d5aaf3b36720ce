// Replacement for the pay SDK's backend (stubs/payserver): the private key matching the public key in
// src/main/res/raw/telnotia_cipher_key_*, with which the SDK encrypts a card before binding it.
package payserver;

final class PayKeys {
    static final String PRIVATE_PKCS8 =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDvaCF09+QAH0YG" +
            "6fXZRLC2kQFtPLqKq6dJvGoXD+jX9Wnx1H5mfc8rZb5fVJdbhkldjCXe+AcjZxVD" +
            "uh5BPJBTvkaNGWo16u1sHVMxRLSuqkm/SzHxvh+eqfBkVNav9lWgObmj6xI5DMDT" +
            "YDRMtExkqflWDmUFhCIaRuYmHBDkKhbmYmOUB/90/gudL0DnIARLdOXYlx5TIh7R" +
            "CbwGYGF7wauYa21Ps9qvC4rSQSIAeq1dioFuNAId/lOMPsE2Gi5ho6n3NSyhVSnW" +
            "gZiQo183sg1DbDsCWk5+k8pcL6HP7Hqs8yB+Tj+FuWHp0FbTW7DRmqiRL2J3XJ5w" +
            "rHDyQbwHAgMBAAECggEAP9O6y8UFP/UWheRdW8og9OOPBlEhCLR/+rwlarWepejz" +
            "kHpPIsMa9x5+lUrnuYqBR9QECsCEoq8qb66Qv2LGtdTuWVLzyqEyIFdnJSUEqOaU" +
            "l9AT5jgClRoIka8+t5YMuRV6xVV4O8aHKDOnbeXJ0jKw230l+MUEFI5fcLyd0j5U" +
            "bxg5ITZmE+yg59bsBGoiKCYVKIm/COjZ0FcM5GeTcWLG27GIIwgp6GmjTHGw2zoV" +
            "oASqGIrQ0C5kFx6qqp1FhRNP28gvfDaQc62Vp9QPwFW4aLuIpZ2bHjoE5iPWWuG3" +
            "sePxWUs4u6vuJAROD8/5WqponVKKteuakKn0ZdJDGQKBgQD5giwgCdni9F0ilNAI" +
            "w/XI+oA9rnS4JcPybeiMWElT7mlsFc8D6b6BxEUBvssKQrtsWi4oY5ya08oWuUpt" +
            "HznO86t+OvDLaPvLRWTcPRgOF40OvuxIB/ZHYvdB3rqJocEARZToUMcNbWyOUxsF" +
            "nFbEj+3f6vY68Y2OZVUcN02MqQKBgQD1oq0/A2vxs04uuxZaB2Xidv67kaCXneLv" +
            "f+3o2tnkX9dJ2ssQm9IRMkgvL/G0L0/97eYz+EVZbfNxuxVMNcNPMqXHT9+76ju/" +
            "sE/yBpVhodGhYMmRXfHSjhb1xiP3+RJGudyhQXBHusTtq1iI7Qc0wgbBUBOwlONX" +
            "N8O1Op5BLwKBgQDUfd4icwFTXhWri90Yeftq7Jwm69qPseoNHzl7vPzGNDcoS/KA" +
            "PKN4VLUIZXr6BBcmki7ZSuxml5R2gds2z+8lpzQYTw4fzgsS9MiPIKDJ75i8RDFq" +
            "rw05grldKdjnuhBqsNe+enzrnJNlKrXKs3jZ8lH971dAn9OUwAwZ+adb8QKBgDce" +
            "Y+XJ7MT1yUtvK9rT4ibpMMwCJ5keErhPaqFfypkWcIbgE8UMUh0NvWjpR0F5hGek" +
            "pI1w3o7svz38DxFk1wjEgrKw17GhI/sloyraE1cvKo0d3N1DyWnH/Jr19UhFmbZJ" +
            "Kpr8xicyX9I9Ksa++Wj7SOzD/UcYgdMmbkISf0R9AoGBAKLF4Fs5fbTgvuOa07/c" +
            "vbyIm4FG7I27PK6leqoXhODDG7VcNKqq3eju94z22N7FxqtWLKWW8lcgbZ0aHcyi" +
            "hr7bNqiy/ZKuvXJaGSm7bnQQc0tMhhTS05hzxxuBiGMMVxawNDjlgm72X42ge3fi" +
            "f2Lw45gfhCJnjWa0q+/jhdN4";

    private PayKeys() {
    }
}
