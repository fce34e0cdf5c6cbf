import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

// The host: accepts the remote player and passes each line received on to the other machines.
class HostController extends Controller {

	TimerThread pump;

	HostController(Game game) {
		super(game, false);
	}

	@Override
	void connect() {
		try {
			server = new ServerSocket(PORT);
		} catch (IOException e) {
			server = null;
		}
	}

	// waits for the remote player (the game has two sides), then passes received lines on
	void acceptClients() {
		try {
			attach(server.accept());
		} catch (IOException e) {
			game.println("" + e);
		}
		pump = new TimerThread(game);
		pump.start();
	}

	@Override
	void receive(String line, Socket from) {
		sendExcept(line, from);
		super.receive(line, from);
	}

	void closeConnections() {
		pump.shutdown();
		try {
			for (int i = 0; i < sockets.size(); i++)
				((Socket) sockets.elementAt(i)).close();
			server.close();
		} catch (IOException e) {
		}
	}

}
