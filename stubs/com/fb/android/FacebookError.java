/* Stand-in for the Facebook SDK's error of a request or a sign-in (com.fb.android). */
package com.fb.android;

public class FacebookError extends Throwable {

    public FacebookError(String message) {
        super(message);
    }
}
