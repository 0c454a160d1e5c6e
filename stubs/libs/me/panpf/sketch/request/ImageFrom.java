// Stand-in for Sketch's ImageFrom (me.panpf:sketch, not served here): where a shown image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK, DISK_CACHE, LOCAL, MEMORY_CACHE
}
