/*
 * Single-method success callback that carries no result value.
 */
package app.education.doc;

public interface SuccessCallback {
    void onSuccess();
}
