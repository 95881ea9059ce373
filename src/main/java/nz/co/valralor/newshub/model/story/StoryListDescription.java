package nz.co.valralor.newshub.model.story;

import android.os.Parcelable;

/**
 * A description of a set of stories.
 */

public interface StoryListDescription extends Parcelable {
}
