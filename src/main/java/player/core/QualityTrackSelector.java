/*
 * Turns the player's video and audio formats into quality-level and audio-track lists reported
 * through EventSink, and applies later selections through the player facade. setQualityLevels
 * rebuilds qualityLevels in the reverse of QualityLevel's natural order, with each level's track
 * index equal to its list position. selectTrack, indexForBitrate and findQualityLevel read that
 * list, so they find nothing until it has run. selectedIndices is shared by both paths.
 */
package player.core;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Util;
import com.jwplayer.api.json.helpers.AudioTrackJsonHelper;
import com.jwplayer.api.json.helpers.QualityLevelJsonHelper;
import com.jwplayer.pub.api.events.VisualQualityEvent;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.pub.api.media.audio.AudioTrack;

import config.MediaItemConfig;

import messaging.EventSink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import callbacks.PlayerCallback;

import util.LanguageUtils;

/**
 * Manages quality and audio track selections.
 */
public final class QualityTrackSelector implements TrackIndexResolver {
    public final String playerId;
    private final String defaultLanguage;
    public PlayerCallback eventCallback;
    public EventSink eventSink;
    public PlayerFacade player;
    public boolean selectionPending = false;

    private final String autoQualityLabel;
    private LinkedList<QualityLevel> qualityLevels = new LinkedList<>();
    private LinkedList<AudioTrack> audioTrackList = new LinkedList<>();
    /**
     * Slot 0 holds the selected video window index and slot 1 the selected audio index; -1 means
     * not yet set.
     */
    private int[] selectedIndices = {-1, -1};
    private QualityLevelJsonHelper qualityLevelSerializer = new QualityLevelJsonHelper();
    private AudioTrackJsonHelper audioTrackSerializer = new AudioTrackJsonHelper();

    public QualityTrackSelector(PlayerFacade player,
                                EventSink eventSink,
                                String playerId,
                                PlayerCallback eventCallback,
                                MediaItemConfig config) {
        this.eventCallback = eventCallback;
        this.player = player;
        this.eventSink = eventSink;
        this.playerId = playerId;
        this.autoQualityLabel = config.getAutoQualityLabel();
        this.defaultLanguage = config.getDefaultLanguage();
    }

    /**
     * Returns the position of the first format equal on eight fields to ExoPlayer's current audio
     * format, or null when there is no current format or no match. The cast throws unless player
     * is an ExoPlayerFacade.
     */
    private Integer findCurrentAudioIndex(List<Format> audioFormatList) {
        Format currentFormat = ((com.longtailvideo.jwplayer.player.ExoPlayerFacade) this.player).exoPlayer.getAudioFormat();
        if (currentFormat == null) {
            return null;
        }

        int idx = 0;
        for (Format format : audioFormatList) {
            if (
                    format.averageBitrate == currentFormat.averageBitrate &&
                            format.peakBitrate == currentFormat.peakBitrate &&
                            format.sampleRate == currentFormat.sampleRate &&
                            Util.areEqual(format.id, currentFormat.id) &&
                            Util.areEqual(format.label, currentFormat.label) &&
                            Util.areEqual(format.codecs, currentFormat.codecs) &&
                            Util.areEqual(format.sampleMimeType, currentFormat.sampleMimeType) &&
                            Util.areEqual(format.language, currentFormat.language)
            ) {
                return idx;
            }
            idx++;
        }

        return null;
    }

    /**
     * Linear search on exact bitrate; because track indices equal list positions, the result is
     * the first match's position, e.g. 2 if the third level holds that bitrate.
     */
    @Override
    public int indexForBitrate(int bitrateKey) {
        for (int i = 0; i < qualityLevels.size(); i++) {
            QualityLevel level = qualityLevels.get(i);
            if (level.getBitrate() == bitrateKey) return level.getTrackIndex();
        }
        return -1;
    }

    public final QualityLevel findQualityLevel(Format format) {
        for (QualityLevel level : qualityLevels) {
            if (level.getWidth() != format.width || level.getHeight() != format.height) continue;
            // Same rule as setQualityLevels, so a format finds the level built from it: average
            // bitrate, or peak when average is not positive.
            int bitrate = format.averageBitrate > 0 ? format.averageBitrate : format.peakBitrate;
            if (level.getBitrate() == bitrate) return level;
        }
        return null;
    }

