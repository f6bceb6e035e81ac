package com.android.nir.guide;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.nir.AppStart;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The version check against a local HTTPS server: surefire's hosts file points the update host at
 * 127.0.0.1, and its trust store holds the key pair that keytool made for the server in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
	final AtomicInteger requests = new AtomicInteger();
	String reply;
	HttpsServer server;
	SharedPreferences prefs;

	@Before
	public void startServer() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("www.lamp-maker.example"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/version-test.php", exchange -> {
			requests.incrementAndGet();
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Wsong", Context.MODE_PRIVATE);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	// At start the app fetches the version list, stores each firmware version with its MD5 and
	// marks a newer app version.
	@Test
	public void startStoresANewerVersionAndTheFirmwareVersions() throws Exception {
		reply = "{\"BLifeVersion\":\"2.10.0\",\"UpdateInfo\":\"fixes\",\"1401\":\"01.03.05\",\"1401_md5\":\"a1\","
				+ "\"1402\":\"02.04.07\",\"1402_md5\":\"b2\",\"Bromen01\":\"04.00.01\",\"Bromen01_md5\":\"c3\","
				+ "\"ColorLamp2\":\"05.01.02\",\"ColorLamp2_md5\":\"d4\",\"1402_fw_info\":\"info\","
				+ "\"WarmLamp\":\"03.02.01\",\"WarmLamp_md5\":\"e5\"}";
		AppStart.launch();
		for (int i = 0; i < 100 && !prefs.getBoolean("SoftwareNew", false); i++)
			Thread.sleep(100);
		assertTrue(prefs.getBoolean("SoftwareNew", false));
		assertEquals(1, requests.get());
		assertEquals("2.10.0", prefs.getString("SoftwareVersion", null));
		assertEquals("02.04.07", prefs.getString("1402", null));
		assertEquals("b2", prefs.getString("1402_md5", null));
	}

	// A reply that is not JSON is caught: no version comes back and the stored values stay.
	@Test
	public void replyThatIsNotJsonLeavesTheStoredValues() {
		reply = "<html>busy</html>";
		prefs.edit().putString("1402", "02.04.06").putString("1402_md5", "b1").commit();
		assertNull(StartActivity.fetchRemoteVersion(prefs));
		assertEquals(1, requests.get());
		assertEquals("02.04.06", prefs.getString("1402", null));
		assertEquals("b1", prefs.getString("1402_md5", null));
	}
}
