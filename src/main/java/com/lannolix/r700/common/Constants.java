/*
 * Defines the broadcast action strings CLEAR_ACTION and ISVIEW_ACTION.
 */
package com.lannolix.r700.common;

public class Constants {
    public interface ACTION {
        public static String CLEAR_ACTION = "action.clear";
        public static String ISVIEW_ACTION = "action.is.view";
    }
}
