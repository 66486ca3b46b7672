/*
 * Describes a plain GET of an absolute URL whose body is saved to a File, with no auth and no
 * added service parameters. RequestProcessor.execV2 uses the URL unchanged, and
 * FileGetRequestHandler produces the File.
 */
package com.brareno.core.internal.request;

import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.request.dto.UrlFile;

import java.io.File;

public class UrlFileGetRequest implements UrlRequest<UrlFile, File> {

	private String url;

	public UrlFileGetRequest(String url) {
		this.url = url;
	}

	@Override
	public String getRawUrl() {
		return url;
	}

	@Override
	public UrlFile handleResponse(File response) throws Exception {
		return new UrlFile(response, url);
	}

	@Override
	public ApiAuthType getAuthType() {
		return ApiAuthType.NO_AUTH;
	}

	@Override
	public boolean isExternalRequest() {
		return true;
	}

	@Override
	public RequestScheme getScheme() {
		return RequestScheme.HTTP;
	}

	@Override
	public boolean isStaticRequest() {

		return false;
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	@Override
	public PPHandler<File> getRequestHandler() {
		return new FileGetRequestHandler();
	}

}
