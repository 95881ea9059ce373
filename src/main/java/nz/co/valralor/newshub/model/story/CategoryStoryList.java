/*
 * Describes the story list for one category as a Parcelable pair of CategoryId and title. It is
 * built from a Category by taking that category's id variant and its name. The id is parcelled
 * with writeParcelable and the title with TextUtils, and the creator reads them back in that
 * order.
 */
package nz.co.valralor.newshub.model.story;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryStoryList implements StoryListDescription {
    public static final Parcelable.Creator<CategoryStoryList> CREATOR = new CategoryStoryListCreator();
    private final CategoryId id;
    private final CharSequence title;

    /**
     * Public route to the private constructor, used by CategoryStoryListCreator; the marker
     * argument is ignored.
     */
    public CategoryStoryList(CategoryId id, CharSequence title, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, title);
    }

    private CategoryStoryList(CategoryId id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public CategoryStoryList(Category category) {
        this(CategoryId.factory.of(category), category.getName());
    }

    public CategoryId getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // writeParcelable records the concrete class, so readParcelable can rebuild either a
        // Dashboard or an Other.
        out.writeParcelable(id, i);
        TextUtils.writeToParcel(title, out, i);
    }

    public static final class CategoryStoryListCreator implements Parcelable.Creator<CategoryStoryList> {
        @Override
        public final CategoryStoryList createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The class loader lets readParcelable find the CategoryId classes. The id must be
            // read before the title to match the write order.
            return new CategoryStoryList((CategoryId) parcel.readParcelable(CategoryStoryList.class.getClassLoader()),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), null);
        }

        @Override
        public final CategoryStoryList[] newArray(int i) {
            return new CategoryStoryList[i];
        }
    }
}
