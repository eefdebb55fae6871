package app.tools;

import java.util.ArrayList;
import java.util.List;

/** config.design: drawable entry names the server replaces by "<baseUrl><name>.png". */
public final class AssetsConfig {
    public static List assetNames = new ArrayList();
    public static String baseUrl = "";
}
