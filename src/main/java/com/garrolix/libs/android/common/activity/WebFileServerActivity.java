package com.garrolix.libs.android.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import unnamed.BaseActivity;

/**
 * The plugin's Wi-Fi transfer screen. Nothing in this build opens it; it has the members that
 * UiUpdateTask names.
 */
public class WebFileServerActivity extends BaseActivity {
    public TextView addressText;
    public View connectedPanel;
    public View errorPanel;
    public View extraPanel;
    public ImageView statusIcon;

    /** This device's address on the local network, or null when it has none. */
    public String getLocalIp() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
