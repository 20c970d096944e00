/*
 * Stand-in for the Evernote client's protocol over a transport, which can't be had.
 */
package a.a.a.a;

import a.a.a.b.a_2;

public final class j {
	public final a_2 transport;

	public j(a_2 transport, byte b) {
		this.transport = transport;
	}
}
