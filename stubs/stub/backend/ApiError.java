// Stand-in for the app's servers (backend stand-in, tests only): a refused request.
package stub.backend;

/**
 * A request the backend refuses: the reply carries this code and message in the API's envelope.
 */
public class ApiError extends Exception {
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
