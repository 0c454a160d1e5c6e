// Stand-in for Sketch's ErrorCause (me.panpf:sketch, not served here): the image could not be loaded.
package me.panpf.sketch.request;

public enum ErrorCause {
    LOAD_FAILED
}
