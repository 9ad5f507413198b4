/*
 * A single callback, called once per request with whatever the task returns.
 */
package pms.ciestosolutions.com.AsyncTask;

/**
 * Callback of a server request. It gets the reply's body on the main thread, or an empty string
 * when the request failed.
 */
public interface MyAsyncInterface {

    void MyAsyncInterfaceMethod(String result);
}
