package com.lannolix.r700.common;

public class Util {
    /**
     * The current time in epoch seconds.
     */
    public static int getTimeStamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
