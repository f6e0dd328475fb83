// Stand-in for CoCo's PickResult (com.qw.photo, not served by any registry).
package com.qw.photo.pojo;

public final class PickResult {
    /** Absolute path of the local copy of the picked image. */
    public final String localPath;

    public PickResult(String localPath) { this.localPath = localPath; }
}
