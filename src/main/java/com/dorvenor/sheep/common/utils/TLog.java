/*
 * Gathers static logging calls for plain, tagged, levelled, JSON, XML and analytics messages under
 * one tag constant; every body shown is empty, so a call returns without writing anything.
 */
package com.dorvenor.sheep.common.utils;

public class TLog {
    public static final String LOG_TAG = "XIAORIZI";

    public static final void log(String log) {

    }

    public static final void log(String tag, String log) {

    }

    public static final void analytics(String log) {

    }

    public static final void logv(String log) {

    }

    public static final void warn(String log) {

    }

    public static final void error(String log) {

    }

    public static final void json(String log) {

    }

    public static final void xml(String log) {

    }
}
