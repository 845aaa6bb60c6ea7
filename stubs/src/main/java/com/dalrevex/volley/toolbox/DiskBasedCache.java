package com.dalrevex.volley.toolbox;

import java.io.File;

/**
 * Stand-in for the program's copy of Volley: its DiskBasedCache, the real Volley one; the byte
 * argument is unused.
 */
public final class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {

    public DiskBasedCache(File rootDirectory, byte unused) {
        super(rootDirectory);
    }
}
