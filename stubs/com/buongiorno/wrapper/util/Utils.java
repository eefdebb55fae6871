// Stand-in for outside code: the wrapper library's utilities (com.buongiorno.wrapper.util), not shipped
// with this project. Only the called member is written.
package com.buongiorno.wrapper.util;

public final class Utils {

    public static void exit(int status) {
        System.exit(status);
    }
}
