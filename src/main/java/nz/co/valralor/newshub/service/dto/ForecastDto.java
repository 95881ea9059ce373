/*
 * Holds a weather forecast payload and moves it through both kotlinx.serialization and Android
 * Parcel. The payload is a region string, three lists of RegionForecast entries (main centres,
 * North Island centres and South Island centres) and an optional Configuration. The nested
 * $serializer reads the five fields by descriptor index 0 to 4, and write$Self encodes them in
 * that same order. ForecastDtoCreator and writeToParcel must keep the same field order as each
 * other for Parcel transport. Both constructors hand the one Configuration to every RegionForecast
 * in the three lists, and findRegionForecast looks up a single centre by name across those lists.
 */
package nz.co.valralor.newshub.service.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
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
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.weather.RegionForecast;

@Serializable
public final class ForecastDto implements Parcelable {
    /**
     * Serializers are indexed like the descriptor elements. Slots 0 and 4 are null because region
     * and configuration are encoded with StringSerializer and Configuration.$serializer directly.
     * Slots 1 to 3 wrap RegionForecast.Serializer in an ArrayListSerializer for the three lists.
     * Reordering this array without also reordering the descriptor would pair the wrong serializer
     * with an element.
     */
    private static final KSerializer[] childSerializers = {null, new ArrayListSerializer(RegionForecast.Serializer.INSTANCE), new ArrayListSerializer(RegionForecast.Serializer.INSTANCE), new ArrayListSerializer(RegionForecast.Serializer.INSTANCE), null};
    public static final Companion Companion = new Companion(null);
    /**
     * Parcel factory that rebuilds instances from the layout written by writeToParcel.
     */
    public static final Parcelable.Creator<ForecastDto> CREATOR = new ForecastDtoCreator();
    private final Configuration configuration;
    private final List<RegionForecast> mainCentres;
    private final List<RegionForecast> northIslandCentres;
    private final String region;
    private final List<RegionForecast> southIslandCentres;

    public static final class ForecastDtoCreator implements Parcelable.Creator {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. First comes the region
         * string. Then, for each of the main, North Island and South Island lists, an int count is
         * followed by that many RegionForecast records. Last comes a 0/1 presence flag and, if the
         * flag is 1, a Configuration. For example, the sequence region, 2, two centres, 0, 1, one
         * centre, 0 yields two main centres, no North Island centres, one South Island centre and
         * a null configuration. Any layout change must be made on both sides.
         */
        @Override
        public final ForecastDto createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String region = parcel.readString();
            int mainCount = parcel.readInt();
            ArrayList mainCentres = new ArrayList(mainCount);
            int i = 0;
            // Each loop stops when its counter equals the count, so a count of 0 adds nothing; i
            // stays at 0 until the South Island loop uses it.
            for (int j = 0; j != mainCount; j++) {
                mainCentres.add(RegionForecast.CREATOR.createFromParcel(parcel));
            }
            int northCount = parcel.readInt();
            ArrayList northIslandCentres = new ArrayList(northCount);
            for (int j = 0; j != northCount; j++) {
                northIslandCentres.add(RegionForecast.CREATOR.createFromParcel(parcel));
            }
            int southCount = parcel.readInt();
            ArrayList southIslandCentres = new ArrayList(southCount);
            for (; i != southCount; i++) {
                southIslandCentres.add(RegionForecast.CREATOR.createFromParcel(parcel));
            }
            // A flag of 0 means writeToParcel found a null configuration and wrote nothing after
            // the flag.
            Configuration configuration = parcel.readInt() == 0 ? null
                    : Configuration.CREATOR.createFromParcel(parcel);
            // The public constructor rejects a null region, so a parcel whose region reads back as
            // null fails here. The constructor also pushes the configuration into every centre
            // just read.
            return new ForecastDto(region, mainCentres, northIslandCentres, southIslandCentres, configuration);
        }

