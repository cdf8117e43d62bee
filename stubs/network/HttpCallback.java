/** Stand-in for the outside HTTP client's callback under the name the code uses (README: Stand-ins). */
package network;

import java.io.IOException;

public interface HttpCallback {
    void onFailure(BaseResponse call, IOException e);

    void onResponse(BaseResponse call, OaidProvider response) throws IOException;
}
