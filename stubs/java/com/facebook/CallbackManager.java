// Stand-in for the Facebook login SDK (stubs/): only the members this app calls.
package com.facebook;

import android.content.Intent;

/**
 * Receives the login screen's activity result; the stand-in login answers at once, so it has
 * nothing left to hand on.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
