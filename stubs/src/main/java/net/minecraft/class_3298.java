// Stand-in for Minecraft's Resource (class_3298): only what this mod calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class class_3298 {
    private final URL url;

    public class_3298(URL url) { this.url = url; }

    public InputStream method_14482() throws IOException { return url.openStream(); }

    public URL url() { return url; }
}
