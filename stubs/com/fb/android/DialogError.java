/* Stand-in for the Facebook SDK's error of the sign-in dialog (com.fb.android). */
package com.fb.android;

public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
