// Starts the stand-ins for the servers the app can't have: the backend (standin.backend.BackendServer)
// and the payment order server (standin.pay.PayServer). Usage: [backendPort=8080] [payPort=8081]
package standin;

import standin.backend.BackendServer;
import standin.pay.PayServer;

public class Main {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int payPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        new PayServer().start(payPort);
        new BackendServer("http://localhost:" + payPort + "/").start(port);
        System.out.println("backend listening on http://localhost:" + port + "/");
        System.out.println("payment listening on http://localhost:" + payPort + "/");
    }
}
