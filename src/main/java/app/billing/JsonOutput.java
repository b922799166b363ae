package app.billing;

import kotlinx.serialization.encoding.Encoder;

/**
 * An Encoder that writes JSON.
 */
public interface JsonOutput extends Encoder {
}
