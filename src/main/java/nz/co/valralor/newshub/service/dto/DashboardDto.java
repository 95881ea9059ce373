/*
 * Carries the dashboard's story list, optional configuration, breaking-news item and hero article,
 * plus a lazily built list of the hero followed by the stories. It moves through
 * kotlinx.serialization via the nested $serializer and through Android parcels via writeToParcel
 * and DashboardCreator. Deserializing records one bit per element read and hands the mask to the
 * marker constructor, which throws unless all four elements appeared. Unlike CategoryDto, list
 * entries are non-nullable here, so neither the list serializer nor the parcel format carries
 * per-entry null flags.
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

import kotlin.Lazy;
import kotlin.LazyKt;

@Serializable
public final class DashboardDto extends AbstractCategory {

    /**
     * Android finds this static field by name to rebuild a DashboardDto from a parcel.
     */
    public static final Parcelable.Creator<DashboardDto> CREATOR = new DashboardCreator();

    public static final Companion Companion = new Companion(null);
    /**
     * Slot 0 serializes a list of non-nullable StoryItem. The other slots stay null because
     * writeSelf and deserialize name those serializers directly.
     */
    private static final KSerializer[] childSerializers = new KSerializer[] { new ArrayListSerializer(StoryItem.$serializer.INSTANCE),
    null, null, null };

    /**
     * Never null when built through the public constructor.
     */
    private final List<StoryItem> articles;
    private final Configuration configuration;
    private final StoryItem breakingNews;
    private final StoryItem heroArticle;
    /**
     * Built on the first getStories call and cached. Passing this during construction works
     * because the lazy holder runs ArticlesSupplier.invoke later, after the constructor has set
     * heroArticle and articles. The list is not part of equals, hashCode, parceling or
     * serialization; each instance builds its own.
     */
    private final Lazy allArticles = LazyKt.lazy(new ArticlesSupplier(this));

    /**
     * Used by $serializer.deserialize. Bits 0 to 3 mark articles, configuration, breakingNews and
     * heroArticle. For example, seen 9 (articles and heroArticle) gives 9 & 15 = 9, not 15, so the
     * missing-field exception is thrown.
     */
    public DashboardDto(int seen, List<StoryItem> articles, Configuration configuration, StoryItem breakingNews, StoryItem heroArticle, SerializationConstructorMarker marker) {
        super();
        // All four fields must have been present in the serialized input.
        if (15 != (seen & 0xf)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, $serializer.INSTANCE.getDescriptor());
        }
        this.articles = articles;
        this.configuration = configuration;
        this.breakingNews = breakingNews;
        this.heroArticle = heroArticle;
    }

    /**
     * Rejects a null list; the other three values may be null.
     */
    public DashboardDto(List<StoryItem> articles, Configuration configuration, StoryItem breakingNews, StoryItem heroArticle) {
        super();
        Intrinsics.checkNotNullParameter(articles, "articles");

        this.articles = articles;
        this.configuration = configuration;
        this.breakingNews = breakingNews;
        this.heroArticle = heroArticle;
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    @Override
    public List<StoryItem> getStories() {
        return (List<StoryItem>) allArticles.getValue();
    }

    @Override
    public List<StoryItem> getStoryItems() {
        return articles;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    public final StoryItem getBreakingNews() {
        return breakingNews;
    }

    public final StoryItem getHeroArticle() {
        return heroArticle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DashboardDto)) return false;

        DashboardDto that = (DashboardDto) o;

        // Null-safe comparisons over all four fields in declaration order; the lazy list is left
        // out.
        if (!Intrinsics.areEqual(articles, that.articles)) return false;
        if (!Intrinsics.areEqual(configuration, that.configuration)) return false;
        if (!Intrinsics.areEqual(breakingNews, that.breakingNews)) return false;
        return Intrinsics.areEqual(heroArticle, that.heroArticle);
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier scheme as CategoryDto, with each null field adding 0.
        int result = articles.hashCode();
        result = 31 * result + (configuration != null ? configuration.hashCode() : 0);
        result = 31 * result + (breakingNews != null ? breakingNews.hashCode() : 0);
        result = 31 * result + (heroArticle != null ? heroArticle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DashboardDto(articles=" + articles + ", configuration=" + configuration + ", breakingNews=" + breakingNews + ", heroArticle=" + heroArticle + ')';
    }

    /**
     * Layout: list size, then each entry written directly with no presence flag, then a 0 or 1
     * flag before each of configuration, breakingNews and heroArticle. For [A, B] with only a
     * hero, that is 2, A, B, 0, 0, 1, hero.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<StoryItem> articles = this.articles;
        out.writeInt(articles.size());
        for (StoryItem article : articles) {
            article.writeToParcel(out, i);
        }

        if (configuration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            configuration.writeToParcel(out, i);
        }

        if (breakingNews == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            breakingNews.writeToParcel(out, i);
        }

        if (heroArticle == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            heroArticle.writeToParcel(out, i);
        }
    }

    /**
     * Element indexes must match the descriptor's order. getStoryItems is written rather than
     * getStories, so the hero is not copied into the list on output.
     */
    public static final void writeSelf(DashboardDto self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = childSerializers;
        output.encodeSerializableElement(serialDesc, 0, serializers[0], self.getStoryItems());
        output.encodeNullableSerializableElement(serialDesc, 1, Configuration.$serializer.INSTANCE, self.getConfiguration());
        output.encodeNullableSerializableElement(serialDesc, 2, StoryItem.$serializer.INSTANCE, self.getBreakingNews());
        output.encodeNullableSerializableElement(serialDesc, 3, StoryItem.$serializer.INSTANCE, self.getHeroArticle());
    }

    public static final class $serializer implements GeneratedSerializer<DashboardDto> {

        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.service.dto.DashboardDto", INSTANCE, 4);
            // All four elements are marked non-optional, so each must appear in the input.
            desc.addElement("articles", false);
            desc.addElement("configuration", false);
            desc.addElement("breakingNews", false);
            desc.addElement("heroArticle", false);
            descriptor = desc;
        }

        private $serializer() { }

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
            // Element serializers for the framework: the shared list serializer, then nullable
            // serializers for the three nullable fields.
            return new KSerializer[] { DashboardDto.getChildSerializers()[0], BuiltinSerializersKt.getNullable(Configuration.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(StoryItem.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(StoryItem.$serializer.INSTANCE) };
        }

        @Override
        public DashboardDto deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);
            KSerializer[] serializers = DashboardDto.getChildSerializers();

            Object articles = null;
            Object configuration = null;
            Object breakingNews = null;
            Object heroArticle = null;
            // mask collects one bit per element read. It becomes the constructor's seen mask.
            int mask = 0;
            // A format that promises every element in order is read straight through, and the mask
            // becomes 0b1111 without checks.
            if (dec.decodeSequentially()) {
                articles = dec.decodeSerializableElement(desc, 0, serializers[0], null);
                configuration = dec.decodeNullableSerializableElement(desc, 1, Configuration.$serializer.INSTANCE, null);
                breakingNews = dec.decodeNullableSerializableElement(desc, 2, StoryItem.$serializer.INSTANCE, null);
                heroArticle = dec.decodeNullableSerializableElement(desc, 3, StoryItem.$serializer.INSTANCE, null);
                mask = 0b1111;
            } else {
                boolean cond = true;
                // Indexes may arrive in any order. DECODE_DONE ends the loop, and a repeated index
                // receives the earlier value as its old value.
                while (cond) {
                    int i = dec.decodeElementIndex(desc);
                    switch (i) {
                        case CompositeDecoder.DECODE_DONE:
                            cond = false;
                            break;
                        case 0:
                            articles = dec.decodeSerializableElement(desc, 0, serializers[0], articles);
                            mask |= 1;
                            break;
                        case 1:
                            configuration = dec.decodeNullableSerializableElement(desc, 1, Configuration.$serializer.INSTANCE, configuration);
                            mask |= 2;
                            break;
                        case 2:
                            breakingNews = dec.decodeNullableSerializableElement(desc, 2, StoryItem.$serializer.INSTANCE, breakingNews);
                            mask |= 4;
                            break;
                        case 3:
                            heroArticle = dec.decodeNullableSerializableElement(desc, 3, StoryItem.$serializer.INSTANCE, heroArticle);
                            mask |= 8;
                            break;
                        default:
                            // Indexes outside 0 to 3 are rejected.
                            throw new UnknownFieldException(i);
                    }
                }
            }
            dec.endStructure(desc);

            // Elements not seen stay null here; their clear mask bits make the constructor throw.
            return new DashboardDto(mask, (List<StoryItem>) articles, (Configuration) configuration, (StoryItem) breakingNews, (StoryItem) heroArticle, null);
        }

        @Override
        public void serialize(Encoder encoder, DashboardDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            DashboardDto.writeSelf(value, output, desc);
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

    public static final class DashboardCreator implements Parcelable.Creator<DashboardDto> {

        @Override
        public final DashboardDto createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Mirrors writeToParcel: the size, then exactly that many items read with no flags.
            int size = parcel.readInt();
            List<StoryItem> articles = new ArrayList<>(size);
            int i = 0;
            while (i != size) {
                articles.add(StoryItem.CREATOR.createFromParcel(parcel));
                ++i;
            }

            // Arguments evaluate left to right, so the three flags are read in the order they were
            // written: configuration, breakingNews, heroArticle.
            return new DashboardDto(
                    articles,
                    parcel.readInt() == 0 ? null : Configuration.CREATOR.createFromParcel(parcel),
                    parcel.readInt() == 0 ? null : StoryItem.CREATOR.createFromParcel(parcel),
                    parcel.readInt() == 0 ? null : StoryItem.CREATOR.createFromParcel(parcel)
            );
        }

        @Override
        public final DashboardDto[] newArray(int i) {
            return new DashboardDto[i];
        }
    }
}
