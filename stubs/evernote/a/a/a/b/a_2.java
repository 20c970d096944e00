/*
 * Stand-in for the Evernote client's HTTP transport, which can't be had: it keeps the service URL
 * that EvernoteSync reads from its strings; the service it reaches is com.a.a.Service.
 */
package a.a.a.b;

public final class a_2 {
	public final String url;

	public a_2(String url) {
		this.url = url;
	}
}
