// Stand-in for the CoCo image picker (com.qw.photo, not served by any registry): GetContent
// "image/*" via the activity's ActivityResultRegistry, copy into cacheDir, report the path.
// A cancel (null Uri) or unreadable content reports nothing.
package com.qw.photo;

import android.net.Uri;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.qw.photo.callback.CoCoAdapter;
import com.qw.photo.pojo.PickResult;
import java.io.File;
import java.io.InputStream;
import java.nio.file.*;
import java.util.concurrent.atomic.AtomicInteger;

public final class CoCo {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final ComponentActivity activity;
    private ActivityResultLauncher<String> launcher;

    private CoCo(ComponentActivity activity) { this.activity = activity; }

    public static CoCo with(ComponentActivity activity) { return new CoCo(activity); }

    public CoCo pick() { return this; }

    public void start(CoCoAdapter<PickResult> callback) {
        launcher = activity.getActivityResultRegistry().register("coco_pick_" + SEQ.incrementAndGet(),
                new ActivityResultContracts.GetContent(), uri -> onResult(uri, callback));
        launcher.launch("image/*");
    }

    private void onResult(Uri uri, CoCoAdapter<PickResult> callback) {
        launcher.unregister();
        if (uri == null) return;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) return;
            File file = File.createTempFile("coco_pick_", ".img", activity.getCacheDir());
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(new PickResult(file.getAbsolutePath()));
        } catch (Exception ignored) {
        }
    }
}
