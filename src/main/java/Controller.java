import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

// The link to the other machine: a player connects out to the host, or waits for the host to connect in.
class Controller {

	static final int PORT = 5750;

	Game game;
	boolean listen;
	Socket connection;
	ServerSocket server;
	Vector sockets = new Vector();
	Vector writers = new Vector();

	Controller(Game game, boolean listen) {
		this.game = game;
		this.listen = listen;
	}

	Object getConnection() { return connection; }
	Object getServer() { return server; }

	// on failure both stay null
	void connect() {
		try {
			if (listen) {
				server = new ServerSocket(PORT);
				connection = server.accept();
			} else {
				// the local user types the host's address
				if (game.getFrame() != null)
					game.setInputDialog(new InputDialog(game));
				connection = new Socket(game.readLineValue(null), PORT);
			}
			attach(connection);
		} catch (IOException e) {
			connection = null;
			server = null;
		}
	}

	// sends what s sends to receive(), on a thread of its own
	void attach(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
		addWriter(s, new PrintWriter(s.getOutputStream(), true));
		Thread reader = new Thread() {
			@Override
			public void run() {
				try {
					String line;
					while ((line = in.readLine()) != null)
						receive(line, s);
				} catch (IOException e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	synchronized void addWriter(Socket s, PrintWriter out) {
		sockets.addElement(s);
		writers.addElement(out);
	}

	void receive(String line, Socket from) {
		game.getIncoming().put(line);
	}

	void send(String line) {
		sendExcept(line, null);
	}

	synchronized void sendExcept(String line, Socket from) {
		for (int i = 0; i < sockets.size(); i++)
			if (sockets.elementAt(i) != from)
				((PrintWriter) writers.elementAt(i)).println(line);
	}

}
