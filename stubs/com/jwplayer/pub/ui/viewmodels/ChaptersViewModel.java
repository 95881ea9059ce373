package com.jwplayer.pub.ui.viewmodels;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.jwplayer.pub.ui.models.VttCue;

import java.util.List;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public interface ChaptersViewModel {
    LiveData<List<VttCue>> getChapterList();

    LiveData<String> getCurrentChapterTitle();

    Bitmap getThumbnailForChapter(VttCue cue);

    void hideChapterMenu();

    LiveData<Boolean> isChapterTitleVisible();

    LiveData<Boolean> isFullScreen();

    void seekToChapter(VttCue cue);

    void showChapterMenu();
}
