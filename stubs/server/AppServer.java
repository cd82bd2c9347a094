// Stand-in for the app's server, which can't be had here: serves every *.aspx path that the app
// calls over https (port 443), with parameters from the query and a POST's form body, and the
// connectivity check GET / over http (port 80), computing each reply from the parents and children
// that it loads from a data file and keeps in memory.
// Run: java stubs/server/AppServer.java [data file] [PKCS12 key store, password changeit]
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
    record Parent(int id, String email, String password, String mobile, String name) {}

    /** A child's mobile as its parent added it; status is "waiting" until a phone links by its PIN. */
    static class Child {
        int id, parentId;
        String name, mobile, pin, status, imei = "", simUid = "";
    }

    static final List<Parent> parents = new ArrayList<>();
    static final List<Child> children = new ArrayList<>();
    static final List<String> clientIds = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        load(Path.of(args.length > 0 ? args[0] : "stubs/server/data.txt"));
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args.length > 1 ? args[1] : "target/stub-server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // plain sockets rather than com.sun.net.httpserver, which refuses the characters (such as
        // '<') that the app's encryptString puts in a query unencoded
        ServerSocket https = ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getLoopbackAddress());
        ServerSocket http = new ServerSocket(80, 50, InetAddress.getLoopbackAddress());
        for (ServerSocket server : List.of(https, http)) {
            new Thread(() -> serve(server)).start();
        }
        System.out.println("AppServer: " + parents.size() + " parents, " + children.size() + " children");
    }

    /** Lines "parent|id|email|password|mobile|name" and "child|id|parentid|name|mobile|pin|status[|imei|simuid]". */
    static void load(Path file) throws Exception {
        for (String line : Files.readAllLines(file)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("parent")) {
                parents.add(new Parent(Integer.parseInt(f[1]), f[2], f[3], f[4], f[5]));
            } else if (f[0].equals("child")) {
                Child c = new Child();
                c.id = Integer.parseInt(f[1]);
                c.parentId = Integer.parseInt(f[2]);
                c.name = f[3];
                c.mobile = f[4];
                c.pin = f[5];
                c.status = f[6];
                if (f.length > 8) {
                    c.imei = f[7];
                    c.simUid = f[8];
                }
                children.add(c);
            }
        }
    }

    static void serve(ServerSocket server) {
        while (true) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String requestLine = in.readLine();
                if (requestLine == null) {
                    continue; // a connection that only checked the port
                }
                String target = requestLine.split(" ")[1];
                int length = 0;
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    if (header.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring(15).trim());
                    }
                }
                // a POST's form body (Latin-1 chars are its bytes) joins the query's parameters
                char[] form = new char[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(form, read, length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                int mark = target.indexOf('?');
                Map<String, String> q = new HashMap<>();
                for (String pair : ((mark >= 0 ? target.substring(mark + 1) : "") + "&" + new String(form, 0, read)).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                String reply = reply((mark >= 0 ? target.substring(0, mark) : target).toLowerCase(), q);
                byte[] body = (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(((reply == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static synchronized String reply(String path, Map<String, String> q) {
        switch (path) {
            case "/":
                return "ok";
            case "/trackapplogin.aspx": {
                Parent p = parentByEmail(q.get("Email"));
                return p != null && p.password().equals(q.get("password")) ? String.valueOf(p.id())
                        : "This email is not registered or the password is wrong.";
            }
            case "/trackappdetails_lang.aspx": {
                if (parentByEmail(q.get("Email")) != null) {
                    return "This email already exist.";
                }
                int id = parents.stream().mapToInt(Parent::id).max().orElse(0) + 1;
                parents.add(new Parent(id, q.get("Email"), q.get("password"), q.get("pmobnumber"), q.get("name")));
                return String.valueOf(id);
            }
            case "/trackappforgotpwd.aspx":
                return parentByEmail(q.get("Email")) != null ? "Your password has been sent to your email."
                        : "This email is not registered.";
            case "/trackappretpaddedmob.aspx":
                return addedMobiles(q.get("action"), Integer.parseInt(decrypt(q.get("parentid"))), q.get("childname"));
            case "/trackappcpdetails.aspx":
            case "/trackappcpdetails_mainscr.aspx": {
                boolean mainScreen = path.endsWith("_mainscr.aspx");
                StringJoiner list = new StringJoiner("$");
                for (Child c : phoneLinks(q)) {
                    Parent p = parentById(c.parentId);
                    if (!mainScreen) {
                        list.add(p.email() + "*" + p.mobile() + "*" + c.status + "*" + p.id());
                    } else if (c.status.equals("Active")) {
                        list.add(p.email() + "*" + p.mobile());
                    }
                }
                return mainScreen && list.length() == 0 ? "no records" : list.toString();
            }
            case "/trackappupdatec.aspx":
                for (Child c : phoneLinks(q)) {
                    if (String.valueOf(c.parentId).equals(q.get("pid"))) {
                        c.status = q.get("Action").equals("Stopped") ? "Stopped" : "Active";
                        return "success";
                    }
                }
                return "This parent is not linked to this phone.";
            case "/trackappinsertclientid_child.aspx":
                clientIds.add(q.get("clientid"));
                return "success";
            case "/trackappaddpin.aspx":
                for (Child c : children) {
                    if (c.status.equals("waiting") && c.pin.equals(q.get("Pin"))) {
                        c.imei = q.get("IMEI");
                        c.simUid = q.get("SimUid");
                        c.status = "Active";
                        return String.valueOf(c.id);
                    }
                }
                return "This PIN is not valid.";
            default:
                return null;
        }
    }

    /** display lists the parent's children; save renames and removed deletes the child of that id. */
    static String addedMobiles(String action, int id, String childName) {
        if (action.equals("display")) {
            StringJoiner list = new StringJoiner("$");
            for (Child c : children) {
                if (c.parentId == id) {
                    String name = URLEncoder.encode(c.name, StandardCharsets.UTF_8);
                    list.add(c.id + "*" + name + "*" + c.mobile + "*" + c.pin + "*" + c.status);
                }
            }
            return list.length() == 0 ? "Some technical problem." : list.toString();
        }
        for (Child c : children) {
            if (c.id == id) {
                if (action.equals("save")) {
                    c.name = childName;
                } else {
                    children.remove(c);
                }
                return "success";
            }
        }
        return "Some technical problem.";
    }

    static List<Child> phoneLinks(Map<String, String> q) {
        List<Child> links = new ArrayList<>();
        for (Child c : children) {
            if (!c.status.equals("waiting") && c.imei.equals(q.get("IMEI")) && c.simUid.equals(q.get("SimUid"))) {
                links.add(c);
            }
        }
        return links;
    }

    static Parent parentByEmail(String email) {
        return parents.stream().filter(p -> p.email().equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    static Parent parentById(int id) {
        return parents.stream().filter(p -> p.id() == id).findFirst().orElse(null);
    }

    /** Undoes the app's encryptString, which raises each character by 7. */
    static String decrypt(String text) {
        StringBuilder plain = new StringBuilder();
        for (char ch : text.toCharArray()) {
            plain.append((char) (ch - 7));
        }
        return plain.toString();
    }
}
