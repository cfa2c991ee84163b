/*
 * Result hook for the async POST tasks: onSuccess gets the body, otherwise onFailure.
 */
package unnamed;

import java.io.IOException;

public interface HttpCallback {
    public void onFailure(IOException e);

    public void onSuccess(String responseContent);
}
