/*
 * Only one service, GOOGLEPLAY, is defined here.
 */
package com.brareno.core.model;

/**
 * Social service whose connection state PPDelegate.onSnsConnectStatusChanged reports.
 */
public enum SnsService {
    GOOGLEPLAY
}