        @Override
        public final ForecastDto[] newArray(int size) {
            return new ForecastDto[size];
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Callers that need the KSerializer get the single shared $serializer instance from here.
         */
        public final KSerializer<ForecastDto> serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Delegates to the private constructor and ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * kotlinx.serialization serializer for ForecastDto; its one INSTANCE is shared, and its
     * descriptor is built once in the static block.
     */
    public static final class $serializer implements GeneratedSerializer<ForecastDto> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Each of the five elements is added with optional set to false, so every key must
            // appear in the input. This includes configuration, even though its value may be null.
            // The order of these calls fixes the indices 0 to 4 that deserialize and write$Self
            // use.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.service.dto.ForecastDto", INSTANCE, 5);
            serialDescriptor.addElement("region", false);
            serialDescriptor.addElement("mainCentres", false);
            serialDescriptor.addElement("northIslandCentres", false);
            serialDescriptor.addElement("southIslandCentres", false);
            serialDescriptor.addElement("configuration", false);
            descriptor = serialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Fills the null slots of the shared array. Index 0 gets StringSerializer, and index 4
         * gets a nullable wrapper around Configuration.$serializer, which matches the nullable
         * decode and encode calls used for configuration.
         */
        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = ForecastDto.access$getChildSerializers$cp();
            return new KSerializer[]{StringSerializer.INSTANCE, serializers[1], serializers[2], serializers[3], BuiltinSerializersKt.getNullable(Configuration.$serializer.INSTANCE)};
        }

        @Override
        public ForecastDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            KSerializer[] serializers = ForecastDto.access$getChildSerializers$cp();
            String region = null;
            List southIslandCentres;
            Configuration configuration;
            List northIslandCentres;
            List mainCentres;
            int mask;
            // When the decoder reports sequential decoding, all five elements are read in index
            // order without keys, so every bit counts as present and mask becomes 31 (binary
            // 11111).
            if (composite.decodeSequentially()) {
                region = composite.decodeStringElement(desc, 0);
                mainCentres = (List) composite.decodeSerializableElement(desc, 1, serializers[1], null);
                northIslandCentres = (List) composite.decodeSerializableElement(desc, 2, serializers[2], null);
                southIslandCentres = (List) composite.decodeSerializableElement(desc, 3, serializers[3], null);
                configuration = (Configuration) composite.decodeNullableSerializableElement(desc, 4, Configuration.$serializer.INSTANCE, null);
                mask = 31;
            } else {
                mainCentres = null;
                northIslandCentres = null;
                southIslandCentres = null;
                configuration = null;
                mask = 0;
                boolean reading = true;
                while (reading) {
                    // Otherwise elements may arrive in any order. decodeElementIndex returns -1
                    // once the structure is finished, and each recognised index sets its own bit
                    // in mask (1, 2, 4, 8, 0x10). An index outside 0 to 4 throws
                    // UnknownFieldException. The value decoded so far for a list or for
                    // configuration is passed back in on a repeated key.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            region = composite.decodeStringElement(desc, 0);
                            mask |= 1;
                            break;
                        case 1:
                            mainCentres = (List) composite.decodeSerializableElement(desc, 1, serializers[1], mainCentres);
                            mask |= 2;
                            break;
                        case 2:
                            northIslandCentres = (List) composite.decodeSerializableElement(desc, 2, serializers[2], northIslandCentres);
                            mask |= 4;
                            break;
                        case 3:
                            southIslandCentres = (List) composite.decodeSerializableElement(desc, 3, serializers[3], southIslandCentres);
                            mask |= 8;
                            break;
                        case 4:
                            configuration = (Configuration) composite.decodeNullableSerializableElement(desc, 4, Configuration.$serializer.INSTANCE, configuration);
                            mask |= 0x10;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before construction; the constructor then checks mask and
            // throws if any element was absent.
            composite.endStructure(desc);
            return new ForecastDto(mask, region, mainCentres, northIslandCentres, southIslandCentres, configuration, null);
        }

        /**
         * Encoding goes through write$Self between beginStructure and endStructure, so both
         * directions use the same element order.
         */
        @Override
        public void serialize(Encoder encoder, ForecastDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            ForecastDto.write$Self(value, composite, desc);
            composite.endStructure(desc);
        }

        private $serializer() {
        }
    }

