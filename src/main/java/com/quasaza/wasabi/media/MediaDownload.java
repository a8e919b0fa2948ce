package com.quasaza.wasabi.media;

import com.quasaza.wasabi.ErrorCodeException;

/**
 * Wraps a native download service; every call passes nativeHandle and turns a nonzero native
 * result into ErrorCodeException via checkResult.
 */
public class MediaDownload {

    /**
     * Zero means no native object; release sets it back to zero so finalize does not release
     * twice.
     */
    private long nativeHandle = 0;

    // -----------------------------------------------------------------------------------------------------------------
    // -- constructor, release --
    // -----------------------------------------------------------------------------------------------------------------

    public MediaDownload() throws ErrorCodeException {
        // The native call returns the handle through a one-element array; if checkResult throws,
        // the handle is never stored.
        long[] handle = new long[1];
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.get(handle));
        this.nativeHandle = handle[0];
    }

    public void release() throws ErrorCodeException {
        // The handle is cleared only after a successful release; if release throws, the field
        // keeps its old value.
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.release(this.nativeHandle));
        this.nativeHandle = 0L;
    }

    @Override
    public void finalize() {
        // Errors during release here are swallowed, because finalize cannot usefully report them.
        if( nativeHandle != 0) {
            try {
                this.release();
                this.nativeHandle = 0;
            } catch (Exception e) {
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -- listener to download events --
    // -----------------------------------------------------------------------------------------------------------------

    public interface Listener {
        /**
         * called whenever the state of download service changed
         *
         * @param service_status status of the download service
         */
        public abstract void state(State service_status);

        /**
         * called to report progress of single content download
         *
         * @param state_content status of the content in download service
         */
        public abstract void progress(ContentStatus state_content);
    }

    /**
     * sets given listener
     * @param listener to report download events
     */
    public void setListener(Listener listener) throws ErrorCodeException, NullPointerException {
        // Null is rejected here in Java; removeListener is the way to clear the listener.
        if (listener == null) throw new NullPointerException("listener must not be null");
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.setListener(this.nativeHandle, listener));
    }

    /**
     * removes currently set listener
     */
    public void removeListener() throws ErrorCodeException {
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.removeListener(this.nativeHandle));
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -- whole download service --
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * pauses  ongoing download if any
     */
    public void pause() throws ErrorCodeException {
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.pause(this.nativeHandle));
    }

    /**
     * resume  ongoing download if any
     */
    public void resume() throws ErrorCodeException {
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.resume(this.nativeHandle));
    }

    /**
     * configurates parameters of the download service
     */
    public void setConstraints(Constraints constraints) throws ErrorCodeException, NullPointerException {
        // Unlike setListener, there is no Java-side null check on constraints, so null goes to
        // native code as is.
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.setConstraints(this.nativeHandle, constraints));
    }

    /**
     * @return current status of download service
     */
    public Status queryStatus() throws ErrorCodeException {
        // Out-parameter array filled by native code; status[0] stays null if it is not filled.
        Status[] status = new Status[1];
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.queryStatus(this.nativeHandle, status));
        return status[0];
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -- download management on the content level --
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * new content is added to the download service queue
     * does nothing if this content already added and not yet finished
     *
     * @param content_id id of content, as defined by wasabi client
     * @param content to download
     */
    public void addContent(String content_id, ContentBase content) throws ErrorCodeException, NullPointerException{
        // Per the contract above, re-adding an unfinished content_id does nothing; content should
        // be a DashContent or SingleFileContent matching its type field.
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.addContent(this.nativeHandle, content_id, content));
    }

    /**
     * remove content from the download service queue
     *
     * @param content_id id of content, as defined by wasabi client
     */
    public void cancelContent(String content_id) throws ErrorCodeException, NullPointerException{
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.cancelContent(this.nativeHandle, content_id));
    }

    /**
     * returns status of previously added content
     *
     * @param content_id id of content, as defined by wasabi client
     * @return status of the content
     */
    public ContentStatus queryContentStatus(String content_id) throws ErrorCodeException, NullPointerException {
        ContentStatus[] status = new ContentStatus[1];
        // Same out-parameter pattern as queryStatus; the result is null if native code fills
        // nothing.
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaDownload.queryContentStatus(this.nativeHandle, content_id, status));
        return status[0];
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -- auxiliary structures --
    // -----------------------------------------------------------------------------------------------------------------

    public enum State {
        /**
         * download service is paused, no download is done
         */
        PAUSED,

        /**
         * download service is running
         */
        RUNNING,
    }

    /**
     * FAILING is temporary, so content may return to IN_PROGRESS; CANCELED and COMPLETED are end
     * states.
     */
    public enum ContentState {
        /**
         * content download didn't start yet
         */
        PENDING,

        /**
         * content download in progress
         */
        IN_PROGRESS,

        /**
         * content download temporoary stalled due to error
         */
        FAILING,

        /**
         * content download was explicitly canceled by clinet
         */
        CANCELED,

        /**
         * all content files downloaded
         */
        COMPLETED,
    }

    public enum SourceType {
        /**
         * MPEG DASH source
         */
        DASH,

        /**
         * regular file source
         */
        SINGLE_FILE,
    }

    /**
     * Native code reads the subclass fields that match type, so type and the concrete class must
     * agree.
     */
    public static class ContentBase {
        /**
         * type of source, according to type field other fields of the class are used
         */
        public SourceType type;

        /**
         * url used as a base to download requested media
         */
        public String url;
    }

    public static class DashContent extends ContentBase {
        /**
         * name of MPD file inside the url
         * if empty, MPD file inside url is expected
         */
        public String media_file_name;

        /**
         * names of tracks inside the url expected in MPD or in MPD with given media_file_name
         * format of patterns to identify matching MPD element see:
         *
         * AdaptationSet:
         * <contentType>/<lang> comares with attributes mimeType/lang of AdaptationSet element
         * e.g. "audio/eng" or "text/*" or "*"
         * in case of string without "/" value passed to both attributes
         *
         * Representation:
         * <mediaType>/<codec>/width/height
         * codec is in short format, e.g. "avc1", "mp4a"
         * width and height are in pixels
         * to skip element put "*"
         * e.g. "audio/mp4a" or "text/*" or "video/avc1/1280/720" or "*"
         */
        public String[] track;

        /**
         * names of subtitles files inside the url expected in MPD or in MPD with given media_file_name
         * format of pattern to identify AdaptationSet is the same as above in tracks
         */
        public String subtitles_file_name;
    }

    public static class SingleFileContent extends ContentBase {
        /**
         * name of regular media file inside the url
         * if empty, first file inside url is expected
         */
        public String media_file_name;
    }

    /**
     * Example: max_bandwidth_bps 2000000 caps the download at 2 Mbit/s, and 0 removes the cap. An
     * int limits this to about 2.1 Gbit/s.
     */
    public static class Constraints {
        /**
         * maximum allowed bandwidth for download, in bits per second
         * 0 means no limit
         */
        public int max_bandwidth_bps;

        /**
         * maximum number of parallel connections for download service, range 1 - 10
         * 0 means unknown and will be replaced by implementation
         */
        public int max_connections;
    }

    /**
     * path is only filled when state is PAUSED; read it only then.
     */
    public static class Status {
        /**
         * current state of download service
         */
        public State state;

        /**
         * current constraints of download service
         */
        public Constraints constraints;

        /**
         * paths to files downloaded by download service
         * [0] root folder
         * [1] package folder
         * [2..N] paths to downloaded files from here
         * filled only if state == PAUSED
         */
        public String[] path;
    }

    /**
     * path is null or unset until content_state reaches COMPLETED.
     */
    public static class ContentStatus {
        /**
         * current status of content download
         */
        public ContentState content_state;

        /**
         * overall percentage of content files already downloaded, range 0..100
         */
        public int downloaded_percentage;

        /**
         * content in the download service queue
         * returns the queued content as added or updated by addContent call
         */
        public ContentBase content;

        /**
         * path to the media file root folder, filled only if content_state == COMPLETED
         */
        public String path;
    }
}
