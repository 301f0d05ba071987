/*
 * Holds an HTTP status code, a header list and an optional body stream with its length. The
 * two-argument constructor means no body: length -1 and a null stream. Both constructors leave
 * bytes null.
 */
package app.media2;

import java.io.InputStream;
import java.util.List;

public final class HttpResponse
{
	public final int statusCode;
	public final List<Header> headers;
	
	public final InputStream stream;
	public final int contentLength;
	public final byte[] bytes;
	
	public HttpResponse(int code, List<Header> headers)
	{
		this(code, headers, -1, null);
	}

	public HttpResponse(int code, List<Header> headers, int length, InputStream stream)
	{
		this.statusCode = code;
		this.headers = headers;
		
		this.contentLength = length;
		this.stream = stream;
		this.bytes = null;
	}
}
