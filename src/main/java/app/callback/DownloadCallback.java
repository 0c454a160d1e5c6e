package app.callback;

/** A file download's callback, as ImageManager names it. */
public abstract class DownloadCallback<T> extends FileCallback<T> {
}
