/*
 * Adapts a Brightcove video lookup callback to an RxJava SingleEmitter. A found video completes
 * the Single with onSuccess. A failure completes it with onError carrying a RuntimeException that
 * names the requested ID.
 */
package app.support;

import com.brightcove.player.edge.CatalogError;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.model.Video;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoLoadListener extends VideoListener {
    final SingleEmitter emitter;
    /**
     * Kept only to name the requested video in the error message.
     */
    final String bcID;

    VideoLoadListener(SingleEmitter emitter, String bcID) {
        super();
        this.emitter = emitter;
        this.bcID = bcID;
    }

    @Override // com.brightcove.player.edge.VideoListener
    public void onVideo(Video video) {
        Intrinsics.checkNotNullParameter(video, "video");
        this.emitter.onSuccess(video);
    }

    @Override // com.brightcove.player.edge.VideoListener
    public void onError(List errors) {
        CatalogError catalogError;
        Intrinsics.checkNotNullParameter(errors, "errors");
        SingleEmitter singleEmitter = this.emitter;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Unable to load video with id = ");
        stringBuilder.append(this.bcID);
        stringBuilder.append(", message = ");
        String message;
        // Only the first CatalogError's message is used. An empty list appends the text "null".
        if ((catalogError = (CatalogError) kotlin.collections.CollectionsKt.firstOrNull(errors)) != null) {
            message = catalogError.getMessage();
        } else {
            message = null;
        }
        stringBuilder.append(message);
        // The error is wrapped in a plain RuntimeException, so subscribers get only the message
        // text, not the CatalogError objects.
        singleEmitter.onError(new RuntimeException(stringBuilder.toString()));
    }
}
