/*
 * Models the video sources attached to a video (three optional nested renditions, an ad-parameter
 * map and a video type) and moves them between two formats: kotlinx.serialization and Android
 * Parcel. Each of the three nested types and the outer type pairs a writeSelf method, which skips
 * elements still at their default, with a generated serializer. That serializer's deserialize
 * records which elements arrived in a seen bitmask and passes it to a constructor that fills every
 * missing field with its default. The Parcel path writes fields in a fixed order, with an int 0/1
 * flag before each nullable nested object, and each Creator reads them back in exactly that order.
 * isPlayable on the outer type is true when any one nested rendition reports itself playable.
 */
package nz.co.valralor.newshub.model.misc;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A class that contains the available video sources (Brightcove, JW Player, Video Cloud) and ad parameters of a video.
 */
@Serializable
public final class VideoRenditions implements Parcelable
{
    /**
     * The Companion.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The CREATOR for parcelable
     */
    public static final Parcelable.Creator<VideoRenditions> CREATOR = new VideoRenditionsCreator();

    /**
     * Serial element 0 and the first item in the parcel; null when absent, and then writeSelf
     * omits it unless the encoder asks for defaults.
     */
    private final Brightcove      brightcove;
    /**
     * Serial element 4 even though declared second; written last to the parcel with writeString,
     * so a null value survives the round trip.
     */
    private final String          videoType;
    /**
     * Serial element 1, named "jw" in the descriptor.
     */
    private final JWPlayer        jwPlayer;
    /**
     * Serial element 2; its default is an empty map rather than null, and writeToParcel casts
     * every key and value to String, so the map is expected to hold only String entries.
     */
    private       HashMap         adParams;
    /**
     * Serial element 3, and the last nested object written to the parcel.
     */
    private final VideoCloud videoCloud;

