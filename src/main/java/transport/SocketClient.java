/*
 * Abstract base that owns one client Socket and its two streams. connect resolves the host,
 * creates an unconnected socket from socketFactory, applies any buffer sizes, connects with
 * connectTimeout, then setStreams applies soTimeout and caches the streams. disconnect closes and
 * clears all three. The no-argument setters only store fixed values, which take effect at the next
 * connect.
 */
package transport;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

public abstract class SocketClient {
    private static final SocketFactory defaultSocketFactory = SocketFactory.getDefault();
    private static final ServerSocketFactory defaultServerSocketFactory = ServerSocketFactory.getDefault();
    /**
     * Milliseconds; 0 makes Socket.connect wait with no time limit.
     */
    protected int connectTimeout = 0;
    /**
     * -1 means unset, so connect leaves the platform's buffer size alone.
     */
    int receiveBufferSize = -1;
    int sendBufferSize = -1;
    protected Socket s = null;
    protected InputStream input = null;
    protected OutputStream output = null;
    protected int soTimeout = 0;
    protected int defaultPort = 0;
    protected SocketFactory socketFactory = defaultSocketFactory;
    protected ServerSocketFactory serverSocketFactory = defaultServerSocketFactory;

    /**
     * Swallows IOException so disconnect still reaches every later close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Must run only after the socket has connected, because socket streams cannot be obtained
     * before that.
     */
    protected void setStreams() throws IOException {
        s.setSoTimeout(soTimeout);
        input = s.getInputStream();
        output = s.getOutputStream();
    }

    public final void connect(String host, int port) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        this.s = this.socketFactory.createSocket();
        // Sizes are set before connect so they govern the new connection.
        if (this.receiveBufferSize != -1) {
            this.s.setReceiveBufferSize(this.receiveBufferSize);
        }
        if (this.sendBufferSize != -1) {
            this.s.setSendBufferSize(this.sendBufferSize);
        }
        this.s.connect(new InetSocketAddress(address, port), this.connectTimeout);
        setStreams();
    }

    public final boolean isSameHost(Socket socket) {
        // Compares remote addresses and throws NullPointerException when this client has no
        // socket.
        return socket.getInetAddress().equals(this.s.getInetAddress());
    }

    public void disconnect() {
        Socket socket = this.s;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        closeQuietly(this.input);
        closeQuietly(this.output);
        // Clearing s makes isConnected return false.
        this.s = null;
        this.input = null;
        this.output = null;
    }

    public final boolean isConnected() {
        Socket socket = this.s;
        return socket == null ? false : socket.isConnected();
    }

    public final void setDefaultPort() {
        this.defaultPort = 21;
    }

    public final void setDefaultTimeout() {
        // Only stored here; the socket picks it up in setStreams on the next connect.
        this.soTimeout = 10000;
    }

    public final void setReceiveBufferSize() {
        this.receiveBufferSize = 16384;
    }

    public final InetAddress getLocalAddress() {
        return this.s.getLocalAddress();
    }

    public final InetAddress getRemoteAddress() {
        return this.s.getInetAddress();
    }

    public final void setConnectTimeout() {
        this.connectTimeout = 10000;
    }
}
