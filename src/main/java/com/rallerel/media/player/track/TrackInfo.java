/*
 * Wraps a stream's metadata and renders a one-line summary whose fields depend on the track type
 * set after construction.
 */
package com.rallerel.media.player.track;

import com.rallerel.media.player.MediaMeta;

/**
 * 轨道相关信息
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TrackInfo implements ITrackInfo {
    private MediaMeta.StreamMeta track;

    // Type codes read by describe: 1 video, 2 audio, 3 timed text, 4 subtitle; the default 0
    // prints UNKNOWN.
    private int trackType = 0;

    public TrackInfo(MediaMeta.StreamMeta track) {
        this.track = track;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + describe() + "}";
    }

    // Types 1–3 read from track, so it must be non-null for them. Example: type 2 gives "AUDIO,
    // codec, bitrate, sampleRate" with the values joined by ", ", and toString wraps that as
    // "TrackInfo{AUDIO, ...}".
    public String describe() {
        StringBuilder result = new StringBuilder(128);
        switch (trackType) {
            case 1: {
                result.append("VIDEO");
                result.append(", ");
                result.append(track.getCodecName());
                result.append(", ");
                result.append(track.getBitrate());
                result.append(", ");
                result.append(track.getResolution());
            }
            break;
            case 2: {
                result.append("AUDIO");
                result.append(", ");
                result.append(track.getCodecName());
                result.append(", ");
                result.append(track.getBitrate());
                result.append(", ");
                result.append(track.getSampleRate());
            }
            break;
            case 3: {
                result.append("TIMEDTEXT");
                result.append(", ");
                result.append(track.language);
            }
            break;
            case 4: {
                result.append("SUBTITLE");
            }
            break;
            default: {
                result.append("UNKNOWN");
            }
            break;
        }

        return result.toString();
    }

}
