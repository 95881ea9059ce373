/*
 * Wraps a string-to-string ad parameter map, exposes its slotname entry and lazily derives the
 * remaining entries through AdParamsInitializer. mergeWith and merge combine maps, with later
 * entries replacing earlier ones on shared keys. The nested $serializer stores the map under
 * staticAdParams as a LinkedHashMap, omits it when empty unless the format encodes defaults, and
 * restores a missing element as an empty map. Parcelling writes the entry count followed by key
 * and value strings, which ConfigurationCreator reads back in the same order. equals, hashCode and
 * toString depend on the map alone.
 */
package nz.co.valralor.newshub.model.misc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class Configuration implements Parcelable {
    /**
     * Keys and values are treated as strings: writeToParcel casts each of them to String.
     */
    private final Map adParams;
    /**
     * Built with LazyThreadSafetyMode.NONE, so it has no locking. The derived map is computed on
     * the first getSlotlessAdParams call and then reused, and later changes to a mutable adParams
     * map are not reflected in it.
     */
    private final Lazy slotlessAdParams$delegate;
    private static final KSerializer[] childSerializers;
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<Configuration> CREATOR = new ConfigurationCreator();

    public final String getSlotName() {
        // Returns null when the map has no slotname key.
        return (String) adParams.get("slotname");
    }

    public final Map getSlotlessAdParams() {
        return (Map)slotlessAdParams$delegate.getValue();
    }

    public final Configuration mergeWith(Configuration base) {
        Intrinsics.checkNotNullParameter(base, "base");
        // MapsKt.plus builds a new map in which this instance's entries override base on duplicate
        // keys. For example, base {a=1, b=2} merged with {b=3} gives {a=1, b=3}, and neither input
        // changes.
        return new Configuration(MapsKt.plus(base.adParams, adParams));
    }

    public static final class $serializer implements GeneratedSerializer<Configuration> {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        // Serializers of the properties, in descriptor order
        @Override
        public KSerializer[] childSerializers() {
            // Reuses the single LinkedHashMap serializer from the outer static array so that
            // encoding and decoding share it.
            return new KSerializer[]{Configuration.access$getChildSerializers$cp()[0]};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public Configuration deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            KSerializer[] serializers = Configuration.access$getChildSerializers$cp();
            // Sequential mode reads the only element directly, so bit 1 is preset. The loop path
            // starts at 0 and sets the bit only if staticAdParams appears.
            int bitMask = 1;
            Map adParams;
            if (beginStructure.decodeSequentially()) {
                adParams = (Map)beginStructure.decodeSerializableElement(serialDesc, 0, serializers[0], null);
            } else {
                adParams = null;
                bitMask = 0;
                boolean reading = true;

                while (reading) {
                    int index = beginStructure.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            adParams = (Map)beginStructure.decodeSerializableElement(serialDesc, 0, serializers[0], adParams);
                            bitMask |= 1;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            beginStructure.endStructure(serialDesc);
            // When the mask is 0, the constructor substitutes an empty map.
            return new Configuration(bitMask, adParams, null);
        }

        @Override
        public void serialize(Encoder encoder, Configuration value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
            Configuration.writeSelf(value, beginStructure, serialDesc);
            beginStructure.endStructure(serialDesc);
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.misc.Configuration", serializer, 1);
            // Serialized under the name staticAdParams and marked optional.
            serialDescriptor.addElement("staticAdParams", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Later arguments win on duplicate keys: merging {a=1} then {a=2} gives {a=2}. With no
         * arguments the result is an empty map. The result wraps a HashMap, so the key order of
         * the inputs is not kept.
         */
        public final Configuration merge(Configuration... configurations) {
            Intrinsics.checkNotNullParameter(configurations, "configurations");
            HashMap params = new HashMap();

            for (Configuration configuration : configurations) {
                params.putAll(Configuration.getAdParams(configuration));
            }

            return new Configuration(params);
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The lazily derived slotless map is not written; the rebuilt instance recomputes it when
        // it is needed.
        Map params = this.adParams;
        int size = params.size();
        parcel.writeInt(size);
        Iterator iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            parcel.writeString((String)entry.getKey());
            parcel.writeString((String)entry.getValue());
        }

    }

    public static final KSerializer[] access$getChildSerializers$cp() {
        return childSerializers;
    }

    /**
     * Static accessor through which AdParamsInitializer and Companion.merge reach the private map.
     */
    public static final Map getAdParams(Configuration configuration) {
        return configuration.adParams;
    }

    public static final class ConfigurationCreator implements Parcelable.Creator {
        @Override
        public final Configuration createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int size = parcel.readInt();
            // Pre-sizing with the count avoids rehashing, and LinkedHashMap keeps the parcel's
            // entry order.
            Map params = new LinkedHashMap(size);

            // Each iteration reads a key and then its value, matching the pairs that writeToParcel
            // writes.
            for(int i = 0; i != size; ++i)
              params.put(parcel.readString(), parcel.readString());

            return new Configuration(params);
        }

        @Override
        public final Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    }

    public Configuration(int seen, Map adParams, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit 1 clear means staticAdParams was absent from the input, so the map defaults to
        // empty.
        if ((seen & 1) != 0)  this.adParams = adParams;
         else  this.adParams = MapsKt.emptyMap();
        // Every constructor creates its own lazy delegate bound to this instance, so the derived
        // map is never shared between configurations.
        this.slotlessAdParams$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AdParamsInitializer(this));
    }

    public Configuration(Map adParams) {
        Intrinsics.checkNotNullParameter(adParams, "adParams");
        this.adParams = adParams;
        this.slotlessAdParams$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AdParamsInitializer(this));
    }

    public Configuration(Map adParams, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask means the caller omitted adParams; the passed value is then ignored and an
        // empty map is used.
        this((mask & 1) != 0 ? MapsKt.emptyMap() : adParams);
    }

    public Configuration() {
        // Mask 1 selects the empty-map default, so the null argument is never read.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Configuration)) {
            return false;
        } else {
            Configuration that = (Configuration)other;
            return Intrinsics.areEqual(this.adParams, that.adParams);
        }
    }

    @Override
    public int hashCode() {
        return this.adParams.hashCode();
    }

    @Override
    public String toString() {
        return "Configuration(adParams=" + this.adParams + ')';
    }

    public static final void writeSelf(Configuration self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = childSerializers;
        // An empty map is skipped unless the format encodes defaults; deserialize restores it as
        // empty through the missing-bit path.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.adParams, MapsKt.emptyMap())) {
            output.encodeSerializableElement(serialDesc, 0, serializers[0], self.adParams);
        }

    }

    static {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // LinkedHashMapSerializer decodes into a LinkedHashMap, so decoded maps keep the key order
        // of the input.
        childSerializers = new KSerializer[]{new LinkedHashMapSerializer(stringSerializer, stringSerializer)};
    }

    /**
     * Static entry point that forwards to Companion.merge.
     */
    public static final Configuration merge(Configuration... configurations) {
        return Companion.merge(configurations);
    }
}
