/*
 * Stand-in for the Facebook SDK's request runner (com.fb.android). It sends the real HTTP request
 * on a background thread: a graph path under the address in the system property fb.graph.url, or,
 * with a null path, the old REST call named by the "method" parameter at fb.rest.url.
 */
package com.fb.android;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import twitter4j.HttpClient;
import twitter4j.HttpClientFactory;
import twitter4j.HttpParameter;
import twitter4j.TwitterException;
import twitter4j.auth.NullAuthorization;

public class AsyncFacebookRunner {

    public static final String GRAPH_URL_SETTING = "fb.graph.url";
    public static final String REST_URL_SETTING = "fb.rest.url";

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(String graphPath, RequestListener listener) {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        new Thread() {
            @Override
            public void run() {
                String url = graphPath != null
                        ? System.getProperty(GRAPH_URL_SETTING, "https://graph.facebook.com/") + graphPath
                        : System.getProperty(REST_URL_SETTING, "https://api.facebook.com/restserver.php");
                List<HttpParameter> params = new ArrayList<HttpParameter>();
                params.add(new HttpParameter("access_token", facebook.getAccessToken()));
                params.add(new HttpParameter("format", "json"));
                for (String key : parameters.keySet()) {
                    Object value = parameters.get(key);
                    params.add(value instanceof byte[]
                            ? new HttpParameter(key, key, new ByteArrayInputStream((byte[]) value))
                            : new HttpParameter(key, String.valueOf(value)));
                }
                HttpParameter[] array = params.toArray(new HttpParameter[params.size()]);
                HttpClient client = HttpClientFactory.getInstance();
                try {
                    String response = "POST".equals(httpMethod)
                            ? client.post(url, array, NullAuthorization.getInstance(), null).asString()
                            : client.get(url, array, NullAuthorization.getInstance(), null).asString();
                    listener.onComplete(response, state);
                } catch (TwitterException e) {
                    IOException error = e.getCause() instanceof IOException
                            ? (IOException) e.getCause() : new IOException(e.getMessage());
                    if (error instanceof FileNotFoundException) {
                        listener.onFileNotFoundException((FileNotFoundException) error, state);
                    } else if (error instanceof MalformedURLException) {
                        listener.onMalformedURLException((MalformedURLException) error, state);
                    } else {
                        listener.onIOException(error, state);
                    }
                }
            }
        }.start();
    }

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
