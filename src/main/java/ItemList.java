/**
 * Holds the board's items and the links between them, and decides which items are selected for
 * moves, placement and resets. The constructor fills the list with Item objects. buildGraph must
 * run afterwards, because addConnection and addEdge look up both endpoints by name through
 * findItem. Most item labels, graph names, tags and mode strings come from decrypt, which reads
 * the table unpacked by the static initializer and caches each entry. Selection methods such as
 * countMatching, removeAllMarked and scoreCandidate reset the inherited selection, select or
 * deselect entries by 1-based index, and report selectedCount. Every loop over items or edges
 * reads Settings.enabled: while it is false the loop visits every entry, and when it is true the
 * loop stops after one pass.
 */
class ItemList extends CellList {

	/**
	 * Game whose seats, mode and online state drive most selection rules here; it is also handed
	 * to each Item and Link this class creates.
	 */
	Game2 game;

	/**
	 * Masked entries produced by the static initializer, indexed by the slot decrypt computes;
	 * decrypt reads an entry only when its cache slot is still null.
	 */
	private static final String[] encrypted;
	/**
	 * Decrypted strings per slot, filled lazily by decrypt unless the initializer prefills every
	 * slot.
	 */
	private static final String[] cache;

	// Unpacks the masked string table; each entry is decrypted on first use by decrypt.
	static {
		// Up to 255 unpacked entries; count records how many were written and decides below
		// whether the cache is prefilled.
		String[] decoded = new String[255];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The first segment is 8 chars long; each later segment's length is read from the char
		// that follows the previous segment.
		int segmentLength = 8;
		int pos = -1;
		boolean secondPart = false;
		if (packedLength > 0)
		while (true) {
			// pos starts at -1, so the first pass reads from 0; after a segment pos points at the
			// length char, and this increment skips it. For example, the first segment is chars 0
			// to 7, pos becomes 8, charAt(8) gives the next length, and the next segment starts at
			// 9.
			pos++;
			char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				// Each char is XORed with a key from a 7-value cycle chosen by its position in the
				// segment, so position 7 reuses the key of position 0.
				switch (index % 7) {
					case 0:
						key = 99;
						break;
					case 1:
						key = 10;
						break;
					case 2:
						key = 67;
						break;
					case 3:
						key = 30;
						break;
					case 4:
						key = 62;
						break;
					case 5:
						key = 73;
						break;
					default:
						key = 62;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			// Interning makes equal decoded strings share one instance.
			decoded[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < packedLength) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			// Once the first source is used up, the loop switches once to a second source whose
			// first segment is 2 long, and it ends when that source is used up too.
			if (secondPart)
				break;
			secondPart = true;
			packed = "";
			packedLength = "".length();
			segmentLength = 2;
			pos = -1;
		}
		encrypted = decoded;
		cache = new String[255];
		// When nothing was unpacked, every cache slot is prefilled, so decrypt returns the
		// prefilled value and never indexes encrypted.
		if (count == 0)
			java.util.Arrays.fill(cache, "");
	}

	ItemList(Game2 game){
		super(game);
		this.game = game;
		// Entries come in two argument shapes after the two decrypted strings: two leading numbers
		// followed by either two or four more. Many entries share the same second string, such as
		// the one from decrypt(23064, -4407). The index loops elsewhere walk these entries from 1
		// to size().
		addElement(new Item(this.game, this, decrypt(23228, -11789), decrypt(23238, 7417), 0, 9, 114, 47));
		addElement(new Item(this.game, this, decrypt(23252, -11132), decrypt(23107, -11431), 0, -1, 123, 193, 125, 188));
		addElement(new Item(this.game, this, decrypt(23041, 17390), decrypt(23285, 14632), 0, 1, 69, 157, 74, 160));
		addElement(new Item(this.game, this, decrypt(23188, -14394), decrypt(23064, -4407), 0, 9, 33, 132));
		addElement(new Item(this.game, this, decrypt(23230, -10469), decrypt(23064, -4407), 0, 9, 43, 81));
		addElement(new Item(this.game, this, decrypt(23242, 15241), decrypt(23064, -4407), 0, 9, 48, 70));
		addElement(new Item(this.game, this, decrypt(23274, 17416), decrypt(23204, -15500), 0, 9, 51, 185));
		addElement(new Item(this.game, this, decrypt(23051, 17528), decrypt(23185, 32335), 0, 9, 75, 211));
		addElement(new Item(this.game, this, decrypt(23121, 25777), decrypt(23284, -27322), 0, 9, 88, 35));
		addElement(new Item(this.game, this, decrypt(23129, 2755), decrypt(23064, -4407), 0, 9, 39, 102));
		addElement(new Item(this.game, this, decrypt(23175, -20391), decrypt(23210, 7888), 0, 9, 71, 76));
		addElement(new Item(this.game, this, decrypt(23105, 921), decrypt(23120, 17679), 0, -1, 94, 100, 99, 99));
		addElement(new Item(this.game, this, decrypt(23249, -977), decrypt(23146, -2880), 0, 9, 83, 207));
		addElement(new Item(this.game, this, decrypt(23243, 11006), decrypt(23153, -23737), 0, 9, 71, 65));
		addElement(new Item(this.game, this, decrypt(23084, -2503), decrypt(23108, -14366), 0, 9, 37, 165));
		addElement(new Item(this.game, this, decrypt(23138, 1213), decrypt(23146, -2880), 0, 1, 86, 231, 80, 232));
		addElement(new Item(this.game, this, decrypt(23186, -18917), decrypt(23203, 32485), 0, 9, 101, 215));
		addElement(new Item(this.game, this, decrypt(23147, 5027), decrypt(23146, -2880), 0, 9, 82, 219));
		addElement(new Item(this.game, this, decrypt(23081, -22317), decrypt(23055, -30228), 2, 9, 80, 196));
		addElement(new Item(this.game, this, decrypt(23054, 18261), decrypt(23279, 14359), 0, -1, 103, 154, 108, 153));
		addElement(new Item(this.game, this, decrypt(23229, 12046), decrypt(23094, -3430), 5, -2, 129, 164, 124, 167));
		addElement(new Item(this.game, this, decrypt(23072, 14311), decrypt(23217, -14210), 0, 9, 133, 131));
		addElement(new Item(this.game, this, decrypt(23258, 4343), decrypt(23152, -14334), 0, 9, 100, 32));
		addElement(new Item(this.game, this, decrypt(23180, 7577), decrypt(23206, 27127), 0, 2, 61, 169, 61, 164));
		addElement(new Item(this.game, this, decrypt(23177, 11604), decrypt(23091, 12478), 0, 0, 104, 224, 109, 225));
		addElement(new Item(this.game, this, decrypt(23256, -15974), decrypt(23153, -23737), 0, 0, 80, 82, 82, 87));
		addElement(new Item(this.game, this, decrypt(23053, -5833), decrypt(23099, 7991), 0, 0, 101, 73, 104, 78));
		addElement(new Item(this.game, this, decrypt(23176, 28787), decrypt(23064, -4407), 0, 9, 44, 135));
		addElement(new Item(this.game, this, decrypt(23073, -23938), decrypt(23106, -13834), 0, 0, 69, 107, 71, 112));
		addElement(new Item(this.game, this, decrypt(23257, -1154), decrypt(23288, 13821), 0, 9, 121, 201));
		addElement(new Item(this.game, this, decrypt(23082, -27070), decrypt(23126, -31391), 0, 9, 54, 176));
		addElement(new Item(this.game, this, decrypt(23169, 18251), decrypt(23126, -31391), 0, 9, 60, 182));
		addElement(new Item(this.game, this, decrypt(23133, 17519), decrypt(23075, -32288), 0, 9, 56, 193));
		addElement(new Item(this.game, this, decrypt(23281, -26065), decrypt(23152, -14334), 2, -2, 113, 15, 117, 12));
		addElement(new Item(this.game, this, decrypt(23291, 32658), decrypt(23064, -4407), 0, 9, 32, 112));
		addElement(new Item(this.game, this, decrypt(23151, 31635), decrypt(23056, 1822), 0, -1, 139, 167, 139, 173));
		addElement(new Item(this.game, this, decrypt(23131, -14359), decrypt(23091, 12478), 0, 9, 92, 217));
		addElement(new Item(this.game, this, decrypt(23253, 13681), decrypt(23160, -9125), 0, -1, 126, 141, 121, 140));
		addElement(new Item(this.game, this, decrypt(23208, 10119), decrypt(23152, -14334), 0, 9, 102, 22));
		addElement(new Item(this.game, this, decrypt(23068, -28412), decrypt(23153, -23737), 0, 9, 61, 69));
		// The flag is read partway through the list; if it was true, Launcher.count is incremented
		// once after every item has been added.
		boolean enabled = Settings.enabled;
		addElement(new Item(this.game, this, decrypt(23170, -28207), decrypt(23168, 13797), 0, -1, 125, 99, 120, 99));
		addElement(new Item(this.game, this, decrypt(23272, 26970), decrypt(23153, -23737), 0, 9, 65, 89));
		addElement(new Item(this.game, this, decrypt(23150, 27960), decrypt(23050, -13680), 0, 9, 29, 159));
		addElement(new Item(this.game, this, decrypt(23083, 15967), decrypt(23064, -4407), 0, 9, 27, 143));
		addElement(new Item(this.game, this, decrypt(23275, -13410), decrypt(23219, -23909), 0, 9, 97, 59));
		addElement(new Item(this.game, this, decrypt(23159, 23144), decrypt(23122, -10470), 0, 9, 47, 158));
		addElement(new Item(this.game, this, decrypt(23187, -15184), decrypt(23161, 6142), 0, 9, 49, 148));
		addElement(new Item(this.game, this, decrypt(23087, 3450), decrypt(23288, 13821), 0, -1, 116, 184, 117, 179));
		addElement(new Item(this.game, this, decrypt(23216, -15522), decrypt(23152, -14334), 0, -1, 114, 33, 119, 35));
		addElement(new Item(this.game, this, decrypt(23070, -24519), decrypt(23273, -23452), 2, 1, 54, 125, 59, 125));
		addElement(new Item(this.game, this, decrypt(23149, -9148), decrypt(23288, 13821), 2, 0, 113, 207, 108, 205));
		addElement(new Item(this.game, this, decrypt(23235, -2288), decrypt(23050, -13680), 0, 9, 43, 176));
		addElement(new Item(this.game, this, decrypt(23232, -1638), decrypt(23273, -23452), 0, 9, 58, 106));
		addElement(new Item(this.game, this, decrypt(23049, -16903), decrypt(23239, 771), 2, 2, 87, 199, 92, 197));
		addElement(new Item(this.game, this, decrypt(23181, 16086), decrypt(23273, -23452), 0, 9, 51, 114));
		addElement(new Item(this.game, this, decrypt(23063, 42), decrypt(23219, -23909), 2, -2, 110, 61, 115, 61));
		addElement(new Item(this.game, this, decrypt(23225, 21410), decrypt(23273, -23452), 0, 1, 56, 137, 61, 138));
		addElement(new Item(this.game, this, decrypt(23093, -9219), decrypt(23153, -23737), 0, 9, 61, 54));
		addElement(new Item(this.game, this, decrypt(23276, -1787), decrypt(23279, 14359), 0, 9, 91, 160));
		addElement(new Item(this.game, this, decrypt(23215, 27897), decrypt(23279, 14359), 0, 0, 92, 150, 92, 144));
		addElement(new Item(this.game, this, decrypt(23060, 19265), decrypt(23091, 12478), 0, 9, 92, 207));
		addElement(new Item(this.game, this, decrypt(23183, 29124), decrypt(23288, 13821), 0, 0, 114, 194, 109, 194));
		addElement(new Item(this.game, this, decrypt(23104, -18654), decrypt(23126, -31391), 0, 9, 53, 167));
		addElement(new Item(this.game, this, decrypt(23251, 7406), decrypt(23075, -32288), 0, 9, 70, 192));
		addElement(new Item(this.game, this, decrypt(23137, -14502), decrypt(23091, 12478), 2, 1, 113, 213, 116, 218));
		addElement(new Item(this.game, this, decrypt(23136, -17007), decrypt(23064, -4407), 0, 9, 42, 124));
		addElement(new Item(this.game, this, decrypt(23154, -17792), decrypt(23174, -14184), 5, 2, 75, 184, 79, 181));
		addElement(new Item(this.game, this, decrypt(23141, -19419), decrypt(23219, -23909), 2, 0, 89, 74, 90, 80));
		addElement(new Item(this.game, this, decrypt(23101, -13216), decrypt(23135, -21224), 0, -1, 126, 116, 121, 116));
		addElement(new Item(this.game, this, decrypt(23157, -27667), decrypt(23219, -23909), 0, 9, 102, 47));
		addElement(new Item(this.game, this, decrypt(23184, 1182), decrypt(23096, 2335), 0, 9, 78, 38));
		addElement(new Item(this.game, this, decrypt(23132, 28393), decrypt(23279, 14359), 0, 0, 82, 153, 80, 148));
		addElement(new Item(this.game, this, decrypt(23182, -26818), decrypt(23096, 2335), 0, 9, 84, 62));
		addElement(new Item(this.game, this, decrypt(23292, -17753), decrypt(23096, 2335), 0, 9, 77, 50));
		addElement(new Item(this.game, this, decrypt(23266, 19598), decrypt(23075, -32288), 0, 9, 65, 198));
		addElement(new Item(this.game, this, decrypt(23139, -17509), decrypt(23085, -1547), 0, 9, 137, 120));
		addElement(new Item(this.game, this, decrypt(23261, -8947), decrypt(23090, -8993), 2, 0, 125, 208, 124, 214));
		addElement(new Item(this.game, this, decrypt(23197, 7173), decrypt(23160, -9125), 0, -1, 159, 162, 159, 168));
		addElement(new Item(this.game, this, decrypt(23127, 17821), decrypt(23146, -2880), 2, 0, 89, 224, 94, 226));
		addElement(new Item(this.game, this, decrypt(23194, 5634), decrypt(23126, -31391), 0, 9, 67, 176));
		addElement(new Item(this.game, this, decrypt(23155, 19127), decrypt(23153, -23737), 0, 0, 75, 95, 78, 99));
		addElement(new Item(this.game, this, decrypt(23178, 8753), decrypt(23050, -13680), 0, 9, 36, 149));
		addElement(new Item(this.game, this, decrypt(23116, -10094), decrypt(23075, -32288), 0, 9, 73, 201));
		addElement(new Item(this.game, this, decrypt(23098, 30154), decrypt(23160, -9125), 0, 9, 128, 153));
		addElement(new Item(this.game, this, decrypt(23047, -18623), decrypt(23085, -1547), 0, 9, 144, 129));
		addElement(new Item(this.game, this, decrypt(23166, 22684), decrypt(23160, -9125), 0, 9, 147, 161));
		addElement(new Item(this.game, this, decrypt(23193, -25729), decrypt(23085, -1547), 0, 9, 151, 146));
		addElement(new Item(this.game, this, decrypt(23113, 17752), decrypt(23085, -1547), 0, 9, 139, 143));
		addElement(new Item(this.game, this, decrypt(23192, -22305), decrypt(23096, 2335), 0, 9, 89, 49));
		addElement(new Item(this.game, this, decrypt(23045, -8162), decrypt(23064, -4407), 0, 9, 49, 95));
		addElement(new Item(this.game, this, decrypt(23278, 10200), decrypt(23135, -21224), 0, 9, 135, 107));
		addElement(new Item(this.game, this, decrypt(23066, 24558), decrypt(23160, -9125), 2, -1, 122, 160, 117, 160));
		addElement(new Item(this.game, this, decrypt(23158, -13787), decrypt(23050, -13680), 0, 9, 31, 173));
		addElement(new Item(this.game, this, decrypt(23199, -13906), decrypt(23135, -21224), 0, 9, 147, 111));
		addElement(new Item(this.game, this, decrypt(23290, 32414), decrypt(23160, -9125), 0, 9, 137, 156));
		addElement(new Item(this.game, this, decrypt(23211, -24437), decrypt(23135, -21224), 0, 9, 135, 95));
		if (enabled) {
			int count = Launcher.count;
			count++;
			Launcher.count = count;
		}
	}

	Game2 getGame(){
		return game;
	}

	void updateMarks(Character character){
		boolean enabled = Settings.enabled;
		// All marks are cleared first, so only the choices made in this call remain.
		clearAll();
		int i = 1;
		while (i <= size()) {
			check: {
				// An empty item (state ' ') is selected only when the opponent's score on it is
				// positive. While the flag is false, selecting it ends the checks for that item,
				// and a non-positive score skips the remaining checks either way.
				if (getItem(i).getState() == ' ') {
					if (getItem(i).getScoreFor(game.getOpponent(character)) <= 0)
						break check;
					getItem(i).setSelected(true);
					if (!enabled)
						break check;
				}
				// An item in state 'p' is selected only for the human seat and only when the
				// character has nothing on it; any other seat leaves it unselected.
				if (getItem(i).getState() == 'p') {
					if (character != game.getHumanSeat() || getItem(i).countOf(character) != 0)
						break check;
					getItem(i).setSelected(true);
					if (!enabled)
						break check;
				}
				// Any other item is selected when its state is not the character's symbol and the
				// character has no count on it.
				if (getItem(i).getState() != character.getSymbol() && getItem(i).countOf(character) == 0)
					getItem(i).setSelected(true);
			}
			i++;
			if (enabled)
				break;
		}
		int j = 1;
		// Every edge that is not already marked is selected as well.
		while (j <= edgeCount()) {
			if (!getEdge(j).isMarked())
				getEdge(j).setSelected(true);
			j++;
			if (enabled)
				break;
		}
	}

	/**
	 * Returns the first item, in list order, whose withinBounds accepts (x, y) with 0 and range
	 * passed for both axes. Returns null when no item matches or the list is empty.
	 */
	Item findMatch(int x, int y, int range){
		boolean enabled = Settings.enabled;
		Item item = null;
		int i = 1;
		// The loop ends as soon as item is set, so the earliest match wins.
		while (i <= size() && item == null) {
			if (getItem(i).withinBounds(x, y, 0, range, 0, range))
				item = getItem(i);
			i++;
			if (enabled)
				break;
		}
		return item;
	}

	@Override
	void addConnection(String from, String to){
		// Uses one fixed decrypted kind; callers that need another kind use addEdge directly.
		addEdge(from, to, decrypt(23254, 18042));
	}

	void addEdge(String from, String to, String kind){
		// Both endpoints are resolved by name through findItem, so this works only after the
		// constructor has added the named items. The new Link is appended to the inherited links
		// collection.
		Link link = new Link(game, findItem(from), findItem(to), kind);
		links.add(link);
	}

	Link getEdge(int i){
		return (Link) edgeAt(i);
	}

	Link findEdge(Item item, Item other){
		return (Link) findLink(item, other);
	}

	@Override
	String getLabel(int i){
		return getItem(i).getLabel();
	}

	@Override
	String getDisplayName(){
		// Starts from a default name and swaps in another one only while the game mode equals a
		// specific decrypted value.
		String name = decrypt(23246, 27402);
		if (game.getMode().equals(decrypt(23080, 32429)))
			name = decrypt(23189, -12689);
		return name;
	}

	int countMatching(Character character){
		// Resetting the selection first makes the returned selectedCount reflect only this scan.
		clearList();
		boolean enabled = Settings.enabled;
		int i = 1;
		do{
			if(i > size())
				break;
			// Because && binds tighter than ||, an item qualifies in either of two ways. The first
			// is being empty with no opponent count on it. The second is when the game is offline,
			// the item is unlocked, the character has a count on it, and its state equals the
			// opponent's symbol.
			if(getItem(i).getState() == ' ' && getItem(i).countOf(game.getOpponent(character)) == 0
					|| !game.isOnline() && !getItem(i).isLocked()
					&& getItem(i).countOf(character) > 0
					&& getItem(i).getState() == game.getOpponent(character).getSymbol())
				select(i);
			i++;
		}while(!enabled);
		return selectedCount();
	}

	Item peekItem(){
		return peek();
	}

	void buildGraph(){
		// Each call joins two items, looked up by decrypted name, with the default kind; the order
		// of calls fixes the order of entries in links.
		addConnection(decrypt(23248, 13602), decrypt(23271, -18498));
		addConnection(decrypt(23248, 13602), decrypt(23089, -23707));
		addConnection(decrypt(23271, -18498), decrypt(23111, 14319));
		addConnection(decrypt(23271, -18498), decrypt(23089, -23707));
		addConnection(decrypt(23111, 14319), decrypt(23191, -811));
		addConnection(decrypt(23111, 14319), decrypt(23057, 13818));
		addConnection(decrypt(23111, 14319), decrypt(23089, -23707));
		addConnection(decrypt(23265, -19132), decrypt(23089, -23707));
		addConnection(decrypt(23265, -19132), decrypt(23201, -29499));
		addConnection(decrypt(23057, 13818), decrypt(23201, -29499));
		addConnection(decrypt(23057, 13818), decrypt(23265, -19132));
		addConnection(decrypt(23057, 13818), decrypt(23293, 22252));
		addConnection(decrypt(23057, 13818), decrypt(23173, -26889));
		addConnection(decrypt(23201, -29499), decrypt(23076, 17744));
		addConnection(decrypt(23293, 22252), decrypt(23201, -29499));
		addConnection(decrypt(23293, 22252), decrypt(23247, -2762));
		addConnection(decrypt(23293, 22252), decrypt(23144, -27805));
		addConnection(decrypt(23076, 17744), decrypt(23247, -2762));
		addConnection(decrypt(23247, -2762), decrypt(23162, 28076));
		addConnection(decrypt(23191, -811), decrypt(23294, -7654));
		addConnection(decrypt(23191, -811), decrypt(23173, -26889));
		addConnection(decrypt(23294, -7654), decrypt(23227, 19757));
		addConnection(decrypt(23294, -7654), decrypt(23173, -26889));
		addConnection(decrypt(23173, -26889), decrypt(23144, -27805));
		addConnection(decrypt(23173, -26889), decrypt(23293, 22252));
		addConnection(decrypt(23173, -26889), decrypt(23227, 19757));
		addConnection(decrypt(23227, 19757), decrypt(23125, 7597));
		addConnection(decrypt(23227, 19757), decrypt(23267, 16940));
		addConnection(decrypt(23227, 19757), decrypt(23144, -27805));
		addConnection(decrypt(23144, -27805), decrypt(23267, 16940));
		addConnection(decrypt(23144, -27805), decrypt(23247, -2762));
		addConnection(decrypt(23125, 7597), decrypt(23269, -14996));
		addConnection(decrypt(23125, 7597), decrypt(23058, 20721));
		addConnection(decrypt(23125, 7597), decrypt(23267, 16940));
		addConnection(decrypt(23267, 16940), decrypt(23058, 20721));
		addConnection(decrypt(23267, 16940), decrypt(23260, -29715));
		addConnection(decrypt(23058, 20721), decrypt(23269, -14996));
		addConnection(decrypt(23058, 20721), decrypt(23283, -11247));
		addConnection(decrypt(23058, 20721), decrypt(23260, -29715));
		addConnection(decrypt(23260, -29715), decrypt(23283, -11247));
		addConnection(decrypt(23260, -29715), decrypt(23162, 28076));
		addConnection(decrypt(23162, 28076), decrypt(23283, -11247));
		addConnection(decrypt(23162, 28076), decrypt(23226, -3117));
		// A few links go through addEdge with a different decrypted kind instead of the default
		// one used by addConnection.
		addEdge(decrypt(23283, -11247), decrypt(23095, 3300), decrypt(23231, 9654));
		addConnection(decrypt(23283, -11247), decrypt(23196, 18803));
		addConnection(decrypt(23283, -11247), decrypt(23226, -3117));
		// This value is read midway through the graph build, and the final step uses it.
		boolean enabled = Settings.enabled;
		addConnection(decrypt(23226, -3117), decrypt(23196, 18803));
		addConnection(decrypt(23196, 18803), decrypt(23195, 2290));
		addConnection(decrypt(23195, 2290), decrypt(23259, -31219));
		addConnection(decrypt(23259, -31219), decrypt(23263, 12572));
		addConnection(decrypt(23259, -31219), decrypt(23124, -18675));
		addConnection(decrypt(23124, -18675), decrypt(23213, -4927));
		addConnection(decrypt(23124, -18675), decrypt(23179, -18980));
		addConnection(decrypt(23179, -18980), decrypt(23190, 20492));
		addConnection(decrypt(23269, -14996), decrypt(23237, 1318));
		addConnection(decrypt(23237, 1318), decrypt(23044, 17086));
		addConnection(decrypt(23237, 1318), decrypt(23095, 3300));
		addConnection(decrypt(23095, 3300), decrypt(23195, 2290));
		addConnection(decrypt(23095, 3300), decrypt(23044, 17086));
		addConnection(decrypt(23044, 17086), decrypt(23198, -4053));
		addConnection(decrypt(23198, -4053), decrypt(23218, -15220));
		addConnection(decrypt(23198, -4053), decrypt(23263, 12572));
		addConnection(decrypt(23263, 12572), decrypt(23218, -15220));
		addConnection(decrypt(23263, 12572), decrypt(23213, -4927));
		addConnection(decrypt(23263, 12572), decrypt(23124, -18675));
		addEdge(decrypt(23213, -4927), decrypt(23255, -30912), decrypt(23245, 9143));
		addConnection(decrypt(23213, -4927), decrypt(23179, -18980));
		addConnection(decrypt(23218, -15220), decrypt(23262, 6423));
		addEdge(decrypt(23218, -15220), decrypt(23255, -30912), decrypt(23250, 18164));
		addEdge(decrypt(23262, 6423), decrypt(23140, 23666), decrypt(23250, 18164));
		addEdge(decrypt(23190, 20492), decrypt(23110, 512), decrypt(23250, 18164));
		addConnection(decrypt(23110, 512), decrypt(23270, -31099));
		addConnection(decrypt(23255, -30912), decrypt(23140, 23666));
		addConnection(decrypt(23255, -30912), decrypt(23088, 19330));
		addEdge(decrypt(23255, -30912), decrypt(23110, 512), decrypt(23148, 10008));
		addConnection(decrypt(23140, 23666), decrypt(23244, -27009));
		addConnection(decrypt(23140, 23666), decrypt(23088, 19330));
		addConnection(decrypt(23088, 19330), decrypt(23244, -27009));
		addConnection(decrypt(23088, 19330), decrypt(23240, -11004));
		addEdge(decrypt(23088, 19330), decrypt(23270, -31099), decrypt(23148, 10008));
		addConnection(decrypt(23244, -27009), decrypt(23240, -11004));
		addConnection(decrypt(23240, -11004), decrypt(23202, 17650));
		addEdge(decrypt(23240, -11004), decrypt(23079, 20419), decrypt(23148, 10008));
		addConnection(decrypt(23270, -31099), decrypt(23079, 20419));
		addConnection(decrypt(23270, -31099), decrypt(23280, -7962));
		addConnection(decrypt(23079, 20419), decrypt(23061, -31911));
		addConnection(decrypt(23079, 20419), decrypt(23062, 10899));
		addConnection(decrypt(23280, -7962), decrypt(23079, 20419));
		addConnection(decrypt(23280, -7962), decrypt(23062, 10899));
		addConnection(decrypt(23062, 10899), decrypt(23061, -31911));
		addConnection(decrypt(23062, 10899), decrypt(23282, -23287));
		addConnection(decrypt(23061, -31911), decrypt(23202, 17650));
		addConnection(decrypt(23061, -31911), decrypt(23295, -26841));
		addConnection(decrypt(23061, -31911), decrypt(23282, -23287));
		addConnection(decrypt(23202, 17650), decrypt(23295, -26841));
		addConnection(decrypt(23295, -26841), decrypt(23264, -32467));
		addConnection(decrypt(23264, -32467), decrypt(23043, -10744));
		addConnection(decrypt(23163, 11759), decrypt(23264, -32467));
		addConnection(decrypt(23163, 11759), decrypt(23043, -10744));
		addConnection(decrypt(23043, -10744), decrypt(23165, -8915));
		addConnection(decrypt(23043, -10744), decrypt(23067, 21330));
		addConnection(decrypt(23282, -23287), decrypt(23163, 11759));
		addConnection(decrypt(23282, -23287), decrypt(23042, 24103));
		addConnection(decrypt(23042, 24103), decrypt(23043, -10744));
		addConnection(decrypt(23042, 24103), decrypt(23067, 21330));
		addConnection(decrypt(23042, 24103), decrypt(23103, -30920));
		addConnection(decrypt(23103, -30920), decrypt(23067, 21330));
		addConnection(decrypt(23103, -30920), decrypt(23115, -31220));
		addConnection(decrypt(23165, -8915), decrypt(23223, 6777));
		addConnection(decrypt(23067, 21330), decrypt(23165, -8915));
		addConnection(decrypt(23067, 21330), decrypt(23223, 6777));
		addConnection(decrypt(23067, 21330), decrypt(23086, -31289));
		addConnection(decrypt(23067, 21330), decrypt(23115, -31220));
		addConnection(decrypt(23112, -7090), decrypt(23115, -31220));
		addConnection(decrypt(23223, 6777), decrypt(23156, 14852));
		addConnection(decrypt(23223, 6777), decrypt(23046, -21973));
		addConnection(decrypt(23046, -21973), decrypt(23156, 14852));
		addConnection(decrypt(23115, -31220), decrypt(23086, -31289));
		addConnection(decrypt(23086, -31289), decrypt(23223, 6777));
		addConnection(decrypt(23086, -31289), decrypt(23046, -21973));
		addConnection(decrypt(23086, -31289), decrypt(23277, -32449));
		addConnection(decrypt(23112, -7090), decrypt(23086, -31289));
		addConnection(decrypt(23112, -7090), decrypt(23277, -32449));
		addConnection(decrypt(23100, 14698), decrypt(23112, -7090));
		addConnection(decrypt(23100, 14698), decrypt(23277, -32449));
		addConnection(decrypt(23097, -6840), decrypt(23048, -17595));
		addConnection(decrypt(23097, -6840), decrypt(23205, 14908));
		addConnection(decrypt(23048, -17595), decrypt(23200, 19340));
		addConnection(decrypt(23048, -17595), decrypt(23065, 16882));
		addConnection(decrypt(23205, 14908), decrypt(23048, -17595));
		addConnection(decrypt(23205, 14908), decrypt(23065, 16882));
		addConnection(decrypt(23065, 16882), decrypt(23200, 19340));
		addConnection(decrypt(23065, 16882), decrypt(23114, 19107));
		addEdge(decrypt(23200, 19340), decrypt(23100, 14698), decrypt(23171, 19927));
		addConnection(decrypt(23200, 19340), decrypt(23114, 19107));
		addConnection(decrypt(23241, -23482), decrypt(23059, -27234));
		addConnection(decrypt(23241, -23482), decrypt(23069, 12854));
		addConnection(decrypt(23241, -23482), decrypt(23142, 15181));
		addConnection(decrypt(23142, 15181), decrypt(23069, 12854));
		addEdge(decrypt(23059, -27234), decrypt(23212, -22540), decrypt(23214, 189));
		addConnection(decrypt(23059, -27234), decrypt(23069, 12854));
		addConnection(decrypt(23145, -16955), decrypt(23128, 7345));
		addConnection(decrypt(23145, -16955), decrypt(23118, -26845));
		addConnection(decrypt(23145, -16955), decrypt(23167, 1788));
		addConnection(decrypt(23128, 7345), decrypt(23236, -30106));
		addConnection(decrypt(23128, 7345), decrypt(23118, -26845));
		addConnection(decrypt(23118, -26845), decrypt(23236, -30106));
		addConnection(decrypt(23118, -26845), decrypt(23289, -21833));
		addConnection(decrypt(23118, -26845), decrypt(23167, 1788));
		addConnection(decrypt(23236, -30106), decrypt(23209, 21488));
		addConnection(decrypt(23167, 1788), decrypt(23289, -21833));
		addConnection(decrypt(23167, 1788), decrypt(23172, 22531));
		addConnection(decrypt(23289, -21833), decrypt(23209, 21488));
		addConnection(decrypt(23289, -21833), decrypt(23172, 22531));
		addConnection(decrypt(23209, 21488), decrypt(23078, 6804));
		addConnection(decrypt(23209, 21488), decrypt(23077, -4780));
		addConnection(decrypt(23172, 22531), decrypt(23209, 21488));
		addConnection(decrypt(23172, 22531), decrypt(23077, -4780));
		addConnection(decrypt(23172, 22531), decrypt(23287, -28347));
		addConnection(decrypt(23077, -4780), decrypt(23207, -21381));
		addConnection(decrypt(23077, -4780), decrypt(23287, -28347));
		addConnection(decrypt(23287, -28347), decrypt(23207, -21381));
		addConnection(decrypt(23287, -28347), decrypt(23286, -14728));
		addConnection(decrypt(23287, -28347), decrypt(23040, -2490));
		addConnection(decrypt(23078, 6804), decrypt(23268, -7120));
		addConnection(decrypt(23078, 6804), decrypt(23077, -4780));
		addConnection(decrypt(23268, -7120), decrypt(23164, 1972));
		addConnection(decrypt(23268, -7120), decrypt(23224, -3386));
		addConnection(decrypt(23268, -7120), decrypt(23207, -21381));
		addConnection(decrypt(23164, 1972), decrypt(23224, -3386));
		addConnection(decrypt(23207, -21381), decrypt(23224, -3386));
		addConnection(decrypt(23207, -21381), decrypt(23109, 4581));
		addConnection(decrypt(23207, -21381), decrypt(23286, -14728));
		addConnection(decrypt(23286, -14728), decrypt(23109, 4581));
		addConnection(decrypt(23286, -14728), decrypt(23040, -2490));
		addConnection(decrypt(23224, -3386), decrypt(23109, 4581));
		// When Launcher.count is nonzero, Settings.enabled is set to the opposite of the value
		// read at the midpoint, which changes how every later index loop in this class scans.
		if (Launcher.count != 0) {
			Settings.enabled = !enabled;
		}
	}

	void removeByName(String name){
		// Always resets the selection before matching.
		removeNamed(name, true);
	}

	/**
	 * Selects matching items rather than deleting them; with clearFirst false, the matches are
	 * added to whatever is already selected.
	 */
	void removeNamed(String name, boolean clearFirst){
		boolean enabled = Settings.enabled;
		if(clearFirst)
			clearList();
		int i = 1;
		do{
			if(i > size())
				break;
			// == compares references, so an item matches only when its definition name is the same
			// String instance as name; decrypt interns its results.
			if(getItem(i).getDefinition().getName() == name)
				select(i);
			i++;
		}while(!enabled);
	}

	void removeAllMarked(){
		// Resets the selection and then selects every item whose isRemovable is true;
		// scoreCandidate relies on this as its starting set.
		clearList();
		boolean enabled = Settings.enabled;
		int i = 1;
		do{
			if(i > size())
				break;
			if(getItem(i).isRemovable())
				select(i);
			i++;
		}while(!enabled);
	}

	int scoreCandidate(Item item, SquadStack squad, int allowance, Choice2 choice){
		boolean enabled = Settings.enabled;
		clearList();
		// The allowance left after the squad's highest rank; for example, allowance 10 with
		// maxRank 4 leaves 6.
		int remaining = allowance - squad.maxRank();
		// The removable set plus selectFrom(item) is chosen only when all of these hold: at least
		// 3 remains, the squad has no reserve or the game has power, and the choice condition
		// passes. That condition is either text containing one decrypted marker with at most 10
		// units counting the reserve, or type 3 with at most 5, where a fast game also requires an
		// enemy-owned squad. Finally, the text must lack a second marker or the card must not be
		// blocked. The cast to Card is evaluated only when that second marker is present.
		if(item.isRemovable() && remaining >= 3
				&& (!squad.hasReserve() || game.hasPower())
				&& (choice.getText().indexOf(decrypt(23102, -21402)) >= 0
						&& squad.getCountWithReserve() <= 10
						|| choice.getType() == 3 && squad.getCountWithReserve() <= 5
								&& (!game.isFast() || squad.getOwner() == game.getEnemy()))
				&& (choice.getText().indexOf(decrypt(23130, -8451)) == -1 || !((Card) choice).isBlocked())){
			removeAllMarked();
			selectFrom(item);
		}
		// Items reached through the item's tiles are marked when the link covers the squad and its
		// cost fits within remaining. With 6 remaining, a link of cost 5 qualifies and one of cost
		// 7 does not.
		int k = 1;
		do{
			if(k > item.getTileCount())
				break;
			if(item.getLink(k).covers(squad) && remaining >= item.getLink(k).getCost())
				item.getItem(k).setSelected(true);
			k++;
		}while(!enabled);
		// For a leader-only squad, each selected item is checked again against the allowance minus
		// the direct edge cost, or minus 3 when no edge joins the two. With allowance 10 and no
		// edge, that means accepts(squad, 7).
		if(squad.isLeaderOnly()){
			int i = 1;
			do{
				if(i > size())
					break;
				if(isSelected(i)){
					int distance = 3;
					if(findEdge(item, getItem(i)) != null)
						distance = findEdge(item, getItem(i)).getCost();
					if(!getItem(i).accepts(squad, allowance - distance))
						deselect(i);
				}
				i++;
			}while(!enabled);
		}
		// If the squad holds a particular card from the human seat, only selected items carrying a
		// specific decrypted tag stay selected.
		if(squad.countOf(game.getHumanSeat().getCard(decrypt(23123, -15988))) > 0){
			int i = 1;
			do{
				if(i > size())
					break;
				if(isSelected(i) && !getItem(i).hasTag(decrypt(23234, 15762)))
					deselect(i);
				i++;
			}while(!enabled);
		}
		// The same restriction applies when the squad holds a particular card from the enemy,
		// using a different tag.
		if(squad.countOf(game.getEnemy().getCard(decrypt(23119, 26238))) > 0){
			int i = 1;
			do{
				if(i > size())
					break;
				if(isSelected(i) && !getItem(i).hasTag(decrypt(23233, -23766)))
					deselect(i);
				i++;
			}while(!enabled);
		}
		// When the game has a second leader, a squad owned by the human seat that has specials and
		// starts off a tagged item loses every tagged destination.
		if(game.hasSecondLeader() && squad.getOwner() == game.getHumanSeat()
				&& squad.countSpecial() > 0 && !item.hasTag(decrypt(23074, 16008))){
			int i = 1;
			do{
				if(i > size())
					break;
				if(isSelected(i) && getItem(i).hasTag(decrypt(23074, 16008)))
					deselect(i);
				i++;
			}while(!enabled);
		}
		// When ranks are mismatched, an enemy squad that has specials and starts on a tagged item
		// keeps only tagged destinations.
		if(game.hasMismatchedRank() && squad.getOwner() == game.getEnemy()
				&& squad.countSpecial() > 0 && item.hasTag(decrypt(23074, 16008))){
			int i = 1;
			do{
				if(i > size())
					break;
				if(isSelected(i) && !getItem(i).hasTag(decrypt(23074, 16008)))
					deselect(i);
				i++;
			}while(!enabled);
		}
		// Online, any destination owned by the squad owner's opponent, or holding any of that
		// opponent's count, is dropped.
		if(game.isOnline()){
			int i = 1;
			do{
				if(i > size())
					break;
				if(isSelected(i) && (getItem(i).getOwner() == game.getOpponent(squad.getOwner())
						|| getItem(i).countOf(game.getOpponent(squad.getOwner())) > 0))
					deselect(i);
				i++;
			}while(!enabled);
		}
		// The count after every filter has been applied.
		return selectedCount();
	}

	void reorder(Item item){
		clearAll();
		boolean enabled = Settings.enabled;
		// Marks outward from item with 99. The first pass then copies each item's cost into its
		// distance and records the lowest cost among removable items.
		markFrom(item, 99);
		int minCost = 9999;
		int j = 1;
		do{
			if(j > size())
				break;
			getItem(j).setDistance(getItem(j).getCost());
			if(getItem(j).isRemovable() && getItem(j).getCost() < minCost)
				minCost = getItem(j).getCost();
			j++;
		}while(!enabled);
		// The marks are cleared again before removable items have their cost zeroed;
		// clearFlagsFrom(99) runs only after that.
		clearAll();
		int k = 1;
		do{
			if(k > size())
				break;
			if(getItem(k).isRemovable())
				getItem(k).setCost(0);
			k++;
		}while(!enabled);
		clearFlagsFrom(99);
		int l = 1;
		do{
			if(l > size())
				break;
			// Each cost is raised by minCost + 3 and then capped at the item's limit; for example,
			// minCost 4, cost 5 and limit 10 give 12, capped to 10. With no removable item,
			// minCost stays 9999, so a cost ends at its limit unless the limit exceeds that sum.
			getItem(l).setCost(getItem(l).getCost() + minCost + 3);
			if(getItem(l).getLimit() < getItem(l).getCost())
				getItem(l).setCost(getItem(l).getLimit());
			l++;
		}while(!enabled);
	}

	@Override
	void writeSettings(InputDialog dialog){
		// Two fields with empty default values are added only in one specific mode; every other
		// mode adds nothing.
		if (game.getMode().equals(decrypt(23134, -22507))) {
			dialog.addItem(decrypt(23222, 15287), "");
			dialog.addItem(decrypt(23117, -26092), "");
		}
	}

	@Override
	void handleEvent(int event, Config config, int j, int k){
		// Events -4 and -16 each act only in their own mode. Each refreshes the game and sets the
		// inherited dirty flag when the default input has a count of zero or an empty queue. dirty
		// is only ever set to true here.
		if (event == -4 && game.getMode().equals(decrypt(23221, -24609))) {
			game.refresh();
			if (game.getDefaultInput().count() == 0 || game.getDefaultInput().isEmptyQueue()) {
				dirty = true;
			}
		}
		if (event == -16 && game.getMode().equals(decrypt(23134, -22507))) {
			game.refresh();
			if (game.getDefaultInput().count() == 0 || game.getDefaultInput().isEmptyQueue()) {
				dirty = true;
			}
		}
	}

	Item getItem(int i){
		// The cast assumes every element stored through addElement is an Item, as the constructor
		// ensures.
		return (Item) elementAt(i);
	}

	Item findItem(String key){
		// The cast assumes the entry found under key is an Item.
		return (Item) find(key);
	}

	/**
	 * Deselects rather than deletes matching items; unlike removeNamed, it compares names with
	 * equals, so separate String instances still match.
	 */
	void removeItem(String name){
		boolean enabled = Settings.enabled;
		int i = 1;
		do{
			if(i > size())
				break;
			if(getItem(i).getName().equals(name))
				deselect(i);
			i++;
		}while(!enabled);
	}

	void refreshList(){
		boolean enabled = Settings.enabled;
		// The game mode is switched for the duration of the scan and set back to the empty string
		// at the end.
		game.setMode(decrypt(23052, 24698));
		game.showMessage("");
		game.showMessage(decrypt(23071, -8371));
		int i = 1;
		// Visits the characters at positions 1 and 2 in turn, and each visit scans the full item
		// list.
		while (i <= 2) {
			Character character = game.getCharacter(i);
			int j = 1;
			while (j <= size()) {
				// An item is reset when the character has a count on it while it is non-empty and
				// owned by someone else. It is also reset in blocked mode when the character has
				// at least 6 there, the item carries a specific tag or definition name, and the
				// item is not removable.
				if (getItem(j).countOf(character) > 0 && getItem(j).getState() != ' '
						&& getItem(j).getOwner() != character
						|| game.isBlockedMode() && getItem(j).countOf(character) >= 6
								&& (getItem(j).hasTag(decrypt(23143, -32423))
										|| getItem(j).getDefinition().getName().equals(decrypt(23220, 14323)))
								&& !getItem(j).isRemovable())
					getItem(j).reset();
				j++;
				if (enabled)
					break;
			}
			i++;
			if (enabled)
				break;
		}
		game.setMode("");
	}

	// Decrypts the table entry selected by id with a key derived from seed, caching the result.
	private static String decrypt(int id, int seed) {
		// The slot is the low 16 bits of id XOR 0x5acb; for example, 23228 gives slot 119.
		int index = (id ^ 0x5acb) & 0xffff;
		// Decryption runs only on a cache miss, and later calls with the same id return the stored
		// string.
		if (cache[index] == null) {
			char[] chars = encrypted[index].toCharArray();
			int key;
			// The key is chosen from a fixed 256-entry table by the low byte of the entry's first
			// char.
			switch (chars[0] & 0xff) {
				case 0: key = 101; break;
				case 1: key = 131; break;
				case 2: key = 219; break;
				case 3: key = 95; break;
				case 4: key = 229; break;
				case 5: key = 224; break;
				case 6: key = 155; break;
				case 7: key = 46; break;
				case 8: key = 16; break;
				case 9: key = 166; break;
				case 10: key = 149; break;
				case 11: key = 211; break;
				case 12: key = 34; break;
				case 13: key = 139; break;
				case 14: key = 98; break;
				case 15: key = 203; break;
				case 16: key = 104; break;
				case 17: key = 217; break;
				case 18: key = 255; break;
				case 19: key = 85; break;
				case 20: key = 56; break;
				case 21: key = 189; break;
				case 22: key = 105; break;
				case 23: key = 115; break;
				case 24: key = 152; break;
				case 25: key = 232; break;
				case 26: key = 144; break;
				case 27: key = 59; break;
				case 28: key = 10; break;
				case 29: key = 176; break;
				case 30: key = 108; break;
				case 31: key = 14; break;
				case 32: key = 134; break;
				case 33: key = 83; break;
				case 34: key = 45; break;
				case 35: key = 24; break;
				case 36: key = 61; break;
				case 37: key = 164; break;
				case 38: key = 33; break;
				case 39: key = 221; break;
				case 40: key = 159; break;
				case 41: key = 88; break;
				case 42: key = 1; break;
				case 43: key = 183; break;
				case 44: key = 52; break;
				case 45: key = 243; break;
				case 46: key = 230; break;
				case 47: key = 72; break;
				case 48: key = 206; break;
				case 49: key = 123; break;
				case 50: key = 220; break;
				case 51: key = 80; break;
				case 52: key = 55; break;
				case 53: key = 194; break;
				case 54: key = 132; break;
				case 55: key = 97; break;
				case 56: key = 218; break;
				case 57: key = 78; break;
				case 58: key = 38; break;
				case 59: key = 15; break;
				case 60: key = 64; break;
				case 61: key = 120; break;
				case 62: key = 141; break;
				case 63: key = 214; break;
				case 64: key = 31; break;
				case 65: key = 145; break;
				case 66: key = 240; break;
				case 67: key = 188; break;
				case 68: key = 48; break;
				case 69: key = 114; break;
				case 70: key = 90; break;
				case 71: key = 42; break;
				case 72: key = 228; break;
				case 73: key = 65; break;
				case 74: key = 9; break;
				case 75: key = 62; break;
				case 76: key = 253; break;
				case 77: key = 239; break;
				case 78: key = 103; break;
				case 79: key = 76; break;
				case 80: key = 73; break;
				case 81: key = 165; break;
				case 82: key = 13; break;
				case 83: key = 128; break;
				case 84: key = 244; break;
				case 85: key = 126; break;
				case 86: key = 26; break;
				case 87: key = 185; break;
				case 88: key = 213; break;
				case 89: key = 81; break;
				case 90: key = 246; break;
				case 91: key = 29; break;
				case 92: key = 119; break;
				case 93: key = 70; break;
				case 94: key = 21; break;
				case 95: key = 197; break;
				case 96: key = 212; break;
				case 97: key = 100; break;
				case 98: key = 69; break;
				case 99: key = 170; break;
				case 100: key = 82; break;
				case 101: key = 158; break;
				case 102: key = 151; break;
				case 103: key = 248; break;
				case 104: key = 28; break;
				case 105: key = 182; break;
				case 106: key = 225; break;
				case 107: key = 74; break;
				case 108: key = 237; break;
				case 109: key = 184; break;
				case 110: key = 167; break;
				case 111: key = 187; break;
				case 112: key = 161; break;
				case 113: key = 249; break;
				case 114: key = 40; break;
				case 115: key = 222; break;
				case 116: key = 35; break;
				case 117: key = 157; break;
				case 118: key = 20; break;
				case 119: key = 250; break;
				case 120: key = 4; break;
				case 121: key = 181; break;
				case 122: key = 199; break;
				case 123: key = 22; break;
				case 124: key = 190; break;
				case 125: key = 71; break;
				case 126: key = 84; break;
				case 127: key = 133; break;
				case 128: key = 216; break;
				case 129: key = 146; break;
				case 130: key = 154; break;
				case 131: key = 43; break;
				case 132: key = 7; break;
				case 133: key = 79; break;
				case 134: key = 162; break;
				case 135: key = 177; break;
				case 136: key = 209; break;
				case 137: key = 242; break;
				case 138: key = 247; break;
				case 139: key = 37; break;
				case 140: key = 111; break;
				case 141: key = 238; break;
				case 142: key = 241; break;
				case 143: key = 8; break;
				case 144: key = 201; break;
				case 145: key = 107; break;
				case 146: key = 63; break;
				case 147: key = 87; break;
				case 148: key = 86; break;
				case 149: key = 30; break;
				case 150: key = 54; break;
				case 151: key = 215; break;
				case 152: key = 204; break;
				case 153: key = 191; break;
				case 154: key = 193; break;
				case 155: key = 110; break;
				case 156: key = 138; break;
				case 157: key = 58; break;
				case 158: key = 140; break;
				case 159: key = 254; break;
				case 160: key = 118; break;
				case 161: key = 12; break;
				case 162: key = 236; break;
				case 163: key = 75; break;
				case 164: key = 231; break;
				case 165: key = 226; break;
				case 166: key = 44; break;
				case 167: key = 3; break;
				case 168: key = 169; break;
				case 169: key = 23; break;
				case 170: key = 41; break;
				case 171: key = 5; break;
				case 172: key = 198; break;
				case 173: key = 192; break;
				case 174: key = 172; break;
				case 175: key = 51; break;
				case 176: key = 121; break;
				case 177: key = 116; break;
				case 178: key = 227; break;
				case 179: key = 102; break;
				case 180: key = 130; break;
				case 181: key = 142; break;
				case 182: key = 94; break;
				case 183: key = 49; break;
				case 184: key = 147; break;
				case 185: key = 163; break;
				case 186: key = 160; break;
				case 187: key = 208; break;
				case 188: key = 252; break;
				case 189: key = 137; break;
				case 190: key = 180; break;
				case 191: key = 178; break;
				case 192: key = 251; break;
				case 193: key = 127; break;
				case 194: key = 89; break;
				case 195: key = 32; break;
				case 196: key = 150; break;
				case 197: key = 91; break;
				case 198: key = 106; break;
				case 199: key = 67; break;
				case 200: key = 53; break;
				case 201: key = 57; break;
				case 202: key = 156; break;
				case 203: key = 2; break;
				case 204: key = 11; break;
				case 205: key = 96; break;
				case 206: key = 195; break;
				case 207: key = 129; break;
				case 208: key = 148; break;
				case 209: key = 113; break;
				case 210: key = 210; break;
				case 211: key = 112; break;
				case 212: key = 18; break;
				case 213: key = 200; break;
				case 214: key = 153; break;
				case 215: key = 50; break;
				case 216: key = 36; break;
				case 217: key = 68; break;
				case 218: key = 234; break;
				case 219: key = 174; break;
				case 220: key = 77; break;
				case 221: key = 175; break;
				case 222: key = 171; break;
				case 223: key = 92; break;
				case 224: key = 223; break;
				case 225: key = 124; break;
				case 226: key = 60; break;
				case 227: key = 235; break;
				case 228: key = 117; break;
				case 229: key = 99; break;
				case 230: key = 168; break;
				case 231: key = 47; break;
				case 232: key = 173; break;
				case 233: key = 143; break;
				case 234: key = 207; break;
				case 235: key = 125; break;
				case 236: key = 245; break;
				case 237: key = 122; break;
				case 238: key = 135; break;
				case 239: key = 196; break;
				case 240: key = 19; break;
				case 241: key = 202; break;
				case 242: key = 25; break;
				case 243: key = 93; break;
				case 244: key = 205; break;
				case 245: key = 179; break;
				case 246: key = 39; break;
				case 247: key = 17; break;
				case 248: key = 0; break;
				case 249: key = 233; break;
				case 250: key = 109; break;
				case 251: key = 27; break;
				case 252: key = 6; break;
				case 253: key = 136; break;
				case 254: key = 66; break;
				default: key = 186; break;
			}
			// The two running keys start as the seed's low byte and high byte minus the key,
			// wrapped into 0 to 255. For example, a seed byte of 16 with key 40 gives -24, which
			// becomes 232.
			int low = (seed & 0xff) - key;
			if (low < 0) {
				low += 256;
			}
			int high = ((seed & 0xffff) >>> 8) - key;
			if (high < 0) {
				high += 256;
			}
			// Even positions use the low key and odd positions the high key. After each char, the
			// key rotates right by 3 within 8 bits and is XORed with the decoded char, so every
			// later key depends on earlier output. For example, rotating 9 gives (1 | 288) & 0xff
			// = 33 before that XOR.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ low);
					low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ high);
					high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
				}
			}
			// Interned, so the returned strings can be compared by reference, as removeNamed does.
			cache[index] = new String(chars).intern();
		}
		return cache[index];
	}
}
