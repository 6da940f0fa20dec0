/*
 * Prefixes log messages with the simple class name and method name of the caller, then sends them
 * to Android Log or standard output under one tag. Every public method is gated on the DEBUG
 * constant, which is false, so as written none of them logs and createMessage is never reached.
 */
package cn.brivevan.sgedu;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtil";
    public static final boolean DEBUG = false;

    public static void v(String msg) {
        if(DEBUG) {
            Log.v(TAG, createMessage(msg));
        }
    }

    public static void d(String msg) {
        if(DEBUG) {
            Log.d(TAG, createMessage(msg));
        }
    }

    public static void i(String msg) {
        if(DEBUG) {
            Log.i(TAG, createMessage(msg));
        }
    }

    public static void w(String msg) {
        if(DEBUG) {
            Log.w(TAG, createMessage(msg));
        }
    }

    public static void e(String msg) {
        if(DEBUG) {
            Log.e(TAG, createMessage(msg));
        }
    }

    public static void wtf(String msg) {
        if(DEBUG) {
            Log.wtf(TAG, createMessage(msg));
        }
    }

    public static void println(String msg) {
        if(DEBUG) {
            System.out.println(createMessage(msg));
        }
    }

    private static String createMessage(String msg) {
        // Index 0 is createMessage, 1 is the public LogUtils method and 2 is its caller; reaching
        // createMessage through any other call depth would name the wrong frame.
        StackTraceElement targetElement = new Throwable().getStackTrace()[2];
        String className = targetElement.getClassName();
        // Example: cn.brivevan.sgedu.MainActivity$1 in onSuccess with "ok" gives
        // "MainActivity$1.onSuccess(): ok".
        String classNameInfo = className.substring(className.lastIndexOf(".") + 1);
        String methodName = targetElement.getMethodName();
        return classNameInfo + "." + methodName + "(): " + msg;
    }

}
