/*
 * Inflates and binds a story row in one of three layouts, each paired with the pixel size
 * requested for its image. create inflates the variant's layout, and the constructor finds the
 * views by id and wires the play button once. bind stores the category and story that the click
 * handler later reads, so a click before the first bind does nothing. The image url is built from
 * the variant's dimension resources, and Glide loads it into the image view.
 */
package cards;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppUtilsKt;
import app.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.welveza.android.widget.TextView;

import nz.co.valralor.newshub.analytic.Tracker;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.ui.video.JWVideoPlayerActivity;
import nz.co.valralor.newshub.ui.video.VideoPlayerActivity;
import nz.co.threenews.R;

/**
 * One story row of a category list: image, title and age. A story with a playable video shows a
 * play button that starts the video screen for the list's category.
 */
public class StoryCardView extends RecyclerView.ViewHolder {

    /**
     * Each variant names a layout plus the dimension resources for its image width and height;
     * every layout needs storyCard_play, since the constructor dereferences it.
     */
    public enum Variant {
        HERO(R.layout.view_story_card_hero, R.dimen.storyCard_heroImageWidth, R.dimen.storyCard_heroImageHeight),
        IMAGE(R.layout.view_story_card_image, R.dimen.storyCard_imageWidth, R.dimen.storyCard_imageHeight),
        DETAILS_SMALL(R.layout.view_story_card_details_small, R.dimen.storyCard_smallImageWidth, R.dimen.storyCard_smallImageHeight);

        final int layoutId;
        final int imageWidthId;
        final int imageHeightId;

        Variant(int layoutId, int imageWidthId, int imageHeightId) {
            this.layoutId = layoutId;
            this.imageWidthId = imageWidthId;
            this.imageHeightId = imageHeightId;
        }
    }

    /**
     * Typed as View but cast to ImageView in bind, so each layout's storyCard_image must be an
     * ImageView.
     */
    public final View imageView;

    private final TextView titleView;

    private final TextView timeView;

    private final View playButton;

    private final Variant variant;

    /**
     * Null until bind runs; the play click passes it to the video screen and its tracking source.
     */
    private CategoryId categoryId;

    /**
     * Null until bind runs, which onPlayClicked checks first.
     */
    private StoryItem story;

    private StoryCardView(View itemView, Variant variant) {
        super(itemView);
        this.variant = variant;
        imageView = itemView.findViewById(R.id.storyCard_image);
        titleView = itemView.findViewById(R.id.storyCard_title);
        timeView = itemView.findViewById(R.id.storyCard_time);
        playButton = itemView.findViewById(R.id.storyCard_play);
        // Set once; holders are reused, so the handler reads whatever bind stored last rather than
        // values fixed at creation.
        playButton.setOnClickListener(this::onPlayClicked);
    }

    public static StoryCardView create(ViewGroup parent, Variant variant) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row, while parent
        // still supplies the layout params.
        return new StoryCardView(LayoutInflater.from(parent.getContext()).inflate(variant.layoutId, parent, false), variant);
    }

    public void bind(CategoryId categoryId, StoryItem story) {
        this.categoryId = categoryId;
        this.story = story;
        final Context context = itemView.getContext();
        final Resources res = context.getResources();
        titleView.setText(story.getTitle());
        timeView.setText(AppUtilsKt.formatTimestamp(context, story.getPublishedDate(), false));
        // Shown only for stories with video, which is the same test onPlayClicked repeats.
        ViewUtils.setVisible(story.hasVideo(), playButton);
        // A blank image url gives null, and the placeholder stays.
        final String imageUrl = AppUtilsKt.buildImageUrlOrNull(story.getFullImageUrl(),
                res.getDimensionPixelSize(variant.imageWidthId), res.getDimensionPixelSize(variant.imageHeightId));
        // Glide ties the request to this view, so rebinding a recycled row replaces the earlier
        // load.
        Glide.with(imageView).load(imageUrl).placeholder(R.drawable.story_card_placeholder).into((ImageView) imageView);
    }

    // Starts the story's video as the article page does, tracked as played from this category.
    private void onPlayClicked(View view) {
        // Covers a click before any bind and keeps the hasVideo rule even if the button is shown.
        if (story == null || !story.hasVideo()) {
            return;
        }
        final Context context = view.getContext();
        final Tracker.VideoSource source = new Tracker.VideoSource.CategoryPage(categoryId);
        // JW Player stories open JWVideoPlayerActivity and others VideoPlayerActivity; both get
        // the same category, article id and source.
        if (story.isJwPlayer()) {
            context.startActivity(JWVideoPlayerActivity.Companion.createIntent(context,
                    new JWVideoPlayerActivity.ArticleVideo(categoryId, story.getArticleId(), source)));
        } else {
            context.startActivity(VideoPlayerActivity.Companion.createIntent(context,
                    new VideoPlayerActivity.Arguments.ArticleVideo(categoryId, story.getArticleId(), source)));
        }
    }
}
