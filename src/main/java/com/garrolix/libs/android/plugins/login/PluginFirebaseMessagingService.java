package com.garrolix.libs.android.plugins.login;

import log.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PluginFirebaseMessagingService extends FirebaseMessagingService {

    private static final Logger logger = Logger.getLogger(PluginFirebaseMessagingService.class);

    /**
     * Android creates services reflectively, so this constructor must stay public and no-argument.
     */
    public PluginFirebaseMessagingService() {}
}
