// Stand-in for Sketch's ImageAttrs (me.panpf:sketch, not served here): the app reads none of the
// shown image's attributes, so it carries none.
package me.panpf.sketch.decode;

public class ImageAttrs {
}
