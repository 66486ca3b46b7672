/*
 * PPCore.isLoggable compares ordinals, so a configured ERROR suppresses DEBUG output.
 */
package com.brareno.core;

/**
 * SDK log threshold, in rising order. The app passes the ordinal as "log_level".
 */
public enum LogLevel {
    DEBUG, ERROR
}
