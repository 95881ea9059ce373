package com.jwplayer.ui.chapters.data;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.ui.models.VttCue;

import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the chapters of the current item.
 */
public class ChapterRepository {
    public final MutableLiveData<List<VttCue>> chapters = new MutableLiveData<>();
    public final MutableLiveData<String> currentChapterTitle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> chapterTitleVisible = new MutableLiveData<>(false);
}
