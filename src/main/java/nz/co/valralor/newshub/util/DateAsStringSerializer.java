/*
 * Converts between Date and a string in the form yyyy-MM-dd'T'HH:mm:ssXXX for
 * kotlinx.serialization, through the shared INSTANCE. Each call builds a new SimpleDateFormat, so
 * no formatter state is shared across threads.
 */
package nz.co.valralor.newshub.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Reads and writes a Date as an ISO-8601 string with its offset, e.g. "2024-05-01T18:00:00+12:00".
 */
public final class DateAsStringSerializer implements KSerializer<Date> {
    public static final DateAsStringSerializer INSTANCE = new DateAsStringSerializer();
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /**
     * A primitive STRING descriptor, so formats encode the date as a plain string value.
     */
    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING.INSTANCE);

    private DateAsStringSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Date deserialize(Decoder decoder) {
        String value = decoder.decodeString();
        try {
            // Locale.US keeps the digits ASCII whatever the device locale; parse(String) ignores
            // trailing text after a valid date.
            return new SimpleDateFormat(PATTERN, Locale.US).parse(value);
        } catch (ParseException e) {
            // Bad input becomes a SerializationException that keeps the ParseException as its
            // cause.
            throw new SerializationException("Invalid date: " + value, e);
        }
    }

    @Override
    public void serialize(Encoder encoder, Date value) {
        // Written in the default time zone: a device at +12:00 writes "+12:00", and UTC is written
        // as "Z".
        encoder.encodeString(new SimpleDateFormat(PATTERN, Locale.US).format(value));
    }
}
