/*
 * Models a sponsor with an optional name and url, both defaulting to null, that can be decoded and
 * encoded through the nested $serializer and passed as a Parcelable. Decoding records which
 * elements appeared in a bit mask, and the mask constructor sets absent ones to null. write$Self
 * leaves null fields out unless the encoder asks for defaults. Unlike Category, no element is
 * required, so an empty object decodes to a Sponsor with both fields null. Parcelling writes name
 * then url, and the creator reads them in the same order.
 */
package nz.co.valralor.newshub.model.story;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class Sponsor implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<Sponsor> CREATOR = new SponsorCreator();
    private final String name;
    private final String url;

    /**
     * Mask 3 sets bits 1 and 2, so both fields come out null.
     */
    public Sponsor() {
        this(null, null, 3, null);
    }

    public static final void write$Self(Sponsor self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // A null field is skipped unless defaults are wanted, because decoding fills it back in as
        // null anyway.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.name != null)
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.name);
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.url != null)
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.url);
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    // Used by the generated serializer; bits of seen1 mark which fields were present.
    public Sponsor(int seen1, String name, String url, SerializationConstructorMarker serializationConstructorMarker) {
        // No bit is checked as required, and a missing name or url stays null. For example, seen1
        // = 2 keeps url and sets name to null.
        if ((seen1 & 1) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen1 & 2) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
    }

    /**
     * Either argument may be null, and there is no null check here, unlike the Category
     * constructor.
     */
    public Sponsor(String name, String url) {
        this.name = name;
        this.url = url;
    }

    // Bits 1 and 2 of the mask select the default null for name and url.
    public Sponsor(String name, String url, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The order must match SponsorCreator: name first, then url.
        out.writeString(name);
        out.writeString(url);
    }

    public static final class $serializer implements GeneratedSerializer<Sponsor> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.story.Sponsor", INSTANCE, 2);

            // Both elements are declared optional, so decoding never throws for a missing field.
            serialDesc.addElement("name", true);
            serialDesc.addElement("url", true);
            descriptor = serialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The serializers are wrapped as nullable so that an explicit null in the input
            // decodes to null rather than failing.
            return new KSerializer<?>[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public Sponsor deserialize(Decoder decoder) {
            String name;
            String url;
            int flag;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder decoder2 = decoder.beginStructure(serialDesc);
            // Sequential mode reads both elements in order and sets flag 3, marking both as
            // present.
            if (decoder2.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                name = (String) decoder2.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, null);
                url = (String) decoder2.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                flag = 3;
            } else {
                url = null;
                name = null;
                flag = 0;
                int i = 1;
                // Otherwise each decoded index sets its bit in flag. An index of -1 ends the loop,
                // and an index other than 0 or 1 throws UnknownFieldException. The current field
                // value is passed as the previous value for the element.
                while (i != 0) {
                    int index = decoder2.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            i = 0;
                            break;
                        case 0:
                            name = (String) decoder2.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, name);
                            flag |= 1;
                            break;
                        case 1:
                            url = (String) decoder2.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, url);
                            flag |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            decoder2.endStructure(serialDesc);
            // Passes the collected mask, so any element never seen falls back to null.
            return new Sponsor(flag, name, url, null);
        }

        @Override
        public void serialize(Encoder encoder, Sponsor value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Sponsor.write$Self(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        private $serializer() {
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the shared $serializer instance used to encode and decode Sponsor values.
         */
        public final KSerializer<Sponsor> serializer() {
            return $serializer.INSTANCE;
        }

        private Companion() {
        }
    }

    public static final class SponsorCreator implements Parcelable.Creator<Sponsor> {
        @Override
        public final Sponsor createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads name then url, matching writeToParcel.
            return new Sponsor(parcel.readString(), parcel.readString());
        }

        @Override
        public final Sponsor[] newArray(int i) {
            return new Sponsor[i];
        }
    }
}
