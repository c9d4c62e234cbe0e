/*
 * Stand-in for the app's web service and socket.io server, which can't be had here. It serves
 * HTTPS on 127.0.0.1 (the JDK's HttpsServer) and socket.io (netty-socketio) on its own port,
 * answering from the store in store.json beside it. Started by the build before the tests
 * (exec-maven-plugin) or alone:  mvn -B -q test-compile exec:exec@standin
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Args: https port, socket port, keystore (PKCS12), its password, store file. */
    public static void main(String[] args) throws Exception {
        int httpsPort = Integer.parseInt(args[0]);
        int socketPort = Integer.parseInt(args[1]);
        Store store = new Store(args[4]);

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        // The socket's answers name the stand-in's files with the HTTPS port, as its HTTPS answers do.
        config.setJsonSupport(new SocketJson(httpsPort));
        SocketIOServer io = new SocketIOServer(config);
        Router router = new Router(store);

        SessionRoutes.register(router, io);
        StartRoutes.register(router, io);
        TranslationRoutes.register(router, io);
        PlayRoutes.register(router, io);
        ChallengeRoutes.register(router, io);
        FriendRoutes.register(router, io);
        QuestionRoutes.register(router, io);
        DocumentRoutes.register(router, io);
        DocumentKindRoutes.register(router, io);
        DocumentKindRoutes.registerReading(router, io);
        CommentRoutes.register(router, io);
        ContentRoutes.register(router, io);
        ExternalWorkRoutes.register(router, io);
        ChatRoutes.register(router, io);
        RankingRoutes.register(router, io);
        LevelRoutes.register(router, io);
        ProfileRoutes.register(router, io);
        ExternalRoutes.register(router, io);
        DownloadRoutes.register(router, io);

        io.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = args[3].toCharArray();
        try (FileInputStream in = new FileInputStream(args[2])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", router);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("stand-in: https://127.0.0.1:" + httpsPort + " socket http://127.0.0.1:" + socketPort);
    }
}
