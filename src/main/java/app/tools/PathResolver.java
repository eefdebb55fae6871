package app.tools;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class PathResolver {
    public final String authority;
    public final HashMap roots = new HashMap();

    public PathResolver(String authority) {
        this.authority = authority;
    }

    /**
     * Maps a path of the form /tag/rest to a file under the root registered for tag. For example,
     * /img/a%20b.png with img mapped to /data/x gives /data/x/a b.png.
     */
    public final File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();

        // Searching from index 1 skips the leading slash. A path with no second slash gives -1,
        // and substring throws.
        final int splitIndex = path.indexOf('/', 1);
        final String tag = Uri.decode(path.substring(1, splitIndex));
        path = Uri.decode(path.substring(splitIndex + 1));

        final File root = (File) roots.get(tag);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }

        File file = new File(root, path);
        // Canonicalising resolves ".." segments and links first, so the check below sees the real
        // location: the root itself or a path under it, not a sibling that shares its name's start.
        try { file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }

        if (!file.getPath().equals(root.getPath()) && !file.getPath().startsWith(root.getPath() + File.separator)) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }
}
