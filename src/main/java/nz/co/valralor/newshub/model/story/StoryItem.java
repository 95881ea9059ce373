/*
 * Holds one news story and moves it through two formats: kotlinx.serialization and the Android
 * Parcel. On decode, the $serializer reads elements by index into locals and records each one read
 * as a bit in an int mask. It passes the values and the mask to the mask-taking constructor, which
 * rejects missing required elements and gives absent optional strings "" and an absent sponsor
 * null. Encoding goes through writeSelf. For parcels, writeToParcel writes the fields in a fixed
 * order that ParcelCreator reads back in the same order into the public constructor. The remaining
 * methods resolve the story's category through the App's parameter repository, inspect the video
 * renditions, and define equality by articleId alone.
 */
package nz.co.valralor.newshub.model.story;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.misc.VideoRenditions;
import nz.co.valralor.newshub.util.DateAsStringSerializer;

/**
 * Model class for a story item.
 */


@Serializable
public final class StoryItem implements Parcelable {

    /**
     * Sole identity of the item: equals and hashCode look only at this field.
     */
    private final String articleId;
    private final String title;
    private final String fullImageUrl;
    /**
     * Raw category id, resolved to a Category only on demand by getPrimaryCategory and
     * getCategoryOrFallback.
     */
    private final String primaryCategoryId;
    /**
     * May be null: it is serialized through a nullable DateAsStringSerializer, and the public
     * constructor does not check it.
     */
    private final Date publishedDate;
    private final String webLink;
    private VideoRenditions videoRenditions;
    private final String externalMediaId;
    private final String excerpt;
    private final String body;
    private final String author;
    private final Configuration configuration;
    private final String fullImageCredits;
    private final String fullImageDescription;
    private final Sponsor sponsor;

    /**
     * Called only by $serializer.deserialize. Bit i of seen is set when element i of the
     * descriptor was decoded, so bit 2 (value 4) means fullImage was present.
     */
    public StoryItem(int seen, String articleId, String title, String fullImageUrl, String primaryCategoryId,
                     Date publishedDate, String webLink, VideoRenditions videoRenditions,
                     String externalMediaId, String excerpt, String body, String author, Configuration configuration,
                     String fullImageCredits, String fullImageDescription, Sponsor sponsor,
                     SerializationConstructorMarker serializationConstructorMarker) {
        // every field without a default value must have been read
        if (2139 != (seen & 0x85b)) {
            // The mask 0x85b selects bits 0, 1, 3, 4, 6 and 11, the six elements registered as
            // non-optional. For example, input without configuration gives seen & 0x85b = 91, not
            // 2139, so decoding stops with a missing-field error.
            PluginExceptionsKt.throwMissingFieldException(seen, 2139, $serializer.INSTANCE.getDescriptor());
        }
        this.articleId = articleId;
        this.title = title;
        // An optional string that was not in the input gets "", the same default writeSelf
        // compares against when deciding whether to skip it.
        if ((seen & 4) == 0) {
            this.fullImageUrl = "";
        } else {
            this.fullImageUrl = fullImageUrl;
        }
        this.primaryCategoryId = primaryCategoryId;
        this.publishedDate = publishedDate;
        if ((seen & 0x20) == 0) {
            this.webLink = "";
        } else {
            this.webLink = webLink;
        }
        this.videoRenditions = videoRenditions;
        if ((seen & 0x80) == 0) {
            this.externalMediaId = "";
        } else {
            this.externalMediaId = externalMediaId;
        }
        if ((seen & 0x100) == 0) {
            this.excerpt = "";
        } else {
            this.excerpt = excerpt;
        }
        if ((seen & 0x200) == 0) {
            this.body = "";
        } else {
            this.body = body;
        }
        if ((seen & 0x400) == 0) {
            this.author = "";
        } else {
            this.author = author;
        }
        this.configuration = configuration;
        if ((seen & 0x1000) == 0) {
            this.fullImageCredits = "";
        } else {
            this.fullImageCredits = fullImageCredits;
        }
        if ((seen & 0x2000) == 0) {
            this.fullImageDescription = "";
        } else {
            this.fullImageDescription = fullImageDescription;
        }
        // An absent sponsor stays null, matching writeSelf, which omits the element only when
        // sponsor is null.
        this.sponsor = (seen & 0x4000) == 0 ? null : sponsor;
    }

