// Stand-in for the app's servers (backend stand-in, tests only): one API method of the local backend.
package stub.backend;

/**
 * Answers one API method. Returns the reply's data (maps, lists, strings, numbers, or null for no
 * data) or throws {@link ApiError} to refuse the request.
 */
public interface ApiHandler {
    Object handle(ApiRequest request) throws ApiError;
}
