/*
 * Carries a category's story list and optional configuration through two channels:
 * kotlinx.serialization via the nested $serializer, and Android parcels via writeToParcel and
 * CategoryCreator. Deserializing decodes elements in whatever order the decoder reports and sets
 * one mask bit per element read. It hands the mask to the marker constructor, which throws if
 * either element was absent. The story list may hold null entries, so the list serializer wraps a
 * nullable StoryItem serializer and the parcel format writes a presence flag before each entry.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package nz.co.valralor.newshub.service.dto;

import android.os.Parcel;
import android.os.Parcelable;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.story.StoryItem;

@Serializable
public final class CategoryDto extends AbstractCategory {

    /**
     * Android looks up this static field by name to rebuild a CategoryDto from a parcel.
     */
    public static final Parcelable.Creator<CategoryDto> CREATOR = new CategoryCreator();

    public static final Companion Companion = new Companion(null);
    /**
     * Slot 0 serializes the story list with nullable elements. Slot 1 stays null because the
     * configuration serializer is named directly wherever element 1 is read or written.
     */
    private static final KSerializer[] childSerializers = new KSerializer[] { new ArrayListSerializer(BuiltinSerializersKt.getNullable(StoryItem.$serializer.INSTANCE)),
    null };

    /**
     * Never null when built through the public constructor, though single entries may be null.
     */
    private final List<StoryItem> articles;
    private final Configuration configuration;

    /**
     * Used by $serializer.deserialize. Bit 0 of seen marks articles and bit 1 marks configuration.
     * For example, seen 1 gives 1 & 3 = 1, which is not 3, so the missing-field exception is
     * thrown.
     */
    public CategoryDto(int seen, List<StoryItem> articles, Configuration configuration, SerializationConstructorMarker marker) {
        super();
        // Both fields must have been present in the serialized input.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.articles = articles;
        this.configuration = configuration;
    }

    /**
     * Rejects a null list up front; configuration may be null.
     */
    public CategoryDto(List<StoryItem> articles, Configuration configuration) {
        super();
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.articles = articles;
        this.configuration = configuration;
    }

    /**
     * Shared by writeSelf and $serializer so both use the same list serializer for element 0.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    @Override
    public List<StoryItem> getStoryItems() {
        return articles;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryDto)) return false;

        CategoryDto that = (CategoryDto) o;

        // Intrinsics.areEqual is null-safe, so two instances with null configurations compare
        // equal when their lists do.
        if (!Intrinsics.areEqual(articles, that.articles)) return false;
        return Intrinsics.areEqual(configuration, that.configuration);
    }

    @Override
    public int hashCode() {
        // articles is non-null, so its hash is taken directly, while a null configuration adds 0;
        // the result is 31 * listHash + configHash.
        int result = articles.hashCode();
        result = 31 * result + (configuration != null ? configuration.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CategoryDto(articles=" + articles + ", configuration=" + configuration + ')';
    }

    /**
     * Layout: list size, then for each entry a 0 flag for null or a 1 flag followed by the item,
     * then a 0 or 1 flag with the configuration. For [A, null] plus a configuration, that is 2, 1,
     * A, 0, 1, configuration.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<StoryItem> articles = this.articles;
        out.writeInt(articles.size());
        for (StoryItem element : articles) {
            if (element == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                element.writeToParcel(out, i);
            }
        }

        if (configuration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            configuration.writeToParcel(out, i);
        }
    }

    /**
     * Element indexes 0 and 1 must match the order given to the descriptor, since decoders map
     * elements back by index.
     */
    public static final void writeSelf(CategoryDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = childSerializers;
        output.encodeSerializableElement(serialDesc, 0, serializers[0], self.getStoryItems());
        output.encodeNullableSerializableElement(serialDesc, 1, Configuration.$serializer.INSTANCE, self.getConfiguration());
    }

    public static final class $serializer implements GeneratedSerializer<CategoryDto> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.service.dto.CategoryDto", INSTANCE, 2);
            // false marks the element as not optional, so input omitting it reaches the
            // constructor's missing-field check.
            desc.addElement("articles", false);
            desc.addElement("configuration", false);
            descriptor = desc;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Reports the element serializers to the framework: the shared list serializer and a
            // nullable Configuration serializer.
            return new KSerializer[] { CategoryDto.getChildSerializers()[0], BuiltinSerializersKt.getNullable(Configuration.$serializer.INSTANCE) };
        }

        @Override
        public CategoryDto deserialize(Decoder decoder) {
            int mask;
            Object configuration, articles;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);
            KSerializer[] serializers = CategoryDto.getChildSerializers();
            configuration = null;
            // When the format promises every element in declaration order, both are read straight
            // through and the mask is set to 3 without checking.
            if (dec.decodeSequentially()) {
                articles = dec.decodeSerializableElement(desc, 0, serializers[0], null);
                configuration = dec.decodeNullableSerializableElement(desc, 1, Configuration.$serializer.INSTANCE, null);
                mask = 3;
            } else {
                articles = null;
                int reading = 1;
                mask = 0;
                // Otherwise indexes arrive in any order until -1 signals the end; a repeated index
                // passes the earlier value back in as the old value.
                while (reading != 0) {
                    int index = dec.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = 0;
                            break;
                        case 0:
                            articles = dec.decodeSerializableElement(desc, 0, serializers[0], articles);
                            mask |= 1;
                            break;
                        case 1:
                            configuration = dec.decodeNullableSerializableElement(desc, 1, Configuration.$serializer.INSTANCE, configuration);
                            mask |= 2;
                            break;
                        default:
                            // Any index other than 0, 1 or -1 is rejected.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            dec.endStructure(desc);

            // An element never seen stays null here, and its clear mask bit makes the constructor
            // throw.
            return new CategoryDto(mask, (List) articles, (Configuration) configuration, null);
        }

        @Override
        public void serialize(Encoder encoder, CategoryDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            CategoryDto.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class CategoryCreator implements Parcelable.Creator<CategoryDto> {
        @Override
        public final CategoryDto createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Reads back what writeToParcel writes: a count, then per entry a flag where 0 yields
            // a null entry.
            int size = parcel.readInt();
            List<StoryItem> articles = new ArrayList<>(size);
            int i = 0;
            while (i != size) {
                articles.add(parcel.readInt() == 0 ? null : StoryItem.CREATOR.createFromParcel(parcel));
                ++i;
            }

            // The configuration flag is read after all entries, matching the write order.
            return new CategoryDto(
                    articles,
                    parcel.readInt() == 0 ? null : Configuration.CREATOR.createFromParcel(parcel)
            );
        }

        @Override
        public final CategoryDto[] newArray(int i) {
            return new CategoryDto[i];
        }
    }
}
