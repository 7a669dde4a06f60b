/*
 * Declares a one-method callback whose parameter type is chosen per call.
 */
package ixrirel.app.com.recordo.HelperClasses;

public interface CallbackMethod {

    <T> void callback(T param);
}
