package rennolix.gps.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import standin.GpsTrackingStandIn;

/**
 * Starts the stand-in of stubs/server for each test and points the app's HTTP at it.
 */
public abstract class StandInHarness {
	protected GpsTrackingStandIn standIn;
	private HttpServer garbage;

	@Before
	public void startStandIn() throws IOException {
		this.standIn = new GpsTrackingStandIn(0);
		proxyTo(this.standIn.port());
	}

	@After
	public void stopStandIn() {
		this.standIn.stop();
		if (this.garbage != null) {
			this.garbage.stop(0);
		}
	}

	protected static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/**
	 * From now on every request is answered with a body that is not XML.
	 */
	protected void proxyToGarbage() throws IOException {
		this.garbage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		this.garbage.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 7);
			exchange.getResponseBody().write("not xml".getBytes());
			exchange.close();
		});
		this.garbage.start();
		proxyTo(this.garbage.getAddress().getPort());
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds.
	 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
