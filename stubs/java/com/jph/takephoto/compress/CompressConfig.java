// Stand-in for the TakePhoto library's CompressConfig (com.jph.takephoto, not served): the
// compression settings; the stand-in TakePhoto hands back its placeholder uncompressed.
package com.jph.takephoto.compress;

public class CompressConfig {

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }
}
