/*
 * Stand-in for the book server that the library downloads from, which can't be had. It runs on
 * this machine and serves the sample library beside it (library/, with its catalogue), plain HTTP
 * and HTTPS on one port, since the app reaches both through the one host string installer_host:
 *   /v<N>/catalogue          the catalogue file
 *   /v<N>/<name>.zip         a zip of the book's files, for free books only
 *   /v<N>/acct_download.php  the zip of the book with that short name for an account (accounts,
 *                            beside library/), or "Result: -1" (book not on the account), "-2"
 *                            (wrong email or password) or "-3" (too many devices)
 *   /v<N>/genpassword.php    "Result: 0" once a new password is set and mailed, over HTTPS only;
 *                            the mail is written to standard output
 * It grants no licence: the zips hold only the book files. HTTPS uses bookserver.p12, whose
 * certificate (for 127.0.0.1 and localhost, the name the app's client looks that address up as)
 * the app trusts through res/raw/mystore.
 */
package bookserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class BookServer {
	private final File library;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final SSLSocketFactory ssl;
	private final ServerSocket server;

	private static final class Account {
		String passwordHash;
		final int maxDevices;
		final List<String> products;
		final List<String> devices = new ArrayList<String>();

		Account(String passwordHash, int maxDevices, List<String> products) {
			this.passwordHash = passwordHash;
			this.maxDevices = maxDevices;
			this.products = products;
		}
	}

	/**
	 * Serves the folder's library/ on 127.0.0.1 at the given port until stop. The accounts file
	 * holds one account a line: email, password, number of devices, short names of the books bought
	 * (comma separated).
	 */
	public static BookServer start(File folder, int port) throws Exception {
		BookServer bookServer = new BookServer(folder, port);
		Thread thread = new Thread(bookServer::acceptAll, "book server");
		thread.setDaemon(true);
		thread.start();
		return bookServer;
	}

	private BookServer(File folder, int port) throws Exception {
		this.library = new File(folder, "library");
		for (String line : Files.readAllLines(new File(folder, "accounts").toPath(), StandardCharsets.UTF_8)) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 4 && !line.startsWith("#"))
				accounts.put(fields[0], new Account(sha1(fields[1]), Integer.parseInt(fields[2]), Arrays.asList(fields[3].split(","))));
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(folder, "bookserver.p12"))) {
			keys.load(in, "bookserver".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "bookserver".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		this.ssl = context.getSocketFactory();
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public void stop() throws Exception {
		server.close();
	}

	private void acceptAll() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				new Thread(() -> serve(socket), "book server request").start();
			} catch (Exception e) {
				// closed by stop
			}
		}
	}

	/**
	 * A connection that opens with a TLS handshake record (0x16) is HTTPS, any other is HTTP.
	 */
	private void serve(Socket plain) {
		try (Socket socket = plain) {
			InputStream in = socket.getInputStream();
			int first = in.read();
			Socket conversation = socket;
			if (first == 0x16) {
				SSLSocket secure = (SSLSocket) ssl.createSocket(new Replayed(socket, first), "127.0.0.1", socket.getPort(), true);
				secure.setUseClientMode(false);
				conversation = secure;
				in = conversation.getInputStream();
			}
			StringBuilder line = new StringBuilder(first == 0x16 || first < 0 ? "" : String.valueOf((char) first));
			String requestLine = null;
			for (int c; (c = in.read()) >= 0;) {
				if (c == '\n') {
					String text = line.toString().trim();
					if (requestLine == null)
						requestLine = text;
					else if (text.isEmpty())
						break;
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			}
			String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
			byte[] body = parts.length > 1 ? answer(parts[1], conversation != socket) : null;
			OutputStream out = conversation.getOutputStream();
			String head = (body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
					+ (body == null ? 0 : body.length) + "\r\nConnection: close\r\n\r\n";
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			response.write(head.getBytes(StandardCharsets.US_ASCII));
			if (body != null)
				response.write(body);
			out.write(response.toByteArray());
			out.flush();
			conversation.close();
		} catch (Exception e) {
			System.err.println("book server: " + e);
		}
	}

	/**
	 * The connection with the byte already read put back in front, for the TLS layer: the one
	 * that Robolectric installs (Conscrypt) can't be handed that byte otherwise.
	 */
	private static final class Replayed extends Socket {
		private final Socket socket;
		private final InputStream in;

		Replayed(Socket socket, int first) throws Exception {
			this.socket = socket;
			this.in = new SequenceInputStream(new ByteArrayInputStream(new byte[] { (byte) first }), socket.getInputStream());
		}

		public InputStream getInputStream() {
			return in;
		}

		public OutputStream getOutputStream() throws IOException {
			return socket.getOutputStream();
		}

		public boolean isConnected() {
			return true;
		}

		public InetAddress getInetAddress() {
			return socket.getInetAddress();
		}

		public int getPort() {
			return socket.getPort();
		}

		public synchronized void close() throws IOException {
			socket.close();
		}
	}

	/**
	 * The body for a path, or null when there is nothing there.
	 */
	private synchronized byte[] answer(String target, boolean secure) throws Exception {
		String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
		Map<String, String> query = new HashMap<String, String>();
		if (target.contains("?"))
			for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0)
					query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		if (!path.matches("/v[0-9]+/[^/]+"))
			return null;
		String file = path.substring(path.indexOf('/', 1) + 1);
		Properties catalogue = catalogue();

		if ("catalogue".equals(file))
			return Files.readAllBytes(new File(library, "catalogue").toPath());
		if ("genpassword.php".equals(file) && secure) {
			Account account = accounts.get(query.get("email"));
			if (account == null)
				return result(-2);
			String password = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
			account.passwordHash = sha1(password);
			System.out.println("Mail to " + query.get("email") + ": your new password is " + password);
			return result(0);
		}
		if ("acct_download.php".equals(file) && secure) {
			Account account = accounts.get(query.get("email"));
			if (account == null || !account.passwordHash.equals(query.get("password")))
				return result(-2);
			String product = query.get("product");
			int number = find(catalogue, "shortName", product);
			if (number < 0 || !"Free".equals(catalogue.getProperty("file" + number + ".premium")) && !account.products.contains(product))
				return result(-1);
			String device = query.get("deviceid");
			if (!account.devices.contains(device)) {
				if (account.devices.size() >= account.maxDevices)
					return result(-3);
				account.devices.add(device);
			}
			String newPassword = query.get("newpassword");
			if (newPassword != null && !newPassword.isEmpty())
				account.passwordHash = newPassword;
			return zip(catalogue.getProperty("file" + number + ".name"));
		}
		if (file.endsWith(".zip")) {
			String name = file.substring(0, file.length() - 4);
			int number = find(catalogue, "name", name);
			return number > 0 && "Free".equals(catalogue.getProperty("file" + number + ".premium")) ? zip(name) : null;
		}
		return null;
	}

	private Properties catalogue() throws Exception {
		Properties catalogue = new Properties();
		for (String line : Files.readAllLines(new File(library, "catalogue").toPath(), StandardCharsets.UTF_8)) {
			String[] pair = line.split("=");
			if (pair.length == 2)
				catalogue.setProperty(pair[0], pair[1]);
		}
		return catalogue;
	}

	/**
	 * The catalogue number of the book whose key ("name" or "shortName") has that value, or -1.
	 */
	private static int find(Properties catalogue, String key, String value) {
		for (int number = 1; catalogue.getProperty("file" + number + ".name") != null; number++)
			if (catalogue.getProperty("file" + number + "." + key, "").equals(value))
				return number;
		return -1;
	}

	/**
	 * The library's files named <name>.<extension>, and the folder <name>/ with what it holds.
	 */
	private byte[] zip(String name) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			File[] files = library.listFiles();
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile() && file.getName().startsWith(name + ".")) {
					add(zip, file, file.getName());
				} else if (file.isDirectory() && file.getName().equals(name)) {
					zip.putNextEntry(new ZipEntry(name + "/"));
					zip.closeEntry();
					for (File inner : file.listFiles())
						add(zip, inner, name + "/" + inner.getName());
				}
			}
		}
		return bytes.toByteArray();
	}

	private static void add(ZipOutputStream zip, File file, String entry) throws Exception {
		zip.putNextEntry(new ZipEntry(entry));
		zip.write(Files.readAllBytes(file.toPath()));
		zip.closeEntry();
	}

	private static byte[] result(int code) {
		return ("Result: " + code).getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * Lower-case hex SHA-1 of the text, as the app sends its passwords.
	 */
	private static String sha1(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
