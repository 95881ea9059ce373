/*
 * Backs the chapter menu. Chapter cues and the current chapter title come from a
 * ChapterRepository, and thumbnails come from a ThumbnailProvider keyed by each cue's start time.
 * Play, pause and seek go out through PlayerActionsDispatcher. Showing the menu pauses playback
 * and hiding it resumes it. Fullscreen changes arrive on the FullscreenEventBus after applyConfig
 * registers the listener, and unregisterListeners removes it. The chapter title flag is recomputed
 * whenever the UI layer or the chapter menu visibility changes, combining the request with the
 * layer's enabled state or its current visibility.
 */
package com.jwplayer.ui.viewmodel;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.actions.PlayerActionsDispatcher;
import com.jwplayer.thumbnails.ThumbnailProvider;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.ui.models.VttCue;
import com.jwplayer.pub.ui.viewmodels.ChaptersViewModel;
import com.jwplayer.ui.chapters.data.ChapterRepository;
import eventbus.FullscreenEventBus;
import eventbus.ViewModelEventBus;
import app.events.FullscreenEventType;

import java.util.List;

public final class ChapterMenuViewModel extends UiViewModel
    implements VideoPlayerEvents.OnFullscreenListener, ChaptersViewModel {
  private final PlayerActionsDispatcher playerActions;
  private ChapterRepository repository;
  /**
   * Starts false and mirrors every FULLSCREEN event received after applyConfig.
   */
  private MutableLiveData<Boolean> fullscreenLiveData = new MutableLiveData<>(false);
  /**
   * Whether the current chapter title should show; only the two visibility setters below write it.
   */
  public MutableLiveData<Boolean> chapterTitleVisibleData = new MutableLiveData<>(false);
  private FullscreenEventBus fullscreenEvents;

  private ThumbnailProvider thumbnailProvider;

  public ChapterMenuViewModel(ViewModelEventBus playerEvents, FullscreenEventBus fullscreenEvents,
                              ChapterRepository repository, ThumbnailProvider thumbnailProvider,
                              PlayerActionsDispatcher playerActions) {
    super(playerEvents);
    this.fullscreenEvents = fullscreenEvents;
    this.repository = repository;
    this.thumbnailProvider = thumbnailProvider;
    this.playerActions = playerActions;
  }

  @Override
  public void applyConfig(PlayerConfig config) {
    super.applyConfig(config);
    fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
  }

  @Override
  public void unregisterListeners() {
    super.unregisterListeners();
    fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
  }

  @Override
  public void release() {
    super.release();
    fullscreenEvents = null;
    thumbnailProvider = null;
  }

  @Override
  public void onFullscreen(FullscreenEvent fullscreenEvent) {
    fullscreenLiveData.setValue(fullscreenEvent.getFullscreen());
  }

  @Override
  public LiveData<List<VttCue>> getChapterList() {
    return repository.chapters;
  }

  @Override
  public LiveData<String> getCurrentChapterTitle() {
    return repository.currentChapterTitle;
  }

  /**
   * Looks up the frame at the cue's start time; release clears thumbnailProvider, so this is meant
   * for use before release.
   */
  @Override
  public Bitmap getThumbnailForChapter(VttCue vttCue){
    return thumbnailProvider.thumbnailAt(vttCue.getStartTime());
  }

  /**
   * Closing the menu hides the layer and resumes playback, the reverse of showChapterMenu, which
   * shows it and pauses.
   */
  @Override
  public void hideChapterMenu() {
    setUiLayerVisibility(false);
    playerActions.play();
  }

  @Override
  public LiveData<Boolean> isChapterTitleVisible() {
    return chapterTitleVisibleData;
  }

  @Override
  public LiveData<Boolean> isFullScreen() {
    return fullscreenLiveData;
  }

  /**
   * Seeks to the cue's start time without changing menu visibility or play state.
   */
  @Override
  public void seekToChapter(VttCue vttCue) {
    playerActions.seek(vttCue.getStartTime());
  }

  @Override
  public void showChapterMenu() {
    setUiLayerVisibility(true);
    playerActions.pause();
  }

  /**
   * A null request counts as false for the title, and a layerEnabled value of false hides the
   * title whatever was asked. Example: visible true with layerEnabled true or unset gives title
   * true; with layerEnabled false it gives false. The base class still receives the original,
   * possibly null, value.
   */
  @Override
  public void setUiLayerVisibility(Boolean visible) {
    boolean valueToSet = false;
    if (visible != null) {
      valueToSet = visible;
    }
    Boolean enabled = layerEnabled.getValue();
    if (enabled != null && !enabled) {
      chapterTitleVisibleData.setValue(false);
    } else {
      chapterTitleVisibleData.setValue(valueToSet);
    }
    super.setUiLayerVisibility(visible);
  }


  /**
   * The title follows the UI layer's current visibility, with null treated as false, unless the
   * menu is explicitly being hidden, in which case the title is forced off. The layer value is
   * read before the base setter runs.
   */
  @Override
  public void setChapterMenuVisible(Boolean visible) {
    Boolean visibility = isUiLayerVisible().getValue();
    boolean valueToSet = false;
    if (visibility != null){
      valueToSet =visibility;
    }
    if (visible != null && !visible) {
      chapterTitleVisibleData.setValue(false);
    } else {
      chapterTitleVisibleData.setValue(valueToSet);
    }
    super.setChapterMenuVisible(visible);
  }

}
