/*
 * Apache HTTP client whose connection manager registers plain http on port 80 and https on port
 * 443. The https socket factory uses a BKS keystore, read from a raw resource, as its trust store,
 * and it checks host names strictly. The context is kept so that this resource can be opened.
 */
package com.obtevio.bible_le.util;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

import com.obtevio.bible_le.R;

public final class SslHttpClient extends DefaultHttpClient {
	private Context context;

	public SslHttpClient(Context context) {
		this.context = context;
	}

	private SSLSocketFactory createSslSocketFactory() {
		try {
			KeyStore trusted     = KeyStore.getInstance("BKS");
			InputStream in       = context.getResources().openRawResource(R.raw.mystore);

			try {
				trusted.load(in, "KEYSTORE_PASSWORD".toCharArray());
			}
			finally {
				// Closing the stream in finally releases it even when load throws.
				in.close();
			}

			SSLSocketFactory ssl = new SSLSocketFactory(trusted);
			ssl.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

			return ssl;
		}
		catch (Exception e) {
			// Any failure, such as an unsupported keystore type or an unreadable resource,
			// surfaces as an unchecked AssertionError.
			throw new AssertionError(e);
		}
	}

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();

		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", createSslSocketFactory(), 443));

		return new SingleClientConnManager(getParams(), registry);
	}
}
