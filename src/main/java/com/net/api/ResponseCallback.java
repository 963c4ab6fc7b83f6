/*
 * Receives the outcome of a request: either the body and status code, or an ApiException.
 */
package com.net.api;

public interface ResponseCallback {
	void onSuccess(String content, int statusCode);
	void onError(ApiException exception);
}
