/*
 * Stand-in for the Tumblr client library net.apslope.tumbl, which no registry serves: only the
 * members that the app calls. postToTumblr really sends the photo post, a multipart POST, to the
 * write address in the system property tumbl.write.url.
 */
package net.apslope.tumbl;

import java.io.File;

import twitter4j.HttpClientFactory;
import twitter4j.HttpParameter;
import twitter4j.TwitterException;
import twitter4j.auth.NullAuthorization;

public class PhotoPost {

    public static final String WRITE_URL_SETTING = "tumbl.write.url";
    public static final String DEFAULT_WRITE_URL = "https://www.tumblr.com/api/write";

    private String email;
    private String password;
    private File sourceFile;
    private String caption = "";
    private String tags = "";

    public void setCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /** Sends the post and returns the HTTP status, or -1 when no answer came. */
    public int postToTumblr() {
        HttpParameter[] params = {
                new HttpParameter("email", email),
                new HttpParameter("password", password),
                new HttpParameter("type", "photo"),
                new HttpParameter("caption", caption),
                new HttpParameter("tags", tags),
                new HttpParameter("data", sourceFile) };
        try {
            return HttpClientFactory.getInstance()
                    .post(System.getProperty(WRITE_URL_SETTING, DEFAULT_WRITE_URL), params, NullAuthorization.getInstance(), null)
                    .getStatusCode();
        } catch (TwitterException e) {
            return e.getStatusCode();
        }
    }
}
