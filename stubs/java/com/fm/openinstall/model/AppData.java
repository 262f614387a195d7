// Stand-in for the OpenInstall SDK's AppData (com.fm.openinstall), for running here.
package com.fm.openinstall.model;

/** The link data of one wake-up: the channel code and the bound data (a JSON text). */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel=" + channel + ", data=" + data + "}";
    }
}
