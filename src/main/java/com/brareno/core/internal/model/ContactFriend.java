package com.brareno.core.internal.model;

/**
 * Reply value of its endpoint in RequestFactory; read by Gson, not used by the app.
 */
public class ContactFriend {
}