    /**
     * Used by ParcelCreator and by other callers. Every String argument is checked for null;
     * publishedDate, videoRenditions, configuration and sponsor may be null.
     */
    public StoryItem(String id, String title, String fullImageUrl, String primaryCategoryId,
                     Date publishedDate,
                     String webLink, VideoRenditions videoRenditions,
                     String externalMediaId, String excerpt, String body, String author, Configuration configuration,
                     String fullImageCredits, String fullImageDescription, Sponsor sponsor) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(fullImageUrl, "fullImageUrl");
        Intrinsics.checkNotNullParameter(primaryCategoryId, "primaryCategoryId");
        Intrinsics.checkNotNullParameter(webLink, "webLink");
        Intrinsics.checkNotNullParameter(externalMediaId, "externalMediaId");
        Intrinsics.checkNotNullParameter(excerpt, "excerpt");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(fullImageCredits, "fullImageCredits");
        Intrinsics.checkNotNullParameter(fullImageDescription, "fullImageDescription");

        // The parameter is named id but is stored as articleId.
        this.articleId = id;
        this.title = title;
        this.fullImageUrl = fullImageUrl;
        this.primaryCategoryId = primaryCategoryId;
        this.publishedDate = publishedDate;
        this.webLink = webLink;
        this.videoRenditions = videoRenditions;
        this.externalMediaId = externalMediaId;
        this.excerpt = excerpt;
        this.body = body;
        this.author = author;
        this.configuration = configuration;
        this.fullImageCredits = fullImageCredits;
        this.fullImageDescription = fullImageDescription;
        this.sponsor = sponsor;
    }


    /**
     * Serializer companion object.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Parcelable creator.
     */
    public static final android.os.Parcelable.Creator<StoryItem> CREATOR = new ParcelCreator();

    /**
     * Writes the fields of the item, skipping optional ones that still hold their default value.
     */
    public static final void writeSelf(StoryItem item, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Required elements are written unconditionally, and each index must match the element
        // order registered in the descriptor's static block.
        output.encodeStringElement(serialDesc, 0, item.articleId);
        output.encodeStringElement(serialDesc, 1, item.title);
        // The element is skipped only when the encoder does not ask for defaults and the value is
        // still "". For example, a story with fullImageUrl "" produces no fullImage key unless
        // defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(item.fullImageUrl, "")) {
            output.encodeStringElement(serialDesc, 2, item.fullImageUrl);
        }
        output.encodeStringElement(serialDesc, 3, item.primaryCategoryId);
        // publishedDate is required but nullable, so it is always written, possibly as an explicit
        // null.
        output.encodeNullableSerializableElement(serialDesc, 4, DateAsStringSerializer.INSTANCE, item.publishedDate);
        if (output.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(item.webLink, "")) {
            output.encodeStringElement(serialDesc, 5, item.webLink);
        }
        // Always written, even when null, because videoRenditions is a required element.
        output.encodeNullableSerializableElement(serialDesc, 6, VideoRenditions.$serializer.INSTANCE, item.videoRenditions);
        if (output.shouldEncodeElementDefault(serialDesc, 7) || !Intrinsics.areEqual(item.externalMediaId, "")) {
            output.encodeStringElement(serialDesc, 7, item.externalMediaId);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || !Intrinsics.areEqual(item.excerpt, "")) {
            output.encodeStringElement(serialDesc, 8, item.excerpt);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || !Intrinsics.areEqual(item.body, "")) {
            output.encodeStringElement(serialDesc, 9, item.body);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || !Intrinsics.areEqual(item.author, "")) {
            output.encodeStringElement(serialDesc, 10, item.author);
        }
        output.encodeNullableSerializableElement(serialDesc, 11, Configuration.$serializer.INSTANCE, item.configuration);
        if (output.shouldEncodeElementDefault(serialDesc, 12) || !Intrinsics.areEqual(item.fullImageCredits, "")) {
            output.encodeStringElement(serialDesc, 12, item.fullImageCredits);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || !Intrinsics.areEqual(item.fullImageDescription, "")) {
            output.encodeStringElement(serialDesc, 13, item.fullImageDescription);
        }
        // For sponsor the default is null rather than "", so a present sponsor is always written.
        if (output.shouldEncodeElementDefault(serialDesc, 14) || item.sponsor != null) {
            output.encodeNullableSerializableElement(serialDesc, 14, Sponsor.$serializer.INSTANCE, item.sponsor);
        }
    }

    public final String getArticleId() {
        return articleId;
    }

    /**
     * Returns externalMediaId, which is "" when the decoded input had no externalMediaId element.
     */
    public final String getUniqueId() {
        return this.externalMediaId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getFullImageUrl() {
        return fullImageUrl;
    }

    public final Date getPublishedDate() {
        return publishedDate;
    }

    public final String getWebLink() {
        return webLink;
    }

    public final VideoRenditions getVideoRenditions() {
        return videoRenditions;
    }

    public final String getExcerpt() {
        return excerpt;
    }

    public final String getBody() {
        return body;
    }

    public final String getAuthor() {
        return author;
    }

    public final Configuration getConfiguration() {
        return configuration;
    }

    public final String getFullImageCredits() {
        return fullImageCredits;
    }

    public final String getFullImageDescription() {
        return fullImageDescription;
    }

    public final Sponsor getSponsor() {
        return sponsor;
    }

    /**
     * The sponsor's name (null if no sponsor)
     */

    public final String getSponsorName() {
        Sponsor sponsor = this.sponsor;
        String name;
        if (sponsor != null) {
            name = sponsor.getName();
        } else {
            name = null;
        }

        return name;
    }

    /**
     * The primary category of the story item, or the dashboard category if it is unknown.
     */


    public final Category getPrimaryCategory() {
        Category category = null;
        // Passes true as the second argument to findCategory, where getCategoryOrFallback passes
        // false. Any miss falls back to the shared dashboard category.
        Category categoryResult = App.getInstance().getAppParamsRepository().findCategory(this.primaryCategoryId, true);

        if (categoryResult != null) {
            category = categoryResult;
        } else {
            category = Category.dashboard;
        }

        return category;
    }

    /**
     * The primary category of the story item, or a new category built from its lower-cased id.
     */
    public final Category getCategoryOrFallback() {
        // On a miss, a new Category is built from the id instead of returning a shared fallback. A
        // new instance is built on each call, so repeated calls do not return the same object.
        Category category = App.getInstance().getAppParamsRepository().findCategory(this.primaryCategoryId, false);
        if (category == null) {
            String res = this.primaryCategoryId;
            // Locale.ROOT keeps lower-casing independent of the device locale, for example
            // "Politics" becomes "politics" everywhere. This avoids locale-specific rules such as
            // the Turkish dotless i.
            String lowerCaseId = res.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCaseId, "toLowerCase(...)");
            category = new Category(lowerCaseId, "", null, null, 12, null);
        }

        return category;
    }

    /**
     * Determine if the video is a JWPlayer video.
     */


    public final boolean isJwPlayer() {
        VideoRenditions renditions = this.videoRenditions;
        String streamingUrl = null;
        String videoType;
        if (renditions != null) {
            videoType = renditions.getVideoType();
        } else {
            videoType = null;
        }

        // areEqual tolerates a null videoType, so missing renditions fall through to false. The
        // type "jw" is not enough on its own: the JW player object and its streaming URL must also
        // be non-null.
        if (Intrinsics.areEqual(videoType, "jw")) {
            VideoRenditions currentRenditions = this.videoRenditions;
            if (currentRenditions != null) {
                VideoRenditions.JWPlayer player = currentRenditions.getJwPlayer();
                if (player != null) {
                    streamingUrl = player.getStreamingUrl();
                }
            }

            if (streamingUrl != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Whether the video renditions are playable.
     */


    public final boolean hasVideo() {
        // With no renditions the result is false. Otherwise the decision is delegated to
        // VideoRenditions.isPlayable.
        VideoRenditions videoRenditions = this.videoRenditions;
        boolean playable = false;
        if (videoRenditions != null) {
            playable = videoRenditions.isPlayable();
        }
        return playable;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object other) {
        // Only articleId is compared. Any other field may differ, and two items with the same
        // articleId are still equal.
        String id = this.articleId;
        Object otherId = null;
        if (other instanceof StoryItem) {
            StoryItem otherItem = (StoryItem) other;
            otherId = otherItem.articleId;
        } else {
            // A non-StoryItem argument, including null, leaves otherId null, so the comparison
            // below yields false.
            otherId = null;
        }

        boolean result;
        if (id.equals(otherId)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, keeping the two consistent for hash-based
        // collections.
        return this.articleId.hashCode();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // The write order is a contract with ParcelCreator.createFromParcel: reordering, adding or
        // removing a write here without the matching read shifts every later value.
        out.writeString(this.articleId);
        out.writeString(this.title);
        out.writeString(this.fullImageUrl);
        out.writeString(this.primaryCategoryId);
        // The Date goes through Java serialization, and ParcelCreator casts readSerializable back
        // to Date.
        out.writeSerializable(this.publishedDate);
        out.writeString(this.webLink);

        VideoRenditions item = this.videoRenditions;
        // Nullable nested parcelables are preceded by a flag int: 0 for null, 1 when the object's
        // own fields follow. The reader checks this flag before calling the nested CREATOR.
        if (item == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            item.writeToParcel(out, flags);
        }
        out.writeString(this.externalMediaId);
        out.writeString(this.excerpt);
        out.writeString(this.body);
        out.writeString(this.author);
        Configuration configuration = this.configuration;
        if (configuration == null) {
            out.writeInt(0);
        }else{
            out.writeInt(1);
            configuration.writeToParcel(out, flags);
        }

        out.writeString(this.fullImageCredits);
        out.writeString(this.fullImageDescription);
        Sponsor sponsor = this.sponsor;
        if (sponsor == null) {
            out.writeInt(0);
        }else{
            out.writeInt(1);
            sponsor.writeToParcel(out, flags);
        }
    }


    /**
     * Parcelable creator.
     */
    public static final class ParcelCreator implements android.os.Parcelable.Creator<StoryItem> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them.
         */
        @Override
        public final StoryItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read from the parcel makes the public constructor's null checks throw,
            // so these values are expected to be non-null.
            String id = parcel.readString();
            String title = parcel.readString();
            String fullImageUrl = parcel.readString();
            String primaryCategoryId = parcel.readString();
            Date publishedDate = (Date) parcel.readSerializable();
            String webLink = parcel.readString();
            VideoRenditions videoRenditions;
            // Reads the 0/1 presence flag written by writeToParcel. Any non-zero value means a
            // nested VideoRenditions follows.
            if (parcel.readInt() == 0) {
                videoRenditions = null;
            } else {
                videoRenditions = VideoRenditions.CREATOR.createFromParcel(parcel);
            }

            String externalMediaId = parcel.readString();
            String excerpt = parcel.readString();
            String body = parcel.readString();
            String author = parcel.readString();
            Configuration configuration;
            if (parcel.readInt() == 0) {
                configuration = null;
            } else {
                configuration = Configuration.CREATOR.createFromParcel(parcel);
            }

            String fullImageCredits = parcel.readString();
            String fullImageDescription = parcel.readString();
            Sponsor sponsor;
            if (parcel.readInt() == 0) {
                sponsor = null;
            } else {
                sponsor = Sponsor.CREATOR.createFromParcel(parcel);
            }

            // Goes through the checked public constructor rather than the seen-mask one, so no
            // defaults are filled in here.
            StoryItem item = new StoryItem(id, title, fullImageUrl, primaryCategoryId, publishedDate, webLink,
                    videoRenditions, externalMediaId, excerpt, body, author, configuration, fullImageCredits,
                    fullImageDescription, sponsor);

            return item;
        }

        @Override
        public final StoryItem[] newArray(int size) {
            // Required by Parcelable.Creator; the array elements start out null.
            return new StoryItem[size];
        }
    }

    /**
     * Serializer companion object.
     */

    public static final class Companion {
        /**
         * Delegates to the private no-argument constructor; the marker argument is unused.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the shared $serializer singleton, so every call returns the same instance.
         */
        public final KSerializer serializer() {
            return StoryItem.$serializer.INSTANCE;
        }

        private Companion() {}
    }

    /**
     * Generated serializer object.
     */

    public static final class $serializer implements GeneratedSerializer<StoryItem> {
        /**
         * Assigned in the static block, together with the descriptor the serializer reports.
         */
        public static final StoryItem.$serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public StoryItem deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String articleId;
            String title;
            String fullImageUrl;
            String primaryCategoryId;
            Date publishedDate;
            String webLink;
            VideoRenditions videoRenditions;
            String externalMediaId;
            String excerpt;
            String body;
            String author;
            Configuration configuration;
            String fullImageCredits;
            String fullImageDescription;
            Sponsor sponsor;
            int seen;

            // In sequential mode the decoder promises all elements in descriptor order, so each is
            // read once by index. The mask is then set to 32767 (bits 0 to 14, all 15 elements) so
            // the constructor sees everything as present.
            if (input.decodeSequentially()) {
                articleId = input.decodeStringElement(serialDesc, 0);
                title = input.decodeStringElement(serialDesc, 1);
                fullImageUrl = input.decodeStringElement(serialDesc, 2);
                primaryCategoryId = input.decodeStringElement(serialDesc, 3);
                publishedDate = (Date) input.decodeNullableSerializableElement(serialDesc, 4, DateAsStringSerializer.INSTANCE, null);
                webLink = input.decodeStringElement(serialDesc, 5);
                videoRenditions = (VideoRenditions) input.decodeNullableSerializableElement(serialDesc, 6, VideoRenditions.$serializer.INSTANCE, null);
                externalMediaId = input.decodeStringElement(serialDesc, 7);
                excerpt = input.decodeStringElement(serialDesc, 8);
                body = input.decodeStringElement(serialDesc, 9);
                author = input.decodeStringElement(serialDesc, 10);
                configuration = (Configuration) input.decodeNullableSerializableElement(serialDesc, 11, Configuration.$serializer.INSTANCE, null);
                fullImageCredits = input.decodeStringElement(serialDesc, 12);
                fullImageDescription = input.decodeStringElement(serialDesc, 13);
                sponsor = (Sponsor) input.decodeNullableSerializableElement(serialDesc, 14, Sponsor.$serializer.INSTANCE, null);
                seen = 32767;
            } else {
                articleId = null;
                title = null;
                fullImageUrl = null;
                primaryCategoryId = null;
                publishedDate = null;
                webLink = null;
                videoRenditions = null;
                externalMediaId = null;
                excerpt = null;
                body = null;
                author = null;
                configuration = null;
                fullImageCredits = null;
                fullImageDescription = null;
                sponsor = null;
                seen = 0;
                // Without sequential mode, elements may arrive in any order or be missing. Each
                // read sets its bit so the constructor can tell absent elements from read ones.
                boolean readMore = true;

                while (readMore) {
                    // Index i follows the descriptor's element order. For example, index 11 is
                    // configuration and sets bit 2048.
                    int index = input.decodeElementIndex(serialDesc);
                    switch (index) {
                        // -1 is the decoder's end-of-structure signal; it ends the loop with
                        // whatever elements have been read.
                        case -1:
                            readMore = false;
                            continue;
                        case 0:
                            articleId = input.decodeStringElement(serialDesc, 0);
                            seen |= 1;
                            continue;
                        case 1:
                            title = input.decodeStringElement(serialDesc, 1);
                            seen |= 2;
                            continue;
                        case 2:
                            fullImageUrl = input.decodeStringElement(serialDesc, 2);
                            seen |= 4;
                            continue;
                        case 3:
                            primaryCategoryId = input.decodeStringElement(serialDesc, 3);
                            seen |= 8;
                            continue;
                        case 4:
                            // If an element repeats, the later value replaces the earlier one. For
                            // nullable object elements the previous value is passed in as the old
                            // value.
                            publishedDate = (Date) input.decodeNullableSerializableElement(serialDesc, 4, DateAsStringSerializer.INSTANCE, publishedDate);
                            seen |= 16;
                            continue;
                        case 5:
                            webLink = input.decodeStringElement(serialDesc, 5);
                            seen |= 32;
                            continue;
                        case 6:
                            videoRenditions = (VideoRenditions) input.decodeNullableSerializableElement(serialDesc, 6, VideoRenditions.$serializer.INSTANCE, videoRenditions);
                            seen |= 64;
                            continue;
                        case 7:
                            externalMediaId = input.decodeStringElement(serialDesc, 7);
                            seen |= 128;
                            continue;
                        case 8:
                            excerpt = input.decodeStringElement(serialDesc, 8);
                            seen |= 256;
                            continue;
                        case 9:
                            body = input.decodeStringElement(serialDesc, 9);
                            seen |= 512;
                            continue;
                        case 10:
                            author = input.decodeStringElement(serialDesc, 10);
                            seen |= 1024;
                            continue;
                        case 11:
                            configuration = (Configuration) input.decodeNullableSerializableElement(serialDesc, 11, Configuration.$serializer.INSTANCE, configuration);
                            seen |= 2048;
                            continue;
                        case 12:
                            fullImageCredits = input.decodeStringElement(serialDesc, 12);
                            seen |= 4096;
                            continue;
                        case 13:
                            fullImageDescription = input.decodeStringElement(serialDesc, 13);
                            seen |= 8192;
                            continue;
                        case 14:
                            sponsor = (Sponsor) input.decodeNullableSerializableElement(serialDesc, 14, Sponsor.$serializer.INSTANCE, sponsor);
                            seen |= 16384;
                            continue;
                        // Any index outside 0 to 14 aborts decoding with UnknownFieldException
                        // instead of being ignored.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Ends the structure before the item is built. Required-field checking then happens in
            // the constructor using seen.
            input.endStructure(serialDesc);
            return new StoryItem(seen, articleId, title, fullImageUrl, primaryCategoryId, publishedDate, webLink,
                    videoRenditions, externalMediaId, excerpt, body, author, configuration, fullImageCredits,
                    fullImageDescription, sponsor, null);
        }

        @Override
        public void serialize(Encoder encoder, StoryItem value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // All field writing, including the skipping of default values, is done in writeSelf
            // between begin and end of the structure.
            StoryItem.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The array is positional and must match the descriptor order: strings at indices 0 to
            // 3, 5, 7 to 10, 12 and 13, and nullable serializers at 4, 6, 11 and 14.
            return (new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(DateAsStringSerializer.INSTANCE), stringSerializer, BuiltinSerializersKt.getNullable(VideoRenditions.$serializer.INSTANCE), stringSerializer, stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(Configuration.$serializer.INSTANCE), stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(Sponsor.$serializer.INSTANCE)});
        }

        static {
            StoryItem.$serializer serializer = new StoryItem.$serializer();
            INSTANCE = serializer;
            // Declares 15 elements. Their order sets the indices used by writeSelf, deserialize
            // and childSerializers, and the bits in the seen mask.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.story.StoryItem", serializer, 15);
            // The boolean marks an element optional. The six false entries make up the 0x85b
            // required mask in the constructor.
            serialDesc.addElement("articleId", false);
            serialDesc.addElement("title", false);
            // The serial names fullImage and primaryCategory differ from the fields fullImageUrl
            // and primaryCategoryId they fill.
            serialDesc.addElement("fullImage", true);
            serialDesc.addElement("primaryCategory", false);
            serialDesc.addElement("publishedDate", false);
            serialDesc.addElement("webLink", true);
            serialDesc.addElement("videoRenditions", false);
            serialDesc.addElement("externalMediaId", true);
            serialDesc.addElement("excerpt", true);
            serialDesc.addElement("body", true);
            serialDesc.addElement("author", true);
            serialDesc.addElement("configuration", false);
            serialDesc.addElement("fullImageCredits", true);
            serialDesc.addElement("fullImageDescription", true);
            serialDesc.addElement("sponsor", true);
            descriptor = serialDesc;
        }

        private $serializer() {}

    }

}
