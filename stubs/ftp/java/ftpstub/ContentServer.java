/*
 * Stands in for the app's audio content server (the FTP server the download screen logs in to,
 * "ftp.download.example" port 2001), which cannot be had here. Built on Apache FtpServer: it serves
 * a local folder read-only on 127.0.0.1 for the one account the app uses, and keeps a log of the
 * commands it received. The folder holds "bible/Bxx_yyy.dat" (see stubs/ftp/files).
 *
 * Run by itself (from the project root):
 *   mvn -B -o -q test-compile exec:java -Dexec.mainClass=ftpstub.ContentServer -Dexec.classpathScope=test
 * optional arguments: -Dexec.args="<folder> <port>" (defaults stubs/ftp/files 2001).
 */
package ftpstub;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;

public final class ContentServer {

    public static final String USER = "FTP_USER";
    public static final String PASSWORD = "FTP_PASSWORD";

    private final FtpServer server;
    /** Every command received, as "VERB argument" (PASS hidden). */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    public ContentServer(File root, int port) throws FtpException {
        this(root, port, 0);
    }

    /** maxDownloadRate: bytes per second a download may take, 0 for no limit. */
    public ContentServer(File root, int port, int maxDownloadRate) throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(
                new TransferRatePermission(maxDownloadRate, 0)));
        users.save(user);
        factory.setUserManager(users);

        factory.getFtplets().put("log", new DefaultFtplet() {
            @Override
            public FtpletResult beforeCommand(FtpSession session, FtpRequest request)
                    throws FtpException, java.io.IOException {
                String verb = request.getCommand().toUpperCase();
                commands.add(verb.equals("PASS") ? verb : verb
                        + (request.hasArgument() ? " " + request.getArgument() : ""));
                return super.beforeCommand(session, request);
            }
        });
        server = factory.createServer();
    }

    public ContentServer start() throws FtpException {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        File root = new File(args.length > 0 ? args[0] : "stubs/ftp/files");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 2001;
        new ContentServer(root, port).start();
        System.out.println("content server: ftp://127.0.0.1:" + port + " serving " + root.getAbsolutePath()
                + " for " + USER + "; Ctrl-C stops it");
        Thread.currentThread().join();
    }
}
