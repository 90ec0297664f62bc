/*
 * Receives the grant results delivered for one permission request.
 */
package app.permission.ui;

public abstract class GrantResultCallback {
    public abstract void onResult(int[] grantResults);
}
