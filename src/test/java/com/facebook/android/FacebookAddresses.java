package com.facebook.android;

/** Points the Facebook SDK's Graph and REST addresses, its settings for them, at the stand-in server. */
public class FacebookAddresses {

    public static void set(String graph, String rest) {
        Facebook.GRAPH_BASE_URL = graph;
        Facebook.RESTSERVER_URL = rest;
    }
}
