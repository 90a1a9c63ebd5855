package com.baidu.tts.chainofresponsibility.logger;

/**
 * Stand-in for Baidu TTS's LoggerProxy (not served): whether the synthesizer writes its steps to
 * logcat.
 */
public class LoggerProxy {

    private static volatile boolean printable;

    public static void printable(boolean printable) {
        LoggerProxy.printable = printable;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
