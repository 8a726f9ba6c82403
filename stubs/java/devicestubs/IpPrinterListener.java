// Stand-in for a network (IP) receipt printer: a TCP listener on localhost that keeps the bytes it receives.
package devicestubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

public class IpPrinterListener {

    private final int port;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private ServerSocket serverSocket;

    public IpPrinterListener(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::accept, "ip-printer-listener");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** What was received so far, read as the printer's default code page (437: £ is 0x9C). */
    public String received() {
        synchronized (bytes) {
            return new String(bytes.toByteArray(), Charset.forName("IBM437"));
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept(); InputStream in = socket.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    synchronized (bytes) {
                        bytes.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // closed by stop(), or the sender dropped the connection
            }
        }
    }
}
