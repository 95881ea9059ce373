/*
 * Models a story category that can be decoded and encoded through the nested $serializer, passed
 * between Android components as a Parcelable, and turned into a display colour. Decoding collects
 * the fields it saw into a bit mask and hands that mask to the mask-checking constructor. That
 * constructor rejects input lacking id or name and fills iconUrl and tintColor with "" when they
 * are absent. Encoding goes through write$Self, which leaves those two out when they are "". One
 * shared dashboard instance is recognised by identity, and getColor keeps the parsed tint in a
 * per-instance cache after its first call.
 */
package nz.co.valralor.newshub.model.story;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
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

import nz.co.threenews.R;

@Serializable
public final class Category implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();

    /**
     * Built with mask 12 (4 | 8), so iconUrl and tintColor both become "". isDashboard compares by
     * reference, so only this exact object counts as the dashboard, even though an equal Category
     * built elsewhere passes equals.
     */
    public static final Category dashboard = new Category("", "dashboard", null, null, 12, null);

    private final String id;
    private final String name;
    private final String iconUrl;
    private final String tintColor;

    /**
     * Holds the colour parsed by getColor and stays null until the first call. It is left out of
     * equals, hashCode and parcelling, so a copy recreated from a Parcel parses the tint again.
     */
    private Integer cachedColor;

    // Used by the generated serializer; bits of seen1 mark which fields were present.
    public Category(int seen1, String id, String name, String iconUrl, String tintColor, SerializationConstructorMarker serializationConstructorMarker) {
        // Bits 1 and 2 stand for id and name, the two required elements. For example, seen1 = 5
        // gives 5 & 3 = 1, so the missing-field exception is thrown before any field is set.
        if (3 != (seen1 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.name = name;
        // An absent optional element falls back to "", matching the optional flag the descriptor
        // gives it with addElement(..., true).
        if ((seen1 & 4) == 0) {
            this.iconUrl = "";
        } else {
            this.iconUrl = iconUrl;
        }
        if ((seen1 & 8) == 0) {
            this.tintColor = "";
        } else {
            this.tintColor = tintColor;
        }
        this.cachedColor = null;
    }

    /**
     * id and name are always written. The optional two are written only when they differ from ""
     * or the encoder asks for defaults, and an omitted one decodes back to "" through the mask
     * constructor's fallbacks.
     */
    public static final void write$Self(Category self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.name);
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.iconUrl, ""))
            output.encodeStringElement(serialDesc, 2, self.iconUrl);
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.tintColor, ""))
            output.encodeStringElement(serialDesc, 3, self.tintColor);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The dashboard always gets the pinkishRed resource colour and never touches the cache.
     * Otherwise tintColor is parsed once, with a leading "#" added when it is missing, so "ff0000"
     * becomes "#ff0000". A value that Color.parseColor rejects, such as "" (which becomes "#"),
     * yields black. The result is cached so later calls skip parsing.
     */
    public final int getColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (isDashboard())
            return ContextCompat.getColor(context, R.color.pinkishRed);
        if (this.cachedColor == null) {
            int colour;
            try {
                String tint = tintColor;
                if (!StringsKt.startsWith(tint, "#", false))
                    tint = "#" + tint;
                colour = Color.parseColor(tint);
            } catch (IllegalArgumentException e) {
                colour = Color.BLACK;
            }
            this.cachedColor = colour;
        }
        Integer cachedColor = this.cachedColor;
        // Never null here, because the block above assigns the cache whenever it was empty.
        Intrinsics.checkNotNull(cachedColor);
        return cachedColor.intValue();
    }

    /**
     * An empty id maps to the literal "dashboard", so the dashboard instance, whose id is "",
     * reports that key. Any Category with an empty id does the same, not only the singleton.
     */
    public final String getIdOrDashboard() {
        return id.length() == 0 ? "dashboard" : id;
    }

    public final boolean isDashboard() {
        return this == dashboard;
    }

    /**
     * Main constructor. All four strings must be non-null, and the colour cache starts null.
     */
    public Category(String id, String name, String iconUrl, String tintColor) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(tintColor, "tintColor");
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.tintColor = tintColor;
    }

    // Bits 4 and 8 of the mask select the default "" for iconUrl and tintColor.
    public Category(String id, String name, String iconUrl, String tintColor, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, name, (mask & 4) != 0 ? "" : iconUrl, (mask & 8) != 0 ? "" : tintColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality covers the four string fields only, not the cached colour. hashCode mixes the
        // same four fields with factor 31, so equal objects hash alike.
        if (this == obj) return true;
        if (!(obj instanceof Category)) return false;

        Category category = (Category) obj;

        if (!Intrinsics.areEqual(this.id, category.id)) return false;
        if (!Intrinsics.areEqual(this.name, category.name)) return false;
        if (!Intrinsics.areEqual(this.iconUrl, category.iconUrl)) return false;
        if (!Intrinsics.areEqual(this.tintColor, category.tintColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + iconUrl.hashCode();
        result = 31 * result + tintColor.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The text form is just the name, so the dashboard prints as dashboard.
        return name;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The field order here must match the four readString calls in
        // CategoryCreator.createFromParcel.
        out.writeString(id);
        out.writeString(name);
        out.writeString(iconUrl);
        out.writeString(tintColor);
    }

    public static final class $serializer implements GeneratedSerializer<Category> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Four elements are declared. The boolean in each addElement marks the element as
            // optional, so only id and name are required.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("nz.co.valralor.newshub.model.story.Category", INSTANCE, 4);

            serialDesc.addElement("id", false);
            serialDesc.addElement("name", false);
            serialDesc.addElement("iconUrl", true);
            serialDesc.addElement("tintColor", true);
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
            // One string serializer per element, in descriptor order.
            return new KSerializer<?>[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public Category deserialize(Decoder decoder) {
            String id;
            String name;
            String iconUrl;
            String tintColor;
            int flag;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder decoder2 = decoder.beginStructure(serialDesc);
            String str = null;
            // Sequential mode reads all four elements in order and marks them all present with
            // flag 15 (binary 1111), so the constructor's required-field check passes.
            if (decoder2.decodeSequentially()) {
                id = decoder2.decodeStringElement(serialDesc, 0);
                name = decoder2.decodeStringElement(serialDesc, 1);
                iconUrl = decoder2.decodeStringElement(serialDesc, 2);
                tintColor = decoder2.decodeStringElement(serialDesc, 3);
                flag = 15;
            } else {
                String name2 = null;
                String iconUrl2 = null;
                String tintColor2 = null;
                flag = 0;
                int i = 1;
                // Otherwise elements arrive in any order and each index sets its bit in flag. An
                // index of -1 ends the loop, and any index outside 0 to 3 raises
                // UnknownFieldException.
                while (i != 0) {
                    int index = decoder2.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            i = 0;
                            break;
                        case 0:
                            str = decoder2.decodeStringElement(serialDesc, 0);
                            flag |= 1;
                            break;
                        case 1:
                            name2 = decoder2.decodeStringElement(serialDesc, 1);
                            flag |= 2;
                            break;
                        case 2:
                            iconUrl2 = decoder2.decodeStringElement(serialDesc, 2);
                            flag |= 4;
                            break;
                        case 3:
                            tintColor2 = decoder2.decodeStringElement(serialDesc, 3);
                            flag |= 8;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
                tintColor = tintColor2;
                iconUrl = iconUrl2;
                name = name2;
                id = str;
            }
            decoder2.endStructure(serialDesc);
            // The mask constructor checks flag and applies defaults for the optional fields that
            // were not seen.
            return new Category(flag, id, name, iconUrl, tintColor, null);
        }

        @Override
        public void serialize(Encoder encoder, Category value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // write$Self does the per-field work between beginStructure and endStructure.
            Category.write$Self(value, output, serialDesc);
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
         * Returns the shared $serializer instance used to encode and decode Category values.
         */
        public final KSerializer<Category> serializer() {
            return $serializer.INSTANCE;
        }

        private Companion() {
        }
    }

    public static final class CategoryCreator implements Parcelable.Creator<Category> {
        @Override
        public final Category createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the four strings in the order writeToParcel wrote them.
            return new Category(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Category[] newArray(int i) {
            return new Category[i];
        }
    }
}
