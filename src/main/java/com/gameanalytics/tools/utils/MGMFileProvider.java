package com.gameanalytics.tools.utils;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the downloaded APKs to the installer (authority "<package>.mgmFileProvider"); its roots are
 * those of res/xml/ing_wrapper_file_paths.xml.
 */
public class MGMFileProvider extends FileProvider {

    public static PathStrategy getPathStrategy(Context context, String authority) {
        Map<String, File> roots = new HashMap<>();
        roots.put("downloads", context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        return new PathStrategy(authority, roots);
    }

    /** The authority and its named root folders. */
    public static final class PathStrategy {
        public final String authority;
        public final Map<String, File> roots;

        public PathStrategy(String authority, Map<String, File> roots) {
            this.authority = authority;
            this.roots = roots;
        }
    }
}