    /**
     * Gives the nested $serializer access to the private childSerializers array; it returns the
     * array itself, not a copy.
     */
    public static final KSerializer[] access$getChildSerializers$cp() {
        return childSerializers;
    }

    // Deserialization constructor; the mask tells which of the five required fields were present.
    public ForecastDto(int mask, String region, List mainCentres, List northIslandCentres, List southIslandCentres, Configuration configuration, SerializationConstructorMarker serializationConstructorMarker) {
        // mask & 31 keeps the five field bits, and if any of them is clear the missing-field
        // exception is thrown. For example, a mask of 27 (binary 11011) lacks the bit with value
        // 4, so northIslandCentres is reported missing.
        if (31 != (mask & 31)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 31, $serializer.INSTANCE.getDescriptor());
        }
        this.region = region;
        this.mainCentres = mainCentres;
        this.northIslandCentres = northIslandCentres;
        this.southIslandCentres = southIslandCentres;
        this.configuration = configuration;
        // Propagates the configuration the same way as the public constructor, so decoded centres
        // also share this DTO's configuration, which may be null.
        for (RegionForecast centre : this.mainCentres) {
            centre.setConfiguration(this.configuration);
        }
        for (RegionForecast centre : this.northIslandCentres) {
            centre.setConfiguration(this.configuration);
        }
        for (RegionForecast centre : this.southIslandCentres) {
            centre.setConfiguration(this.configuration);
        }
    }

    /**
     * Writes the five elements in descriptor order, using the list serializers from
     * childSerializers and a nullable encode call so that a null configuration is accepted.
     */
    public static final void write$Self(ForecastDto forecastDto, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        KSerializer[] serializers = childSerializers;
        compositeEncoder.encodeStringElement(serialDescriptor, 0, forecastDto.region);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, serializers[1], forecastDto.mainCentres);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 2, serializers[2], forecastDto.northIslandCentres);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 3, serializers[3], forecastDto.southIslandCentres);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, Configuration.$serializer.INSTANCE, forecastDto.configuration);
    }

    /**
     * Region and the three lists must be non-null, while configuration may be null. The lists are
     * stored as given, and each RegionForecast in them receives this configuration through
     * setConfiguration.
     */
    public ForecastDto(String region, List<RegionForecast> mainCentres, List<RegionForecast> northIslandCentres, List<RegionForecast> southIslandCentres, Configuration configuration) {
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(mainCentres, "mainCentres");
        Intrinsics.checkNotNullParameter(northIslandCentres, "northIslandCentres");
        Intrinsics.checkNotNullParameter(southIslandCentres, "southIslandCentres");
        this.region = region;
        this.mainCentres = mainCentres;
        this.northIslandCentres = northIslandCentres;
        this.southIslandCentres = southIslandCentres;
        this.configuration = configuration;
        for (RegionForecast centre : this.mainCentres) {
            centre.setConfiguration(this.configuration);
        }
        for (RegionForecast centre : this.northIslandCentres) {
            centre.setConfiguration(this.configuration);
        }
        for (RegionForecast centre : this.southIslandCentres) {
            centre.setConfiguration(this.configuration);
        }
    }

    public final String getRegion() {
        return this.region;
    }

    public final List<RegionForecast> getMainCentres() {
        return this.mainCentres;
    }

    public final List<RegionForecast> getNorthIslandCentres() {
        return this.northIslandCentres;
    }

    public final List<RegionForecast> getSouthIslandCentres() {
        return this.southIslandCentres;
    }

    public final Configuration getConfiguration() {
        return this.configuration;
    }

    // Searches main, then North Island, then South Island centres; falls back to the first main centre.
    public final RegionForecast findRegionForecast(String regionName) {
        // Matching uses Intrinsics.areEqual on getRegionName, so it is an exact comparison and the
        // first match in list order wins. If nothing matches and mainCentres is empty,
        // CollectionsKt.first throws NoSuchElementException.
        Intrinsics.checkNotNullParameter(regionName, "regionName");
        Object found = null;
        Iterator mainIterator = this.mainCentres.iterator();
        while (mainIterator.hasNext()) {
            Object next = mainIterator.next();
            if (Intrinsics.areEqual(((RegionForecast) next).getRegionName(), regionName)) {
                found = next;
                break;
            }
        }
        RegionForecast forecast = (RegionForecast) found;
        Object candidate;
        // The North Island search runs only when the main search found nothing. candidate is reset
        // to null when the iterator runs out, so if no entry matches, forecast stays null and the
        // South Island search follows.
        if (forecast == null) {
            Iterator northIterator = this.northIslandCentres.iterator();
            while (true) {
                if (!northIterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = northIterator.next();
                if (Intrinsics.areEqual(((RegionForecast) candidate).getRegionName(), regionName)) {
                    break;
                }
            }
            forecast = (RegionForecast) candidate;
            if (forecast == null) {
                Iterator southIterator = this.southIslandCentres.iterator();
                while (southIterator.hasNext()) {
                    candidate = southIterator.next();
                    if (Intrinsics.areEqual(((RegionForecast) candidate).getRegionName(), regionName)) {
                        // found is still null here because the main search found nothing, so it can
                        // hold the South Island result.
                        found = candidate;
                        break;
                    }
                }
                forecast = (RegionForecast) found;
                if (forecast == null) {
                    forecast = (RegionForecast) CollectionsKt.first(this.mainCentres);
                }
                return forecast;
            }
        }
        // Reached when a main or North Island centre matched.
        return forecast;
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all five fields with Intrinsics.areEqual. Lists must therefore hold equal centres
     * in the same order, and two null configurations count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ForecastDto) {
                ForecastDto forecastDto = (ForecastDto) obj;
                if (!Intrinsics.areEqual(this.region, forecastDto.region)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.mainCentres, forecastDto.mainCentres)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.northIslandCentres, forecastDto.northIslandCentres)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.southIslandCentres, forecastDto.southIslandCentres)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.configuration, forecastDto.configuration)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields with the multiply-by-31 scheme in the same order as equals. A null
     * configuration contributes 0, so objects that are equal produce the same hash.
     */
    @Override
    public int hashCode() {
        return (((((((this.region.hashCode() * 31) + this.mainCentres.hashCode()) * 31) + this.northIslandCentres.hashCode()) * 31) + this.southIslandCentres.hashCode()) * 31) + (this.configuration == null ? 0 : this.configuration.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ForecastDto(region=");
        stringBuilder.append(this.region);
        stringBuilder.append(", mainCentres=");
        stringBuilder.append(this.mainCentres);
        stringBuilder.append(", northIslandCentres=");
        stringBuilder.append(this.northIslandCentres);
        stringBuilder.append(", southIslandCentres=");
        stringBuilder.append(this.southIslandCentres);
        stringBuilder.append(", configuration=");
        stringBuilder.append(configuration);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * Writes the layout that ForecastDtoCreator reads back: region, then each list as its size
     * followed by its centres, then either 1 plus the configuration or 0 alone when configuration
     * is null. flags is passed on to every nested writeToParcel call.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.region);
        List<RegionForecast> list = this.mainCentres;
        parcel.writeInt(list.size());
        for (RegionForecast centre : list) {
            centre.writeToParcel(parcel, flags);
        }
        list = this.northIslandCentres;
        parcel.writeInt(list.size());
        for (RegionForecast centre : list) {
            centre.writeToParcel(parcel, flags);
        }
        list = this.southIslandCentres;
        parcel.writeInt(list.size());
        for (RegionForecast centre : list) {
            centre.writeToParcel(parcel, flags);
        }
        if (this.configuration == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        this.configuration.writeToParcel(parcel, flags);
    }
}
