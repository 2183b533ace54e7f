package com.pelrofen.scanner;

import android.content.Context;

/**
 * Stand-in for the scanner SDK's native recognition engine (com.pelrofen.scanner.ScannerEngine),
 * which is not rebuilt here. The engine's licence key cannot be checked here, so initEngine
 * refuses every key, and recognize fails because the engine is never initialised.
 */
public class ScannerEngine {
    /** initEngine: the licence key is refused. */
    private static final int ERROR_LICENSE = -1;
    /** recognize: the engine is not initialised. */
    private static final int ERROR_NOT_INITIALISED = -2;

    private static int lastThreadId;

    public static String GetVersion() {
        return "stand-in";
    }

    /** A new recognition context for the calling thread; its id is handed to recognize. */
    public static synchronized int initThreadContext() {
        return ++lastThreadId;
    }

    public static void destroyThreadContext(int threadId) {
    }

    public static int initEngine(Context context, String key) {
        return ERROR_LICENSE;
    }

    public static int recognize(int threadId, byte[] imgData, int width, int height, int lineByte, int[] outInfo) {
        return ERROR_NOT_INITIALISED;
    }
}
