// Stand-in for Sketch's CancelCause (me.panpf:sketch, not served here): the stand-in's Glide loads
// report no cancellation, so no cause is ever given.
package me.panpf.sketch.request;

public enum CancelCause {
}
