package app.billing;

import kotlinx.serialization.encoding.Decoder;

/**
 * A Decoder that reads JSON.
 */
public interface JsonInput extends Decoder {
}
