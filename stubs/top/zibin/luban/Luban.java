// Stand-in for top.zibin.luban.Luban (Luban image compressor, not served by any registry).
// Compression is not rebuilt: get() hands back the loaded image files themselves, in order.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final List<File> files = new ArrayList<>();

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    /** The files to upload, one for each file loaded; each must exist. */
    public List<File> get() throws IOException {
        List<File> result = new ArrayList<>();
        for (File file : files) {
            if (!file.isFile()) {
                throw new IOException("no image file at " + file);
            }
            result.add(file);
        }
        return result;
    }
}
