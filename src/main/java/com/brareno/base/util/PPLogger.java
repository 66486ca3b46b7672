/*
 * Interface only: w and e accept a bare Throwable, a plain message, a format with arguments, or a
 * message with a Throwable and optional arguments, while d and i take only a format with
 * arguments.
 */
package com.brareno.base.util;

/**
 * Tagged logger. Messages are String.format patterns filled with the trailing arguments.
 */
public interface PPLogger {

    void d(String format, Object... objs);

    void i(String format, Object... objs);

    void w(Throwable throwable);

    void w(String format);

    void w(String format, Object... objs);

    void w(String format, Throwable throwable);

    void w(String format, Throwable throwable, Object... objs);

    void e(Throwable throwable);

    void e(String format);

    void e(String format, Object... objs);

    void e(String format, Throwable throwable);

    void e(String format, Throwable throwable, Object... objs);
}
