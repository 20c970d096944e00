/*
 * Stand-in for the sync server that the Synchronise screen sends its record to, which can't be
 * had. It listens on this machine (the app's sync_host string names 127.0.0.1, port 7777) and
 * keeps each record it receives: a connection's bytes up to its end, in the platform charset
 * that the app writes with.
 */
package sync;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SyncListener {
	private final ServerSocket server;
	private final BlockingQueue<String> records = new LinkedBlockingQueue<String>();

	/**
	 * Listens on 127.0.0.1 at the given port until stop.
	 */
	public static SyncListener start(int port) throws Exception {
		SyncListener listener = new SyncListener(port);
		Thread thread = new Thread(listener::acceptAll, "sync listener");
		thread.setDaemon(true);
		thread.start();
		return listener;
	}

	private SyncListener(int port) throws Exception {
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	/**
	 * The next record received, waiting up to the given time; null when none came.
	 */
	public String next(long millis) throws InterruptedException {
		return records.poll(millis, TimeUnit.MILLISECONDS);
	}

	public void stop() throws Exception {
		server.close();
	}

	private void acceptAll() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				InputStream in = socket.getInputStream();
				ByteArrayOutputStream record = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) > 0)
					record.write(buffer, 0, count);
				records.add(new String(record.toByteArray(), Charset.defaultCharset()));
			} catch (Exception e) {
				// closed by stop
			}
		}
	}
}
