/*
 * Extends Firebase Cloud Messaging's service without overriding any callbacks, so the base class
 * handles all messages.
 */
package com.garrolix.libs.android.plugins.login;

import unnamed.AppLogger;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PluginFirebaseMessagingService extends FirebaseMessagingService {

    private static final AppLogger logger = AppLogger.getLogger(PluginFirebaseMessagingService.class);

    /**
     * Android creates services through a public no-argument constructor.
     */
    public PluginFirebaseMessagingService() {}
}