    /**
     * Type 0 picks qualityLevels[index] and moves to its playlist position, type 1 passes the
     * audio index straight to the player, and type 2 hands it to eventCallback. Any other type, or
     * a quality index past the list end, does nothing.
     */
    public final void selectTrack(int trackType, int index) {
        // 0 -> video quality, 1 -> audio
        if (trackType == 0 && qualityLevels.size() > index) {
            int windowIndex = qualityLevels.get(index).getPlaylistPosition();
            player.moveMediaItem(0, windowIndex);
            selectedIndices[0] = windowIndex;

            // The current-quality event carries the list index, while selectedIndices stores the
            // format position.
            eventSink.onCurrentQualityChanged(playerId, qualityLevelSerializer.toJsonArray(qualityLevels), index);
            // A level holding -1 as its playlist position gets no visual-quality event.
            if (windowIndex != -1) {
                QualityLevel qualityLevel = qualityLevels.get(index);
                VisualQualityEvent.Reason reason = VisualQualityEvent.Reason.API;
                eventSink.onVisualQuality(playerId, false, qualityLevel, reason.name());
            }

        } else if (trackType == 1) {
            player.moveMediaItem(1, index);
            selectedIndices[1] = index;

        } else if (trackType == 2) {
            eventCallback.onTrackSelected(index);
        }
    }

    public final void setQualityLevels(List<Format> formatList) {
        // Empty input takes the else branch, which leaves qualityLevels unchanged, re-sends them,
        // and reports a 0x0 level with zero bitrate.
        if (formatList.size() > 0) {
            List<QualityLevel> tempLevels = new ArrayList<>();

            // A single format gets no auto entry.
            if (formatList.size() > 1) {
                tempLevels.add((new QualityLevel.Builder()).label(this.autoQualityLabel).build());
            }

            for (int i = 0; i < formatList.size(); i++) {
                Format format = formatList.get(i);
                // Trick-play formats are skipped but i keeps counting, so playlistPosition stays
                // the index in formatList: for [A, trick, B], B gets 2.
                if ((format.roleFlags & C.ROLE_FLAG_TRICK_PLAY) == 0) {
                    int bitrate = format.averageBitrate <= 0 ? format.peakBitrate : format.averageBitrate;
                    QualityLevel level = (new QualityLevel.Builder()).width(format.width).height(format.height).bitrate(bitrate).playlistPosition(i).build();
                    tempLevels.add(level);
                }
            }

            Collections.sort(tempLevels);
            Collections.reverse(tempLevels);
            qualityLevels.clear();

            for (int i = 0; i < tempLevels.size(); i++) {
                // Rebuilding with trackIndex i keeps track index equal to list position, which
                // indexForBitrate relies on.
                qualityLevels.add((new QualityLevel.Builder(tempLevels.get(i))).trackIndex(i).build());
            }

            selectedIndices[0] = player.getNextWindowIndex(0);
            eventSink.onQualityLevels(playerId, qualityLevelSerializer.toJsonArray(qualityLevels));

            int selectedIndex = selectedIndices[0];
            if (selectedIndex >= 0) {
                // selectedIndex indexes formatList directly, e.g. a next window index of 2 looks
                // up the level built from formatList.get(2); the result is null if no level
                // matches.
                QualityLevel quality = this.findQualityLevel(formatList.get(selectedIndex));
                eventSink.onVisualQuality(playerId, true, quality, "initial choice");
            }

        } else {
            eventSink.onQualityLevels(playerId, qualityLevelSerializer.toJsonArray(qualityLevels));

            QualityLevel quality = (new QualityLevel.Builder()).width(0).height(0).bitrate(0).label("0").build();
            eventSink.onVisualQuality(playerId, true, quality, "initial choice");
        }
    }

    public final void setAudioTracks(List<Format> formatList) {
        selectedIndices[1] = player.getNextWindowIndex(1);
        audioTrackList.clear();

        // A match against the format ExoPlayer is playing wins over the next window index when
        // marking the active track.
        Integer selectedIndex = findCurrentAudioIndex(formatList);

        for (int i = 0; i < formatList.size(); i++) {
            Format format = formatList.get(i);

            // The name falls back from label to the language's display name, then to the format
            // id, then to defaultLanguage.
            String name;
            if (format.label != null) {
                name = format.label;
            } else if (format.language != null) {
                name = LanguageUtils.getDisplayName(format.language, defaultLanguage);
            } else {
                name = format.id != null ? format.id : defaultLanguage;
            }

            boolean active;
            if (selectedIndex != null) {
                active = i == selectedIndex;
            } else {
                active = i == selectedIndices[1];
            }

            // The codec string drops the audio/ prefix, so audio/mp4a-latm becomes mp4a-latm.
            AudioTrack track = new AudioTrack(name, format.language, format.sampleMimeType.replace("audio/", ""), active, true);
            audioTrackList.add(track);
        }

        // The reported selection is selectedIndices[1], even when the active flag came from the
        // current-format match.
        eventSink.onAudioTracks(playerId, audioTrackSerializer.toJsonArray(audioTrackList), selectedIndices[1]);
    }
}