    /**
     * The default constructor
     */
    public VideoRenditions() {
        // Mask 31 is binary 11111, so all five arguments are replaced: the three renditions and
        // videoType become null and adParams becomes a new empty HashMap.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Writes the properties of {@code self} that differ from their defaults (or all, if the encoder asks for defaults).
     *
     * @param self            this
     * @param output          output
     * @param serialDesc      DESC
     */
    public static final void writeSelf(VideoRenditions self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Element indices used here must match the order of the addElement calls in $serializer's
        // static block; index 0 is brightcove.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.brightcove != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, VideoRenditions.Brightcove.serializer.INSTANCE, self.brightcove);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.jwPlayer != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, VideoRenditions.JWPlayer.serializer.INSTANCE, self.jwPlayer);
        }

        // The default is compared by value with a fresh empty map, so an empty adParams is left
        // out while a map with even one entry is written.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.adParams, new HashMap())) {
            output.encodeSerializableElement(serialDesc, 2, ConfigurationMapSerializer.INSTANCE, self.adParams);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.videoCloud != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, VideoRenditions.VideoCloud.serializer.INSTANCE, self.videoCloud);
        }

        // videoType is index 4, the last element, although it is the second field declared.
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.videoType != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.videoType);
        }
    }

    /**
     * Returns the same map object the instance holds, so changes made through it show up in later
     * parcelling and serialization.
     */
    public final HashMap getAdParams() {
        return this.adParams;
    }

    public final Brightcove getBrightcove() {
        return this.brightcove;
    }

    public final JWPlayer getJwPlayer() {
        return this.jwPlayer;
    }

    public final VideoCloud getVideoCloud() {
        return this.videoCloud;
    }

    public final String getVideoType() {
        return this.videoType;
    }


    /**
     * Determines whether is playable.
     *
     * @return {@code true} if playable, {@code false} not.
     */
    public final boolean isPlayable() {
        // Each rendition is checked for null first, since any of them may be absent after
        // deserialization or parcelling.
        final boolean brightcoveIsPlayable = this.brightcove != null && this.brightcove.isPlayable();
        final boolean videoCloudIsPlayable = this.videoCloud != null && this.videoCloud.isPlayable();
        final boolean jwPlayerIsPLayable = this.jwPlayer != null && this.jwPlayer.isPlayable();

        // Example: brightcove null, videoCloud with only a non-blank hlsUrl, jwPlayer null gives
        // false || true || false, so the video counts as playable.
        return brightcoveIsPlayable || videoCloudIsPlayable || jwPlayerIsPLayable;
    }

    /**
     * Used by the deserializer: bit n of seen1 tells whether element n was read, and a clear bit
     * discards the passed argument in favour of the default. Example: seen1 = 18 (2 | 16) keeps
     * jwPlayer and videoType, leaves brightcove and videoCloud null and gives adParams a new empty
     * map.
     */
    public VideoRenditions(int seen1, Brightcove brightcove, JWPlayer jwPlayer, HashMap adParams, VideoCloud videoCloud, String videoType, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen1 & 1) == 0) { this.brightcove = null; } else { this.brightcove = brightcove; }
        if ((seen1 & 2) == 0) { this.jwPlayer = null; } else { this.jwPlayer = jwPlayer; }
        // A missing adParams gets its own new map, so two decoded instances do not share one
        // default map.
        if ((seen1 & 4) == 0) { this.adParams = new HashMap(); } else { this.adParams = adParams; }
        if ((seen1 & 8) == 0) { this.videoCloud = null; } else { this.videoCloud = videoCloud; }
        if ((seen1 & 0x10) == 0) { this.videoType = null; } else { this.videoType = videoType; }
    }

    /**
     * Main constructor; adParamsConfiguration must not be null, which keeps adParams usable for
     * the size() call and entry loop in writeToParcel.
     */
    public VideoRenditions(Brightcove brightcove, JWPlayer jwPlayer, HashMap adParamsConfiguration, VideoCloud videoCloud, String videoType) {
        Intrinsics.checkNotNullParameter(adParamsConfiguration, "adParamsConfiguration");
        this.brightcove = brightcove;
        this.jwPlayer = jwPlayer;
        this.adParams = adParamsConfiguration;
        this.videoCloud = videoCloud;
        this.videoType = videoType;
    }

    public VideoRenditions(Brightcove brightcove, JWPlayer jwPlayer, HashMap adParams, VideoCloud videoCloud, String videoType, int mask, DefaultConstructorMarker marker) {
        // Each set bit in mask replaces the matching argument with its default: 1 brightcove, 2
        // jwPlayer, 4 adParams (empty map), 8 videoCloud, 0x10 videoType.
        this((mask & 1) != 0 ? null : brightcove, (mask & 2) != 0 ? null : jwPlayer, (mask & 4) != 0 ? new HashMap() : adParams,
                (mask & 8) != 0 ? null : videoCloud, (mask & 0x10) != 0 ? null : videoType);
    }

    /**
     * @suppress
     */
    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the content bitmask is 0.
        return 0;
    }

    /**
     * @suppress
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // Each nullable nested object is preceded by an int flag, 0 for null and 1 for present;
        // VideoRenditionsCreator reads the flag before deciding whether to call the nested
        // Creator, so both sides must keep the same order.
        if(this.brightcove == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.brightcove.writeToParcel(out, flags);
        }


        if(this.jwPlayer == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.jwPlayer.writeToParcel(out, flags);
        }

        // The map is written as its size followed by key and value string pairs; the size tells
        // the reader how many pairs to consume.
        out.writeInt(this.adParams.size());
        Map.Entry entry;

        // The loop's update clause writes each value after the body has written its key, giving
        // key then value for every entry. Example: a map {a=1, b=2} is written as 2, then a, 1, b,
        // 2 in the map's iteration order.
        for(Iterator entryIterator = this.adParams.entrySet().iterator(); entryIterator.hasNext(); out.writeString((String)entry.getValue())) {
            entry = (Map.Entry)entryIterator.next();
            out.writeString((String)entry.getKey());
        }

        if(this.videoCloud == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.videoCloud.writeToParcel(out, flags);
        }

        // videoType needs no flag because writeString records null itself and readString returns
        // it as null.
        out.writeString(this.videoType);
    }

    /**
     * A class that contains the Brightcove data
     */
    @Serializable
    public static final class Brightcove implements Parcelable {
        /**
         * The Companion.
         */
        public static final VideoRenditions.Brightcove.Companion Companion = new VideoRenditions.Brightcove.Companion(null);

        /**
         * The CREATOR for parcelable
         */
        public static final Parcelable.Creator<Brightcove> CREATOR = new VideoRenditions.Brightcove.BrightcoveCreator();

        /**
         * Serial element 0, named ad_config_id in the encoded form; nullable.
         */
        private final String adConfigId;

        /**
         * Serial element 1; isPlayable requires it to be non-null and non-blank.
         */
        private final String url;

        /**
         * Serial element 2, named brightcoveId in the encoded form; non-null, with the empty
         * string as its default.
         */
        private final String bcId;

        public Brightcove() {
            // Mask 7 sets all three bits, so adConfigId and url become null and bcId becomes the
            // empty string.
            this(null, null, null, 7, null);
        }

        /**
         * Writes the properties of {@code self} that differ from their defaults (or all, if the encoder asks for defaults).
         *
         * @param self            this
         * @param output          output
         * @param serialDesc      DESC
         */
        public static final void writeSelf(VideoRenditions.Brightcove self, CompositeEncoder output, SerialDescriptor serialDesc) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.adConfigId != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.adConfigId);
            }

            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.url != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.url);
            }

            // bcId is compared with the empty string, its default, so an empty bcId is left out of
            // the output and comes back as the empty string when decoded.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.bcId, "")) {
                output.encodeStringElement(serialDesc, 2, self.bcId);
            }
        }

        /**
        * Returns the ad config ID.
        *
        * @return the String.
        */
        public final String getAdConfigId() {
            return this.adConfigId;
        }

        /**
        * Returns the Brightcove ID.
        *
        * @return the String.
        */
        public final String getUrl() {
            return this.bcId;
        }

        /**
         * Determines whether is playable.
         *
         * @return {@code true} if playable, {@code false} not.
         */
        public final boolean isPlayable() {
            // Both bcId and url must be non-blank, where isBlank is true for empty or
            // whitespace-only text. Example: bcId "123" with url null or "  " gives false; both
            // non-blank gives true.
            return !StringsKt.isBlank(this.bcId) && this.url != null && !StringsKt.isBlank(this.url);
        }

        /**
         * bcId must be non-null; the mask constructor substitutes the empty string when its bit is
         * set.
         */
        public Brightcove(String adConfigId, String url, final String bcId) {
            Intrinsics.checkNotNullParameter(bcId, "bcID");
            this.adConfigId = adConfigId;
            this.url = url;
            this.bcId = bcId;
        }

        public Brightcove(String adConfigId, String url, final String bcId, int mask, DefaultConstructorMarker marker) {
            // Bit 1 selects adConfigId, 2 url and 4 bcId; a set bit replaces the argument with
            // null, null or the empty string respectively.
            this((mask & 1) != 0 ? null : adConfigId, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? "" : bcId);
        }

        /**
         * @suppress
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         *
         * @param other The other object
         * @return {@code true} if equal, {@code false} not.
         */
        @Override
        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof VideoRenditions.Brightcove)) {
                return false;
            } else {
                VideoRenditions.Brightcove that = (VideoRenditions.Brightcove)other;

                // Fields are compared in declaration order with null-tolerant equality, returning
                // false at the first mismatch.
                if(!Intrinsics.areEqual(this.adConfigId, that.adConfigId)) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.url, that.url)) {
                    return false;
                } else return Intrinsics.areEqual(this.bcId, that.bcId);
            }
        }

        /**
         * @suppress
         */
        @Override
        public int hashCode() {
            // Combines the three fields with the usual multiply-by-31 scheme, null counting as 0,
            // so objects equal under equals get equal hashes.
            int result = this.adConfigId == null ? 0 : this.adConfigId.hashCode();
            result = result * 31 + (this.url != null ? this.url.hashCode() : 0);
            result = result * 31 + this.bcId.hashCode();
            return result;
        }

        /**
         * @suppress
         */
        @Override
        public String toString() {
            return "Brightcove(adConfigId=" + this.adConfigId + ", url=" + this.url + ", bcID=" + this.bcId + ")";
        }

        /**
         * @suppress
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Three strings in a fixed order, adConfigId, url, bcId, which BrightcoveCreator reads
            // back in the same order.
            out.writeString(this.adConfigId);
            out.writeString(this.url);
            out.writeString(this.bcId);
        }

        /**
         * Deserialization constructor; seen1 bits 1, 2 and 4 mark adConfigId, url and bcId as
         * read, and an unread field takes its default of null, null or the empty string.
         */
        public Brightcove(int seen1, String adConfigId, String url, String bcId, SerializationConstructorMarker serializationConstructorMarker) {
            if ((seen1 & 1) == 0) { this.adConfigId = null; } else { this.adConfigId = adConfigId; }
            if ((seen1 & 2) == 0) { this.url = null; } else { this.url = url; }
            if ((seen1 & 4) == 0) { this.bcId = ""; } else { this.bcId = bcId; }
        }

        /**
         * Creates Brightcove instances from a parcel.
         */
        public static final class BrightcoveCreator implements Parcelable.Creator {
            @Override
            public final VideoRenditions.Brightcove createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "parcel");
                // Java evaluates arguments left to right, so the three reads land in adConfigId,
                // url and bcId in the order writeToParcel wrote them.
                return new VideoRenditions.Brightcove(in.readString(), in.readString(), in.readString());
            }

            @Override
            public final VideoRenditions.Brightcove[] newArray(int size) {
                return new VideoRenditions.Brightcove[size];
            }
        }

        /**
         * Static nested Companion class.
         */
        public static final class Companion {
            /**
             * Called only from the static Companion field, which passes null as the marker.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Returns the shared generated serializer, through which kotlinx.serialization encodes
             * and decodes Brightcove.
             */
            public final KSerializer serializer() {
                return serializer.INSTANCE;
            }

            private Companion() { }
        }

        /**
         * The generated serializer of Brightcove
         */
        public static final class serializer implements GeneratedSerializer<VideoRenditions.Brightcove> {
            /**
             * The shared instance.
             */
            public static final VideoRenditions.Brightcove.serializer INSTANCE;

            /**
             * Built once in the static block; holds the serial name and the three element names in
             * index order.
             */
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public KSerializer[] childSerializers() {
                // One serializer per element in index order: the first two are wrapped as
                // nullable, while bcId uses the plain string serializer, matching
                // decodeStringElement in deserialize.
                return new KSerializer[] { BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE };
            }

            @Override
            public VideoRenditions.Brightcove deserialize(Decoder decoder) {
                // Locals start as null and seen as 0; an element that never arrives keeps its seen
                // bit clear, so the constructor replaces its null local with the default.
                String bcId = null;
                String url = null;
                String adConfigId = null;
                int seen = 0;

                Intrinsics.checkNotNullParameter(decoder, "decoder");
                boolean next = true;
                SerialDescriptor serialDesc = this.getDescriptor();
                CompositeDecoder output = decoder.beginStructure(serialDesc);
                // A sequential decoder delivers every element in index order, so all three are
                // read directly and seen is set to 7, every bit.
                if (output.decodeSequentially()) {
                    adConfigId = (String)output.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, null);
                    url = (String)output.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
                    bcId = output.decodeStringElement(serialDesc, 2);
                    seen = 7;
                } else {
                    while(next) {
                        // Otherwise indices arrive in any order until the decoder returns -1,
                        // which marks the end of the structure.
                        int index = output.decodeElementIndex(serialDesc);
                        switch(index) {
                        case -1:
                            next = false;
                            break;
                        case 0:
                            adConfigId = (String)output.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, adConfigId);
                            // Setting the bit records that adConfigId arrived, even if its decoded
                            // value was null.
                            seen |= 1;
                            break;
                        case 1:
                            url = (String)output.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, url);
                            seen |= 2;
                            break;
                        case 2:
                            bcId = output.decodeStringElement(serialDesc, 2);
                            seen |= 4;
                            break;
                        default:
                            // An index outside 0 to 2 has no field, so decoding stops with
                            // UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }

                // endStructure is called after either path and before the object is built.
                output.endStructure(serialDesc);
                // seen decides which decoded values are kept: input with only brightcoveId gives
                // seen 4, so adConfigId and url are null and bcId is the decoded string.
                return new VideoRenditions.Brightcove(seen, adConfigId, url, bcId, (SerializationConstructorMarker)null);
            }

            @Override
            public void serialize(Encoder encoder, VideoRenditions.Brightcove value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = this.getDescriptor();
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                // writeSelf writes the elements between beginStructure and endStructure, skipping
                // those at their defaults.
                VideoRenditions.Brightcove.writeSelf(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private serializer() { }

            static {
                // Creates the single instance, which the descriptor below also receives along with
                // an element count of 3.
                VideoRenditions.Brightcove.serializer instance = new VideoRenditions.Brightcove.serializer();
                INSTANCE = instance;

                PluginGeneratedSerialDescriptor pluginDescriptor;
                descriptor = pluginDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.misc.VideoRenditions.Brightcove", instance, 3);

                // These calls fix indices 0, 1 and 2 used by writeSelf and deserialize; the true
                // flag marks each element optional, so input lacking it still decodes.
                pluginDescriptor.addElement("ad_config_id", true);
                pluginDescriptor.addElement("url", true);
                pluginDescriptor.addElement("brightcoveId", true);
            }
        }
    }

    /**
     * A class that contains the JWPlayer data
     */
    @Serializable
    public static final class JWPlayer implements Parcelable {

        /**
         * The Companion.
         */
        public static final VideoRenditions.JWPlayer.Companion Companion = new VideoRenditions.JWPlayer.Companion(null);

        /**
         * The CREATOR for parcelable
         */
        public static final Parcelable.Creator<JWPlayer> CREATOR = new VideoRenditions.JWPlayer.JWPlayerCreator();

        /**
         * Serial element 0 and the only field, so equality, hashing and parcelling all rest on it.
         */
        private final String streamingUrl;

        public JWPlayer() {
            // Mask 1 replaces the argument, leaving streamingUrl null.
            this(null, 1, null);
        }

        /**
         * Writes the properties of {@code self} that differ from their defaults (or all, if the encoder asks for defaults).
         *
         * @param self            this
         * @param output          output
         * @param serialDesc      DESC
         */
        public static final void writeSelf(VideoRenditions.JWPlayer self, CompositeEncoder output, SerialDescriptor serialDesc) {
            // Omitted when null unless the encoder asks for defaults, so a default JWPlayer
            // encodes as an empty structure.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.streamingUrl != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.streamingUrl);
            }

        }

        /**
         * Returns the JWPlayer streaming url.
         *
         * @return the String.
         */
        public final String getStreamingUrl() {
            return this.streamingUrl;
        }

        /**
         * Determines whether is playable.
         *
         * @return {@code true} if playable, {@code false} not.
         */
        public final boolean isPlayable() {
            // Requires a non-null, non-blank URL; for example "" or " " gives false.
            return this.streamingUrl != null && !StringsKt.isBlank(this.streamingUrl);
        }

        public JWPlayer(String streamingUrl) {
            this.streamingUrl = streamingUrl;
        }

        public JWPlayer(String streamingUrl, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : streamingUrl);
        }

        /**
         * @suppress
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         *
         * @param other The other object
         * @return {@code true} if equal, {@code false} not.
         */
        @Override
        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof VideoRenditions.JWPlayer)) {
                return false;
            } else {
                VideoRenditions.JWPlayer that = (VideoRenditions.JWPlayer)other;

                // Two instances are equal exactly when their URLs are equal, two nulls included.
                return Intrinsics.areEqual(this.streamingUrl, that.streamingUrl);
            }
        }

        /**
         * @suppress
         */
        @Override
        public int hashCode() {
            return this.streamingUrl == null ? 0 : this.streamingUrl.hashCode();
        }

        /**
         * @suppress
         */
        @Override
        public String toString() {
            return "JWPlayer(streamingUrl=" + this.streamingUrl + ")";
        }

        /**
         * @suppress
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The parcel holds just this one string, which JWPlayerCreator reads back; null
            // round-trips as null.
            out.writeString(this.streamingUrl);
        }

        public JWPlayer(int seen1, String streamingUrl, SerializationConstructorMarker serializationConstructorMarker) {
            // Bit 1 of seen1 tells whether streamingUrl was read; otherwise it stays null.
            if ((seen1 & 1) == 0) { this.streamingUrl = null; } else { this.streamingUrl = streamingUrl; }

        }

        /**
         * Creates JWPlayer instances from a parcel.
         */
        public static final class JWPlayerCreator implements Parcelable.Creator {
            @Override
            public final VideoRenditions.JWPlayer createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "parcel");
                return new VideoRenditions.JWPlayer(in.readString());
            }

            @Override
            public final VideoRenditions.JWPlayer[] newArray(int size) {
                return new VideoRenditions.JWPlayer[size];
            }
        }

        /**
         * Static nested Companion class.
         */
        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final KSerializer serializer() {
                return serializer.INSTANCE;
            }

            private Companion() { }
        }

        /**
         * The generated serializer of JWPlayer
         */
        public static final class serializer implements GeneratedSerializer<VideoRenditions.JWPlayer> {
            /**
             * The shared instance.
             */
            public static final VideoRenditions.JWPlayer.serializer INSTANCE;

            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public KSerializer[] childSerializers() {
                return new KSerializer[] { BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE) };
            }

            @Override
            public VideoRenditions.JWPlayer deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                boolean next = true;
                int seen = 0;
                String streamingUrl = null;
                SerialDescriptor serialDesc = this.getDescriptor();
                CompositeDecoder output = decoder.beginStructure(serialDesc);
                // The sequential path has only element 0 to read, so one read sets bit 1.
                if (output.decodeSequentially()) {
                    streamingUrl = (String)output.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, null);
                    seen |= 1;

                } else {
                    while (next) {
                        int index = output.decodeElementIndex(serialDesc);
                        // -1 ends the loop; any index other than 0 has no field and throws.
                        if (index == -1) {
                            next = false;
                        } else{
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }

                            streamingUrl = (String) output.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, streamingUrl);
                            seen |= 1;
                        }
                    }
                }

                output.endStructure(serialDesc);
                return new VideoRenditions.JWPlayer(seen, streamingUrl, (SerializationConstructorMarker)null);
            }

            @Override
            public void serialize(Encoder encoder, VideoRenditions.JWPlayer value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = this.getDescriptor();
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                VideoRenditions.JWPlayer.writeSelf(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private serializer() { }

            static {
                VideoRenditions.JWPlayer.serializer instance = new VideoRenditions.JWPlayer.serializer();
                INSTANCE = instance;

                PluginGeneratedSerialDescriptor pluginDescriptor;

                // Serial name plus an element count of 1; the single element "streamingUrl" is
                // added as optional.
                descriptor = pluginDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.misc.VideoRenditions.JWPlayer", instance, 1);

                pluginDescriptor.addElement("streamingUrl", true);

            }
        }
    }

    /**
     * A class that contains the VideoCloud data
     */
    @Serializable
    public static final class VideoCloud implements Parcelable {
        /**
         * The Companion.
         */
        public static final VideoCloud.Companion Companion = new VideoCloud.Companion(null);
        /**
         * The CREATOR for parcelable
         */
        public static final Parcelable.Creator<VideoCloud> CREATOR = new VideoCloud.VideoCloudCreator();

        /**
         * Serial element 0, named brightcoveId in the encoded form; nullable.
         */
        private final String brightcoveId;
        /**
         * Serial element 1; this or brightcoveId being non-blank is enough for isPlayable.
         */
        private final String hlsUrl;

        public VideoCloud() {
            // Mask 3 sets both bits, leaving both fields null.
            this(null, null, 3, null);
        }

        /**
         * Writes the properties of {@code self} that differ from their defaults (or all, if the encoder asks for defaults).
         *
         * @param self            this
         * @param output          output
         * @param serialDesc      DESC
         */
        public static final void writeSelf(VideoCloud self, CompositeEncoder output, SerialDescriptor serialDesc) {
            // Each element is omitted while null unless the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.brightcoveId != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.brightcoveId);
            }

            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.hlsUrl != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.hlsUrl);
            }
        }

        /**
         * Returns the VideoCloud brightcoveId.
         *
         * @return the String.
         */
        public final String getBrightcoveId() {
            return this.brightcoveId;
        }

        /**
         * Returns the VideoCloud hlsUrl.
         *
         * @return the String.
         */
        public final String getHlsUrl() {
            return this.hlsUrl;
        }

        /**
         * Determines whether is playable.
         *
         * @return {@code true} if playable, {@code false} not.
         */
        public final boolean isPlayable() {
            // Unlike Brightcove, one non-blank field is enough. Example: brightcoveId null and
            // hlsUrl "x" gives true; both null or blank gives false.
            return (this.brightcoveId != null && (!StringsKt.isBlank(this.brightcoveId)))
                    || (this.hlsUrl != null && (!StringsKt.isBlank(this.hlsUrl)));
        }

        public VideoCloud(String brightcoveId, String hlsUrl) {
            this.brightcoveId = brightcoveId;
            this.hlsUrl = hlsUrl;
        }

        public VideoCloud(String brightcoveId, String hlsUrl, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : brightcoveId, (mask & 2) != 0 ? null : hlsUrl);
        }

        /**
         * @suppress
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * @suppress
         */
        @Override
        public boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof VideoCloud)) {
                return false;
            } else {
                VideoCloud that = (VideoCloud)other;

                if(!Intrinsics.areEqual(this.brightcoveId, that.brightcoveId)) {
                    return false;
                }

                return Intrinsics.areEqual(this.hlsUrl, that.hlsUrl);
            }
        }

        /**
         * @suppress
         */
        @Override
        public int hashCode() {
            int result = this.brightcoveId == null ? 0 : this.brightcoveId.hashCode();
            // Same multiply-by-31 scheme as Brightcove, with null counting as 0.
            result = result * 31 + (this.hlsUrl == null ? 0 : this.hlsUrl.hashCode());
            return result;
        }

        /**
         * @suppress
         */
        @Override
        public String toString() {
            return "VideoCloud(bcID=" + this.brightcoveId + ", hlsUrl=" + this.hlsUrl + ")";
        }

        /**
         * @suppress
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Order matches VideoCloudCreator: brightcoveId, then hlsUrl.
            out.writeString(this.brightcoveId);
            out.writeString(this.hlsUrl);
        }

        /**
         * Bits 1 and 2 of seen1 mark brightcoveId and hlsUrl as read; an unread field is set to
         * null.
         */
        public VideoCloud(int seen1, String brightcoveId, String hlsUrl, SerializationConstructorMarker serializationConstructorMarker) {
            if ((seen1 & 1) == 0) { this.brightcoveId = null; } else { this.brightcoveId = brightcoveId; }
            if ((seen1 & 2) == 0) { this.hlsUrl = null; } else { this.hlsUrl = hlsUrl; }
        }

        /**
         * Creates VideoCloud instances from a parcel.
         */
        public static final class VideoCloudCreator implements Parcelable.Creator {
            @Override
            public final VideoRenditions.VideoCloud createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "parcel");
                // Arguments are evaluated left to right, so the two reads match the order
                // writeToParcel used.
                return new VideoCloud(in.readString(), in.readString());
            }

            @Override
            public final VideoCloud[] newArray(int size) {
                return new VideoCloud[size];
            }
        }

        /**
         * Static nested Companion class.
         */
        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final KSerializer serializer() {
                return serializer.INSTANCE;
            }

            private Companion() { }
        }

        /**
         * The generated serializer of VideoCloud
         */
        public static final class serializer implements GeneratedSerializer<VideoCloud> {
            /**
             * The shared instance.
             */
            public static final VideoCloud.serializer INSTANCE;

            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public KSerializer[] childSerializers() {
                return new KSerializer[] { BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE) };
            }

            @Override
            public VideoCloud deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                boolean next = true;
                SerialDescriptor serialDesc = this.getDescriptor();
                CompositeDecoder output = decoder.beginStructure(serialDesc);
                String brightcoveId = null;
                String hlsUrl = null;
                int seen = 0;

                // The sequential path reads both elements in index order and sets seen to 3.
                if (output.decodeSequentially()) {
                    brightcoveId = (String)output.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, null);
                    hlsUrl = (String)output.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
                    seen = 3;
                } else {
                    while(next) {
                        int index = output.decodeElementIndex(serialDesc);
                        // The nested ifs send index -1 to the end of the loop, 1 to hlsUrl, 0 to
                        // brightcoveId and anything else to UnknownFieldException.
                        if (index == -1) {
                            next = false;
                        } else if (index != 0) {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }

                            hlsUrl = (String) output.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, hlsUrl);
                            seen |= 2;
                        } else {

                            brightcoveId = (String) output.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, brightcoveId);
                            seen |= 1;
                        }
                    }
                }

                output.endStructure(serialDesc);
                return new VideoCloud(seen, brightcoveId, hlsUrl, (SerializationConstructorMarker)null);
            }

            @Override
            public void serialize(Encoder encoder, VideoCloud value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = this.getDescriptor();
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                VideoCloud.writeSelf(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private serializer() { }

            static {
                VideoCloud.serializer instance = new VideoCloud.serializer();
                INSTANCE = instance;

                PluginGeneratedSerialDescriptor pluginDescriptor;
                // Two elements, added in the index order that writeSelf and deserialize use.
                descriptor = pluginDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.misc.VideoRenditions.VideoCloud", instance, 2);
                pluginDescriptor.addElement("brightcoveId", true);
                pluginDescriptor.addElement("hlsUrl", true);

            }
        }
    }

    /**
     * The serializer
     */
    public static final class $serializer implements GeneratedSerializer<VideoRenditions> {
        /**
         * The shared instance.
         */
        public static final VideoRenditions.$serializer INSTANCE;

        /**
         * Built once in the static block with five elements; shared by every encode and decode.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Element serializers in index order: the three renditions and videoType are nullable,
            // while adParams uses ConfigurationMapSerializer directly, matching
            // decodeSerializableElement for index 2.
            return new KSerializer[] { BuiltinSerializersKt.getNullable(VideoRenditions.Brightcove.serializer.INSTANCE), BuiltinSerializersKt.getNullable(VideoRenditions.JWPlayer.serializer.INSTANCE), ConfigurationMapSerializer.INSTANCE, BuiltinSerializersKt.getNullable(VideoRenditions.VideoCloud.serializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public VideoRenditions deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            boolean next = true;
            int seen = 0;
            String videoType = null;
            VideoRenditions.VideoCloud videoCloud = null;
            // Held as Object because decodeSerializableElement returns it untyped; it is cast to
            // HashMap only when the object is built.
            Object adParamsConfiguration = null;
            VideoRenditions.JWPlayer jwPlayer = null;
            VideoRenditions.Brightcove brightcove = null;
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder output = decoder.beginStructure(serialDesc);
            // The sequential path reads all five elements in index order and sets seen to 31.
            if (output.decodeSequentially()) {
                brightcove = (VideoRenditions.Brightcove)output.decodeNullableSerializableElement(serialDesc, 0, VideoRenditions.Brightcove.serializer.INSTANCE, null);
                jwPlayer = (VideoRenditions.JWPlayer)output.decodeNullableSerializableElement(serialDesc, 1, VideoRenditions.JWPlayer.serializer.INSTANCE, null);
                adParamsConfiguration = output.decodeSerializableElement(serialDesc, 2, ConfigurationMapSerializer.INSTANCE, null);
                videoCloud = (VideoCloud)output.decodeNullableSerializableElement(serialDesc, 3, VideoRenditions.VideoCloud.serializer.INSTANCE, null);
                videoType = (String)output.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, null);
                seen = 31;
            } else {


                while(next) {
                    int index = output.decodeElementIndex(serialDesc);

                    switch(index) {
                        case -1:
                            next = false;
                            break;

                        case 0:
                            brightcove = (VideoRenditions.Brightcove)output.decodeNullableSerializableElement(serialDesc, 0, VideoRenditions.Brightcove.serializer.INSTANCE, brightcove);
                            seen |= 1;
                            break;

                        case 1:
                            jwPlayer = (VideoRenditions.JWPlayer)output.decodeNullableSerializableElement(serialDesc, 1, VideoRenditions.JWPlayer.serializer.INSTANCE, jwPlayer);
                            seen |= 2;
                            break;

                        case 2:
                            adParamsConfiguration = output.decodeSerializableElement(serialDesc, 2, ConfigurationMapSerializer.INSTANCE, adParamsConfiguration);
                            seen |= 4;
                            break;

                        case 3:
                            videoCloud = (VideoCloud)output.decodeNullableSerializableElement(serialDesc, 3, VideoRenditions.VideoCloud.serializer.INSTANCE, videoCloud);
                            seen |= 8;
                            break;

                        case 4:
                            videoType = (String)output.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, videoType);
                            // 16 is the 0x10 bit that the seen constructor checks for videoType.
                            seen |= 16;
                            break;

                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            output.endStructure(serialDesc);
            // If element 2 never arrived the map local is null, but bit 4 of seen is clear, so the
            // constructor substitutes a new empty map instead.
            return new VideoRenditions(seen, brightcove, jwPlayer, (HashMap)adParamsConfiguration, videoCloud, videoType,  null);
        }

        @Override
        public void serialize(Encoder encoder, VideoRenditions value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            VideoRenditions.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        private $serializer() { }

        static {
            VideoRenditions.$serializer instance = new VideoRenditions.$serializer();
            INSTANCE = instance;

            PluginGeneratedSerialDescriptor pluginDescriptor;

            // The serial name and an element count of 5; the count must match the five addElement
            // calls below.
            descriptor = pluginDescriptor = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.misc.VideoRenditions", instance, 5);

            // Elements are added in index order 0 to 4; "jw" is the name encoded input uses for
            // jwPlayer, and all five are optional.
            pluginDescriptor.addElement("brightcove", true);
            pluginDescriptor.addElement("jw", true);
            pluginDescriptor.addElement("adParams", true);
            pluginDescriptor.addElement("videoCloud", true);
            pluginDescriptor.addElement("videoType", true);
        }
    }

    /**
     * Static nested Companion class.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the outer serializer, which delegates to the nested serializers for elements 0,
         * 1 and 3.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        private Companion() { }
    }

    /**
     * Creates VideoRenditions instances from a parcel.
     */
    public static final class VideoRenditionsCreator implements Parcelable.Creator {
        @Override
        public final VideoRenditions createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");

            // Reads mirror writeToParcel exactly: one flag int per nested object, 0 meaning null,
            // otherwise the nested Creator consumes that object's fields.
            VideoRenditions.Brightcove brightcove = (in.readInt() == 0) ? null
                    : VideoRenditions.Brightcove.CREATOR.createFromParcel(in);

            JWPlayer jwPlayer = (in.readInt() == 0) ? null
                    : VideoRenditions.JWPlayer.CREATOR.createFromParcel(in);

            // The map size comes first, then that many key and value pairs.
            int adParamsSize = in.readInt();
            // The count read above is used as the map's initial capacity.
            HashMap adParams = new HashMap(adParamsSize);

            // Example: a size of 2 reads four strings, as key, value, key, value.
            for(int i1 = 0; i1 != adParamsSize; ++i1) {
                String key = in.readString();
                String value = in.readString();

                adParams.put(key, value);
            }

            // videoCloud comes after the map, matching its position in writeToParcel.
            VideoRenditions.VideoCloud videoCloud = (in.readInt() == 0) ? null : VideoRenditions.VideoCloud.CREATOR.createFromParcel(in);
            String videoType = in.readString();
            // Goes through the checking constructor; adParams is never null here because it was
            // created just above.
            return new VideoRenditions(brightcove, jwPlayer, adParams, videoCloud, videoType);
        }

        /**
         * @suppress
         */
        @Override
        public final VideoRenditions[] newArray(int size) {
            return new VideoRenditions[size];
        }
    }
}
