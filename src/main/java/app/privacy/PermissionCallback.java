/*
 * Result of the privacy agreement flow, with one method for agreeing and one for refusing.
 */
package app.privacy;

public interface PermissionCallback
{
    void onAgreed();
    
    void onDenied();
}
