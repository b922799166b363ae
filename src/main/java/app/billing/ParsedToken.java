/*
 * Holds a token's text, its payload and its signature as plain fields. Nothing here parses the
 * token or checks the signature.
 */
package app.billing;

import java.util.Map;

/**
 * A JSON web token split into its parts: raw is the whole text, signature its last part.
 */
public class ParsedToken {
    public final String raw;
    public final Payload payload;
    public final String signature;

    public ParsedToken(String raw, Payload payload, String signature) {
        this.raw = raw;
        this.payload = payload;
        this.signature = signature;
    }

    public static class Payload {
        public final String issuer;
        /**
         * Claims are keyed by name, and the constructor stores the given map as it is.
         */
        public final Map<String, Claim> claims;

        public Payload(String issuer, Map<String, Claim> claims) {
            this.issuer = issuer;
            this.claims = claims;
        }
    }
}
