/*
 * Keeps one side's units in a single 1-based list laid out as leaders first (positions 1 to
 * leaderCount), then ordinary and special squads, then at most one reserve in the last slot.
 * addUnitTagged and the overridden removeAt, removeUnitObject and swap keep leaderCount and
 * hasReserve in step with that layout. The many ...At helpers turn a squad index into a list
 * position by adding leaderCount. On top of this the class rolls and reports group actions,
 * removes squads for losses, runs recruiting over flagged entries, builds descriptions and draws
 * icons. Its message text comes from decodeString, which decodes entries of a table built once in
 * the static initializer and caches them.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Positions passed to the inherited entry, size, swap, flag and activate calls are 1-based, and
 * the loops here start at 1 to match.
 */
class SquadStack extends UnitList{
	/**
	 * Number of leader entries at the front of the list. getSquad and each ...At helper add it to
	 * a squad index, so it must change whenever a leader enters or leaves.
	 */
	int leaderCount;
	/**
	 * True while the last list position holds the reserve unit. countNonLeaders subtracts one for
	 * it, and removeAt clears it when that last slot is removed.
	 */
	boolean hasReserve;
	/**
	 * Packed text entries, indexed by the slot decodeString derives from its id argument.
	 */
	private static final String[] encodedStrings;
	/**
	 * Decoded text, cached by the same slot; a null slot means that entry has not been decoded
	 * yet.
	 */
	private static final String[] decodedStrings;

	static {
		// Fills 51 slots from packed data. Each chunk is preceded by one char giving its length,
		// its chars are XORed with a mask picked by index mod 7, and the interned result goes into
		// the next slot.
		String[] table = new String[51];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '+';
		int pos = -1;
		// With zero-length data the chunk loop is skipped. Both arrays get 51 filled slots, with
		// decodedStrings as its own clone, so every cache slot is non-null and decodeString
		// returns it without entering its decoding branch.
		if (dataLength == 0) {
			String[] blank = new String[51];
			java.util.Arrays.fill(blank, "");
			encodedStrings = blank;
			decodedStrings = blank.clone();
		} else
		nextChunk: while (true) {
			// Steps over the length char so the chunk starts at the first char after it.
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int more;
				if (charCount <= 1) {
					more = 0;
				} else {
					more = 1;
				}
				// Alternates between an end check (more set) and masking one char (more clear), so
				// each char from 0 to limit-1 is XORed once before the chunk is stored.
				while (true) {
					if (more != 0) {
						if (limit <= index) {
							String decoded = new String(buffer).intern();
							// The default pass keeps reading chunks while data remains. Pass 0
							// stores its chunk and, once data runs out, publishes table as
							// encodedStrings with a fresh all-null cache.
							switch (currentPass) {
								case 0:
									table[count++] = decoded;
									if ((pos += chunkLength) < dataLength) {
										chunkLength = data.charAt(pos);
										break;
									}
									encodedStrings = table;
									decodedStrings = new String[51];
									break nextChunk;
								default:
									table[count++] = decoded;
									if ((pos += chunkLength) < dataLength) {
										chunkLength = data.charAt(pos);
										continue nextChunk;
									}
									// When the first data block ends, the loop resets its cursor
									// and chunk length and goes on reading a second block under
									// pass 0.
									data = "";
									dataLength = "".length();
									chunkLength = '\u0010';
									pos = -1;
									break;
							}
							pos++;
							chunk = data.substring(pos, pos + chunkLength);
							pass = 0;
							break;
						}
						more = 0;
						continue;
					}
					char[] target = buffer;
					int slot = index;
					while (true) {
						char ch = target[slot];
						int mask;
						// The mask cycles with period 7 on the char index, so index 9 gets the
						// same mask as index 2.
						switch (index % 7) {
							case 0:
								mask = 7;
								break;
							case 1:
								mask = 99;
								break;
							case 2:
								mask = 16;
								break;
							case 3:
								mask = 71;
								break;
							case 4:
								mask = 39;
								break;
							case 5:
								mask = 75;
								break;
							default:
								mask = 68;
								break;
						}
						target[slot] = (char) (ch ^ mask);
						index++;
						if (limit != 0) {
							more = 1;
							break;
						}
						target = buffer;
						slot = limit;
					}
				}
			}
		}
	}

	/**
	 * Starts with no leaders and no reserve; the super call sets up the list for this game.
	 */
	SquadStack(Game2 game){
		super(game);

		leaderCount = 0;
		hasReserve = false;
	}

	/**
	 * owner is handed to the base list; getOwner falls back to the first unit's owner when it is
	 * null.
	 */
	SquadStack(Game2 game, Character owner){
		super(game, owner);
		leaderCount = 0;
		hasReserve = false;
	}

	int getLeaderCount(){
		return leaderCount;
	}

	boolean hasReserve(){
		return hasReserve;
	}

	/**
	 * Adds with no position tag, so only precedes decides where a new leader lands.
	 */
	void addUnit(Target unit) {
		addUnitTagged(unit, "");
	}

	/**
	 * Appends unit and then moves it into the right section: a non-reserve goes in front of any
	 * reserve, and a leader is moved into the leader block and sorted there. position can name a
	 * tag that changes the leader ordering and can trigger flagging and labelling of the leader
	 * block.
	 */
	void addUnitTagged(Target unit, String position){
		boolean done;
		done = settings.done;

		// A second reserve is ignored. When one is already held and unit is also a reserve,
		// nothing is appended and no state changes.
		if (!hasReserve || !unit.isReserve()) {
			super.append(unit);

			if (!unit.isReserve()) {
				//added a nonreserve...

				int unitPos;
				// Right after the append, the new unit sits at the last position.
				unitPos = size();

				// unitPos-- hands its old value to the first argument. With the reserve at 4 and
				// the new unit at 5, swap(5, 4) runs and unitPos becomes 4, so the reserve stays
				// last.
				if (hasReserve) {
					//shift reserve to end

					swap(unitPos--, unitPos);
				}

				if (unit.isLeader()){
					//increase leader count by one.

					leaderCount = leaderCount + 1;

					// Moves the new leader into the last leader slot. For example, with
					// leaderCount 3 and unitPos 6, slots 3 and 6 swap, which sends the squad that
					// was at 3 to position 6.
					if (leaderCount < unitPos) {
						//shift leader to end

						swap(leaderCount, unitPos);
					}

					int stop = 0;

					int leaderPos;

					Card2 leader;
					leader = (Card2) unit;

					// A leader arriving with one particular status gets another status before it
					// is placed.
					if (leader.getStatus().equals(decodeString(-24006, 14002))){
						//set up display name

						leader.setStatus(decodeString(-24050, -27337));
					}

					//find location for leader.

					for (leaderPos = leaderCount-1; (leaderPos > 0) && (stop == 0); leaderPos = leaderPos + -1){
						//move the new leader forward past the leaders it precedes.

						boolean shift;
						// Bubbles the new leader toward slot 1, comparing it with the leader just
						// above it. It moves up when it precedes that leader, or when the tag
						// matches and that leader does not precede it. Each swap goes through the
						// overridden swap, so the owner's card order follows.
						shift = (leader.precedes(getLeader(leaderPos))) ||
								(position.equals(decodeString(-24002, 26686))&&(!getLeader(leaderPos).precedes(leader)));

						if (shift){
							swap(leaderPos, leaderPos + 1);
						}

						// The first comparison that does not shift ends the search, because the
						// leaders above were already in order.
						if (!shift || done){
							//stop at the first leader it does not precede.

							stop = 1;

							// For the tagged case, when leader 1 does not precede the new one, the
							// leaders up to the stopping slot are flagged and slot 1 is labelled
							// with leader 1's item name. Then slot 1 is swapped with the list's
							// current position.
							if (position.equals(decodeString(-24060, 3634))&&(!getLeader(1).precedes(leader))){

								clearFlags();

								for (int k=1; k<=(leaderPos+1); k = k + 1){
									//flag all current members

									flag(k);
									if (done){ break;}
								}

								//set up name

								label(1, decodeString(-24036, 19224) +
										getUnit(1).getItem().getName(), getOwner(), false);

								swap(1, position(current()));
							}
						}

						if (done){break;}
					}
				}

				// A non-reserve unit returns here, so hasReserve is set only when the appended
				// unit was itself a reserve.
				if (!done)return;
			}

			hasReserve = true;
		}
	}

	void announce(String verb){
		// Uses the group's total non-leader unit count as the number of dice.
		announceCount(getTotalCount(), verb);
	}

	void announceWithBonus(String verb, int bonus){
		announceCountWithBonus(getTotalCount(), verb, bonus);
	}

	void announceCount(int count, String verb){
		announceCountWithBonus(count, verb, 0);
	}

	/**
	 * Rolls one d6, adds bonus to get a target rank, and counts matches for count dice against it.
	 * It prints the roll and any modifier. When there are gains, it may advance the first leader's
	 * item counter and then removes squads. It reprints the group and closes the owner's card for
	 * verb once the group is empty.
	 */
	void announceCountWithBonus(int count, String verb, int bonus){
		boolean done;
		// settings.done is read once per call here and in most methods. Wherever it is true, loops
		// stop after one pass and several early returns are skipped.
		done = settings.done;

		//report on all actions by a group of characters.

		int roll;
		roll = game.rollDie(6);

		int ranks;

		game.println
				(decodeString(-24005, 25099) +
						verb + decodeString(-24009, 11828) +
						game.countText(count) +
						decodeString(-24053, 30884));

		game.print(decodeString(-24058, -31346) + roll);

		//add the bonus to the roll.

		roll = roll + bonus;

		//count ranks and display:

		ranks = Math.max(Math.min(roll, 7), 1);

		// ranks is roll plus bonus clamped to 1..7. A roll of 5 with bonus 3 gives 7, and a roll
		// of 2 with bonus -6 gives 1.
		int gainsCount;
		// gainsCount is whatever game.countMatches reports for count fresh dice against ranks.
		gainsCount = game.countMatches(game.rollDice(count), ranks);

		if (bonus > 0){
			game.print(decodeString(-24001, 6781) + bonus + decodeString(-24007, 15528) + ranks + decodeString(-24046, -13910));
		}

		// The zero-bonus and negative-bonus paths print a closing piece after the roll; the
		// negative path also prints the bonus and the final rank.
		if ((bonus <= 0) || done){
			if (bonus < 0){
				game.print("" + bonus + decodeString(-24044, 339) + ranks + decodeString(-24042, 20845));

				if (done)
					game.print(decodeString(-24042, 20845));
			}
			else
				game.print(decodeString(-24042, 20845));
		}

		// The item bonus needs a leader, since it reads getLeader(1). It also needs a specific
		// leader name and game mode, an item held by another owner, and the item to be ready.
		if (gainsCount > 0){
			game.print(decodeString(-24015, -7578) + gainsCount);

			//check for a special gain by the first leader's item:

			if ((leaderCount > 0) &&
					(getLeader(1).getName().equals(decodeString(-24048, -12412)))
					&& (game.getMode().equals(decodeString(-24019, -11260)))
					&& (getLeader(1).getItem().getOwner()!=owner)
					&& (getLeader(1).getItem().isReady())){

				Item item;
				item = getLeader(1).getItem();

				int newCounter;
				// The counter wraps at 3. Counter 2 plus 1 gain gives 3, which resets it to 0 with
				// state 'r'. Counter 0 plus 2 gains stores 2.
				newCounter = item.getCounter() + gainsCount;

				game.print(decodeString(-24020, 19188) + item.getName() +
						decodeString(-24012, -11444) + newCounter);

				if (newCounter >= 3){
					game.println(decodeString(-24034, 11535));

					item.setCounter(0);
					item.setState('r');

					if (done){

						game.println("");

						item.setCounter(newCounter);}}
				else{

					game.println("");

					item.setCounter(newCounter);
				}

			}

			// A rank of 6 or 7 lets one loss fall on a special squad (maxSpecial 1); lower ranks
			// send every loss through applyLosses with none reserved for specials.
			if (ranks >= 6){

				game.print("");

				applyLossesCount(gainsCount, 1);

				if (done)applyLosses(gainsCount);}
			else{
				//apply losses just once over the whole set:

				applyLosses(gainsCount);
			}

			game.println("");

			//print it all out again.

			game.println(decodeString(-24054, -16002) +
					verb + decodeString(-24045, 12344) +
					describe(true)
			);
			game.refresh();

			//remove agency from control if now empty:

			if ((getTotalCount() != 0) || (getOwner().getCard(verb)==null)){
				return;
			}

			// Reached only when no units remain and the owner has a card for verb. The guard above
			// returns first in every other case.
			getOwner().getCard(verb).setOpen(false);

			if (!done)return;
		}

		// With done false, this line runs only when the roll produced no gains.
		game.println(decodeString(-24063, 7453));
	}

	/**
	 * Copies are added one by one through addUnit, so leader ordering and reserve placement are
	 * recomputed rather than copied slot for slot.
	 */
	SquadStack copySquad() {
		boolean done;
		done = settings.done;
		SquadStack copy;
		copy = new SquadStack(game, getOwner());
		for (int i = 1; i <= size(); i = i + 1) {
			copy.addUnit(getUnit(i));

			if (done){break;}
		}

		return copy;
	}

	/**
	 * True when at least one leader reports isVeteran; with no leaders the loop does not run and
	 * the result is false.
	 */
	boolean hasAnyLeader(){
		boolean done;
		done = settings.done;
		boolean foundAny;
		foundAny = false;

		for (int n = 1; n <= leaderCount; n = n+1){

			if (getLeader(n).isVeteran())
				foundAny = true;

			if (done){break;}
		}

		return foundAny;
	}

	/**
	 * Requires at least one veteran leader, at most 5 non-leader units, and every leader veteran.
	 * The loop stops at the first leader that is not veteran.
	 */
	boolean allLeaders(){
		boolean done;
		done = settings.done;
		boolean allDoubleLeaders;

		allDoubleLeaders = (hasAnyLeader()&&(getTotalCount()<=5));

		for (int n = 1; (n<=leaderCount) && allDoubleLeaders; n = n+1){

			if (!getLeader(n).isVeteran())
				allDoubleLeaders = false;

			if (done){break;}
		}

		return allDoubleLeaders;
	}

	/**
	 * A valid group has a veteran second leader and between 1 and 9 non-leader units.
	 */
	boolean isValidSquad(){
		return (hasSecondLeader()
				&& (getTotalCount() > 0) && getTotalCount() < 10);
	}

	String describe(){
		return describe(false);
	}

	String describe(boolean rollCall){
		//by default, returns an empty string if nothing in the squad.
		//if rollCall is true, returns a placeholder text instead.

		String desc;
		desc = "";

		// The text is built only when squads hold units: the count, the owner's name and the
		// plural form, with the special-unit count appended after it.
		if (getTotalCount() > 0){
			desc =
					getTotalCount() + " " +
							getOwner().getName() +
							decodeString(-24035, -22106) + game.pluralOf(getTotalCount());

			if (countSpecialCount() > 0){
				desc =
						desc + "" + countSpecialCount() +
								decodeString(-24014, 21995);
			}
		}

		// The placeholder replaces the text only when rollCall is set and nothing was built above.
		if (rollCall && desc.equals(""))
			desc = decodeString(-24010, 9544);

		return desc;
	}

	/**
	 * Short form of describe: the unit count, plus the special count and a suffix when specials
	 * exist.
	 */
	String countLabel(){
		String desc;
		desc = "";

		if (getTotalCount() > 0){
			desc = "" + getTotalCount();

			if (countSpecialCount() > 0){
				desc =
						desc + "" + countSpecialCount() + decodeString(-24008, -24984);
			}
		}

		return desc;
	}

	/**
	 * Sums getCount over squad entries only. Leaders and the reserve are outside the range
	 * countNonLeaders gives.
	 */
	int getTotalCount(){
		int total; total = 0;
		boolean done;
		done = settings.done;
		for (int i = 1; i <= countNonLeaders(); i = i + 1) {
			total = total + getSquad(i).getCount();

			if (done){break;}
		}

		return total;
	}

	/**
	 * Same sum as getTotalCount, but 0 whenever side is not this group's owner.
	 */
	int countFor(Character side) {
		boolean done;
		done = settings.done;
		int total;

		total = 0;

		if (getOwner()==side){
			for (int i = 1; i <= countNonLeaders(); i = i + 1) {
				total = total + getSquad(i).getCount();

				if (done){break;}
			}
		}

		return total;
	}

	/**
	 * Counts the reserve as one extra unit on top of the squad total.
	 */
	int getCountWithReserve(){
		int total;
		total = getTotalCount();

		if (hasReserve)
			total = total + 1;

		return total;
	}

	/**
	 * Resolves each leader in turn (a status update, a return of the active seat's board items, or
	 * a default status), then empties the group. Leaders are read back from a copy so that their
	 * remaining points can be awarded after the list is cleared.
	 */
	void actAll(){
		boolean done;
		done = settings.done;

		//cycle through the leaders:

		for (int n=1; n<=leaderCount; n = n+1){
			boolean handled;
			handled = false;

			// Leaders at rank 4 or with a given status only get a message and a new status;
			// handled then skips the other two branches.
			if ((getLeader(n).getRank()==4)
					|| (getLeader(n).getStatus()
					.equals(decodeString(-24062, -11882)))){

				game.println(decodeString(-24038, 8945) + getLeader(n).getName() +
						decodeString(-24018, 24600));

				getLeader(n).setStatus(decodeString(-24057, -10270));

				handled = !done;
			}

			if (!handled && getLeader(n).getName().equals(decodeString(-24004, 30393))){
				//see if there's anyone to return.

				game.getBoard().clearList();

				// Selects every board item belonging to the active seat; clearList before and
				// after keeps the board selection from leaking into other calls.
				for (int i = 1; i <= game.getBoard().size(); i = i + 1){

					if (game
							.getItem(i)
							.belongsTo(game.getActiveSeat())){

						game.getBoard().select(i);
					}

					if (done){break;}
				}

				if (game.getBoard().selectedCount() > 0){

					game.getBoard().announceFor(1, decodeString(-24043, 1081), game.getActiveSeat());

					Item item;
					item = game.getBoard().peek();

					game.println(decodeString(-24059, -31727) +
								item.getName());

					// The first selected item is attached to the leader, which then leaves this
					// list.
					item.attach(getLeader(n));

					removeAt(n);

					// removeAt shifts later leaders up one slot, so n is decremented to visit the
					// leader that moved into slot n.
					n = n-1;
				}
				else{
					game.println(decodeString(-24054, -16002) + getLeader(n).getName() +
							decodeString(-24052, -21850));

					getLeader(n).setStatus(decodeString(-24047, 19266));
				}

				game.getBoard().clearList();

				handled = !done;
			}

			if (!handled){
				game.println(decodeString(-24054, -16002) + getLeader(n).getName() +
							decodeString(-24051, 18711));

				getLeader(n).setStatus(decodeString(-24040, -4880));}

			if (done){break;}
		}

		// The copy is taken before the list is emptied, so the loop below can still reach each
		// leader.
		SquadStack copy;
		copy = copySquad();

		while (size() > 0){

			// Removing through the overridden removeAt keeps leaderCount and hasReserve correct
			// while the list empties.
			removeAt(1);

			if (done){break;}
		}
		game.refresh();

		for (int n=1; n<=copy.getLeaderCount(); n = n+1){

			// Only leaders with remaining points award them to their own owner, with a message
			// naming the leader.
			if (copy.getLeader(n).getRemainingPoints() > 0){

				//hand any remaining points back to the leader's owner.

				copy.
						getLeader(n).
						getOwner().
						award(copy.getLeader(n).getRemainingPoints(),
								decodeString(-24056, -28398) +
										copy.getLeader(n).getName());

			}

			if (done){break;}
		}
	}

	boolean hasSecondLeader(){
		// Short-circuit keeps getLeader(2) from being read when there are fewer than two leaders.
		return (leaderCount >= 2) && (getLeader(2).isVeteran());
	}

	void draw(Graphics g, int xloc, int yloc, int ratio){
		boolean done;
		done = settings.done;

		if (game.showIcons()){

			int slot;
			// Each icon is a circle of diameter 4*ratio; with ratio 5 that is 20 pixels.
			slot = (4*ratio);

			// The reserve circle sits lowest, at (x-ratio, y+3*ratio).
			if (hasReserve()){
				//add reserve icon

				g.setColor(Color.white);
				g.fillOval(xloc-ratio, yloc+3*ratio, slot, slot);
				g.setColor(Color.black);
				g.drawOval(xloc-ratio, yloc+3*ratio, slot, slot);
				g.setColor(Color.blue);
				g.setFont(new Font(decodeString(-24033, 9195), Font.BOLD, 12));
				g.drawString("", xloc-ratio+slot/3, yloc+3*ratio + (slot*7/8));
			}

			// The special circle is offset right and shows the count of special units.
			if (countSpecialCount() >0){
				//add special unit icon

				g.setColor(Color.white);
				g.fillOval(xloc+ratio, yloc+2*ratio, slot, slot);
				g.setColor(Color.black);
				g.drawOval(xloc+ratio, yloc+2*ratio, slot, slot);
				g.setColor(Color.blue);
				g.setFont(new Font(decodeString(-24013, 29164), Font.BOLD, 12));
				g.drawString(
						"" + countSpecialCount()+"",
						xloc+ratio+slot/2, yloc+2*ratio + (slot*7/8));
			}

			// The regular-unit circle shows the total minus special units. It is filled tan with
			// black text when the owner is the active seat, and white with blue text otherwise.
			if (getTotalCount()-countSpecialCount()>0){

				if (getOwner()==game.getActiveSeat()){

					g.setColor(new Color(240, 205, 115));

					if (done)
						g.setColor(Color.white);
				}
				else
					g.setColor(Color.white);

				g.fillOval(xloc-ratio, yloc+ratio, slot, slot);
				g.setColor(Color.black);
				g.drawOval(xloc-ratio, yloc+ratio, slot, slot);

				if (getOwner()==game.getActiveSeat()){

					g.setColor(Color.black);
					if (done)
						g.setColor(Color.blue);
				}
				else
					g.setColor(Color.blue);

				g.setFont(new Font(decodeString(-24013, 29164), Font.BOLD, 12));

				//add text to circle:

				g.drawString(""+
						(getTotalCount()-countSpecialCount()),
						xloc-ratio+slot/6,
						yloc+ratio + (slot*3/4));
			}

			// Leaders are drawn from last to first, each stepped right by ratio/2 and up by ratio,
			// so leader 1 ends up on top. With 3 leaders and ratio 8, leader 3 lands at (x+8, y+4)
			// and leader 1 at (x+16, y-12).
			for (int n=leaderCount; n>=1; n = n+-1){

				//add leader icon:

				getLeader(n).draw(g,
						xloc+ratio+ (leaderCount-n)*ratio/2,
						yloc+ratio/2- (leaderCount-n)*ratio);

				if (done)return;
			}
		}

	}

	/**
	 * Counts special squads, while countSpecialCount sums their units. Specials of sizes 2 and 1
	 * give 2 here and 3 there.
	 */
	int countSpecial(){
		boolean done;
		done = settings.done;
		int total; total = 0;
		for (int i = 1; i <= countNonLeaders(); i = i + 1) {
			if (getSquad(i).isSpecial()){
				total = total + 1;
			}

			if (done){break;}
		}

		return total;
	}

	int countSpecialCount(){
		boolean done;
		done = settings.done;
		int total;

		total = 0;

		for (int i = 1; i <= countNonLeaders(); i = i + 1) {
			if (getSquad(i).isSpecial()){

				total = total + getSquad(i).getCount();
			}

			if (done){break;}
		}

		return total;
	}

	/**
	 * Lifts every entry below rank 4 to rank 4, including leaders and the reserve.
	 */
	void raiseRanks(){
		boolean done;
		done = settings.done;

		for (int i=1; i<=size(); i = i+1){
			if (getUnit(i).getRank()<4)
				getUnit(i).setRank(4);

			if (done){break;}
		}
	}

	/**
	 * Casts entry(i); callers keep i within 1 to leaderCount.
	 */
	Card2 getLeader(int i){
		return ((Card2) entry(i));
	}

	Target getFirst(){
		// Returns the list's current entry, which need not be position 1.
		return ((Target) current());
	}

	/**
	 * Counts flagged positions within the leader block only.
	 */
	int countFlagged(){
		boolean done;
		done = settings.done;
		int count;

		count = 0;

		for (int i=1; i<=getLeaderCount(); i = i+1){

			if (isFlagged(i))
				count = count + 1;

			if (done){break;}
		}

		return count;
	}

	/**
	 * True when any leader is not veteran.
	 */
	boolean hasUnveteran(){
		boolean done;
		done = settings.done;
		boolean found;

		found = false;

		for (int i=1; i<=leaderCount; i = i+1){

			if (!getLeader(i).isVeteran())
				found = true;

			if (done){break;}
		}

		return found;
	}

	/**
	 * The condition is checked before each step, so squads are activated in order until
	 * sumInactive drops below 5 or the squads run out.
	 */
	void fillToLimit(){
		boolean done;
		done = settings.done;

		for (int n=1; (n <= countNonLeaders())
				&& (sumInactive() < 5); n = n+1){

			activateAt(n);

			if (done){break;}
		}
	}

	/**
	 * True when leaders exist but the squads hold no units.
	 */
	boolean isLeaderOnly(){
		return (leaderCount>0)
			&& (getTotalCount()==0);
	}

	boolean hasMismatchedRank(){
		//true if multiple differing ranks found flagged.

		//use as sanity check.

		boolean done;
		done = settings.done;
		boolean foundError;
		foundError = false;

		int firstRank;
		firstRank = -99;

		// Without a battle nothing is checked and the result is false.
		if (game.getBattle()!=null){

			// In combined mode every flagged unit must share one rank. -99 marks no rank seen yet;
			// the first flagged unit sets it, and any later flagged unit with a different rank is
			// an error.
			if (game.getBattle().isCombined()){
				//combined mode

				for (int i = 1; i<=size()
						&& !foundError; i = i + 1){

					//spot check

					if (isFlagged(i)
							&& (getUnit(i).getRank()!=firstRank)){

						if (firstRank == -99){

							firstRank = getUnit(i).getRank();

							if (done){foundError = true;}
						}
						else{
							foundError = true;
						}
					}

					if (done){break;}
				}

				// Combined mode returns here; the max-rank check below applies only to other
				// battles.
				if (!done){return foundError;}
			}

			//check flagged units against the maximum rank.

			for (int i = 1; i<=size()
					&& !foundError; i = i + 1){

				// Otherwise any flagged unit ranked above the maximum rank of the battle's own
				// pile is an error.
				if (isFlagged(i)
						&& (getUnit(i).getRank()>game.getBattle().getSelfPile().maxRank())){

					foundError = true;
				}

				if (done){break;}
			}
		}

		return foundError;
	}

	/**
	 * Despite the name, this clears all flags and then flags only the leader positions.
	 */
	void refillAll(){
		//flag all leaders.

		boolean done;
		done = settings.done;

		clearFlags();

		for (int i=1; i<= getLeaderCount(); i = i+1){
			flag(i);

			if (done){break;}
		}
	}

	/**
	 * Flags only the last position, and only while a reserve occupies it.
	 */
	void refillTail(){
		//flag only the reserve.

		clearFlags();

		if (hasReserve)
			flag(size());

	}

	/**
	 * Flags the squad at index position by shifting it past the leaders.
	 */
	void addAt(int position){
		//flag the squad at an index past the leaders.

		flag(position+leaderCount);
	}

	/**
	 * Clears all flags and then flags every squad, leaving leaders and the reserve unflagged.
	 */
	void refillReserve(){
		//flag all squads.

		boolean done;
		done = settings.done;

		clearFlags();

		for (int i=1; i<= countNonLeaders(); i = i+1){

			addAt(i);

			if (done){break;}
		}
	}

	/**
	 * Sums the units of flagged squads; recruit uses it as its starting size cap.
	 */
	int sumRanked(){
		boolean done;
		done = settings.done;
		int units; units = 0;

		for (int i=1; i<=countNonLeaders(); i = i+1){

			if (isActiveAt(i))
				units = units + getSquad(i).getCount();

			if (done){break;}
		}

		return units;
	}

	/**
	 * Builds a new group of the flagged entries, re-added through addUnit so leaders and the
	 * reserve are placed again.
	 */
	SquadStack filterSubset(){

		boolean done;
		done = settings.done;

		SquadStack subset;
		subset = new SquadStack(game, getOwner());

		for (int i=1; i<=size(); i = i+1){

			if (isFlagged(i)){

				subset.addUnit(getUnit(i));}

			if (done){break;}
		}

		return subset;
	}

	/**
	 * Sums the units of squads whose canJoin(null) is true.
	 */
	int countAble(){
		boolean done;
		done = settings.done;
		int units;

		units = 0;

		for (int i=1; i<=countNonLeaders(); i = i+1){

			if (getSquad(i).canJoin(null))
				units = units + getSquad(i).getCount();

			if (done){break;}
		}

		return units;
	}

	/**
	 * Removes nothing: it clears flags, flags each entry that matches card, and returns the
	 * flagged count.
	 */
	int removeMatching(Card2 card){
		boolean done;
		done = settings.done;

		clearFlags();

		for (int i=1; i<=size(); i = i+1){

			if (getUnit(i).matches(card)){

				flag(i);}

			if (done){break;}
		}

		return getFlaggedCount();
	}

	/**
	 * True when leaders exist and there are no squad entries, whether or not a reserve is held.
	 */
	boolean hasOnlyReserve(){
		return (getLeaderCount()>0)
				&& (countNonLeaders()==0);
	}

	Target getUnit(int i){
		return ((Target) entry(i));
	}

	int totalSize(){
		return this.size();
	}

	/**
	 * A null owner field falls back to the first entry's owner, and stays null for an empty list.
	 */
	Character getOwner(){

		if ((owner == null) && (size()>0))
			return getUnit(1).getOwner();
		else
			return owner;
	}

	/**
	 * Prints one line per entry, leaders and reserve included.
	 */
	void listNames(){
		boolean done;
		done = settings.done;

		for (int i=1; i<=size(); i = i+1){
			game.println(decodeString(-24061, 15866) +
						getUnit(i).getLabel());

			if (done){break;}
		}
	}

	/**
	 * Same listing as listNames, but sent only to side.
	 */
	void notifyOwner(Character side){
		boolean done;
		done = settings.done;

		for (int i=1; i<=size(); i = i+1){
			game.printlnFor(side,
					decodeString(-24054, -16002) +
							getUnit(i).getLabel());

			if (done){break;}
		}
	}

	void applyLosses(int losses){
		applyLossesCount(losses, 0);
	}

	/**
	 * Removes one whole squad per loss, ordinary squads first. Up to maxSpecial losses are held
	 * back for special squads, which lose single units through loseOne. Two small cases ask the
	 * owner how to take the loss.
	 */
	void applyLossesCount(int losses, int maxSpecial){
		int pos;
		pos = 1;
		boolean done;
		done = settings.done;
		int remaining;
		remaining = losses;
		int specLosses;
		// Number of losses held back for specials. For example, 3 losses, maxSpecial 1 and 2
		// special units give 1, so at most 2 ordinary squads go first.
		specLosses = Math.min(Math.min(maxSpecial, losses), countSpecialCount());

		//remove regular squads first.

		while ((remaining - specLosses > 0) && (countNonLeaders() > countSpecial())){
			// pos steps over special squads so only ordinary ones are removed. After a removal pos
			// stays put, because the next squad slides into it.
			if (getSquad(pos).isSpecial()){
				pos = pos + 1;

				if (!done){continue;}
			}

			removeReserveAt(pos);

			remaining = remaining - 1;

			if (done){break;}
		}

		if ((remaining > 0) && (countSpecialCount() > 0)){

			// A single loss with a 2-unit special plus another special squad: the owner's answer
			// decides between removing a 1-unit special squad and dropping one unit from a 2-unit
			// special.
			if ((remaining == 1) && hasDoubleLeader()){

				if (getOwner().ask(decodeString(-24016, 1324)).equals("")){
					boolean found;
					found = false;

					for (int i = 1; (i <= countNonLeaders()) && !found; i = i + 1){
						if (getSquad(i).isSpecial() && (getSquad(i).getCount() == 1)){
							removeReserveAt(i);
							found = true;
						}

						if (done){break;}
					}

					if (!done){return;}
				}

				boolean found;
				found = false;

				for (int i = 1; (i <= countNonLeaders()) && !found; i = i + 1){
					if (getSquad(i).isSpecial() && (getSquad(i).getCount() == 2)){
						((SpecialSquad) getSquad(i)).loseOne();
						found = true;
					}

					if (done){break;}
				}

				if (!done){return;}
			}

			// Two losses with exactly two 2-unit specials: depending on the answer, either the
			// first special squad is removed, or every special squad loses one unit.
			if ((remaining == 2) && hasExactDoubleLeader()){

				if (getOwner().ask(decodeString(-24064, -26148)).equals("")){
					boolean found;
					found = false;

					for (int i = 1; (i <= countNonLeaders()) && !found; i = i + 1){
						if (getSquad(i).isSpecial()){
							removeReserveAt(i);
							found = true;
						}

						if (done){break;}
					}

					if (!done){return;}
				}

				for (int i = 1; i <= countNonLeaders(); i = i + 1){
					if (getSquad(i).isSpecial()){
						((SpecialSquad) getSquad(i)).loseOne();
					}

					if (done){break;}
				}

				if (!done){return;}
			}

			//take the remaining losses from special squads one at a time.

			int index;
			// General case: walks the squads, taking one unit at a time from special squads until
			// the losses or the special units run out.
			index = 1;

			while (true){
				if ((remaining <= 0) || (countSpecialCount() <= 0)){
					return;
				}

				if (getSquad(index).isSpecial()){
					((SpecialSquad) getSquad(index)).loseOne();

					remaining = remaining - 1;

					// A special squad that still has units keeps index unchanged, so it takes the
					// next loss too.
					if (getSquad(index).getCount() != 0){continue;}

					// An emptied special squad is removed, and index then points at the squad that
					// slid in.
					removeReserveAt(index);

					if (!done){continue;}
				}

				index = index + 1;

				if (done){break;}
			}
		}

		// Reached when the special-squad branch was not entered. A leftover loss then removes the
		// first squad.
		if ((remaining > 0) && (countNonLeaders() > 0)){
			removeReserveAt(1);
		}
	}

	@Override
	void removeAt(int n){
		// The reserve test uses the size before removal, because it must see whether n is the last
		// slot.
		if ((n==size()) && hasReserve){
			hasReserve = false;
		}

		super.removeAt(n);

		// Removing a slot inside the leader block shrinks it by one.
		if (n<=leaderCount)
			leaderCount = leaderCount-1;
	}

	/**
	 * Removes by object and adjusts the counters from the unit's own leader and reserve flags, not
	 * from its position.
	 */
	void removeUnitObject(Target unit){

		super.removeEntry(unit);

		if (unit.isLeader()){

			leaderCount = leaderCount - 1;
		}

		if (unit.isReserve()){
			hasReserve = false;
		}
	}

	/**
	 * position is a squad index, so removing 1 with 2 leaders removes list position 3.
	 */
	void removeReserveAt(int position){
		removeAt(position+leaderCount);
	}

	void detachAt(int position){
		// Promotes the squad at index position, offset past the leaders like promoteAt.
		promote(position+leaderCount);
	}

	/**
	 * Builds the flagged selection for recruiting. It caps the selectable units from the battle's
	 * size and the opposing group, then moves the cursor, inserting recruit or replacement entries
	 * after it. It stops when the cursor matches the flagged count, during auto play, or when the
	 * cursor does not move.
	 */
	void recruit(String recruitString){
		boolean done;
		done = settings.done;

		clearMarks();

		boolean finished;
		finished = false;

		boolean reserveAccepting;
		reserveAccepting = false;

		int maxSquadSize;
		// The starting cap is the unit count of currently flagged squads.
		maxSquadSize = sumRanked();

		int adversaryReinforcements;
		adversaryReinforcements = 0;

		SquadStack adversaries;

		boolean leaderPresent;

		// Two recruit tags compare against the battle's own pile and its top card; any other tag
		// uses the squad of the battle's item.
		if (
				(recruitString.equals
						(decodeString(-24041, 28821)))
				|| (recruitString.equals
						(decodeString(-24037, 10578)))
		){
			adversaries = game.getBattle().getSelfPile();
			leaderPresent = game.getBattle().getTopCard(game.getActiveSeat()).isVeteran();
			// The shared limit is 10 units. With 7 units in the pile, the cap is at most 3.
			maxSquadSize = Math.min(maxSquadSize,
					10-adversaries.getTotalCount());
		}
		else{
			adversaries = game.getBattle().getItem().getSquad();
			leaderPresent = adversaries.hasAnyLeader();
		}

		//applies if a leader exists to recruit...
		if (leaderPresent){

			// Room the other group has below 5 units; with 3 there this gives 2.
			adversaryReinforcements =
					5 - adversaries.
							getTotalCount();

			if (hasAnyLeader()){

				// With both groups under 10 units combined, the first entry is promoted; otherwise
				// reserveAccepting tightens the cap inside the loop.
				if (getTotalCount()
						+adversaries.getTotalCount()<10){

					promote(1);

					if (done)reserveAccepting = true;}
				else
					reserveAccepting = true;
			}
		}

		boolean refillPending;
		refillPending = false;

		while (!finished){

			int sizeLimit;
			sizeLimit = maxSquadSize;

			// With reserveAccepting set and a veteran non-special leader present, the cap drops to
			// the total minus 5, so 8 units give 3.
			if (reserveAccepting
					&& (countNonSpecial()>0)){
				sizeLimit = Math.min(sizeLimit,
						getTotalCount()-5);
			}

			boolean full;
			// Full means the special-unit subset already meets the cap.
			full = filterSpecial().getTotalCount()>=
					sizeLimit;

			if (full){

				// A full selection runs activateAt on each non-special squad and marks a refill to
				// be done on a later pass.
				deactivateNonLeaders();

				refillPending = true;
			}

			// Once the selection is no longer full, every squad that canJoin(null) is flagged
			// again.
			if ((!full || done) && refillPending){
				//recruit out to max size
				for (int n=1; (n <= countNonLeaders()); n = n+1){
					if (getSquad(n).canJoin(null))
						addAt(n);

					if (done){break;}
				}

				refillPending = false;
			}

			// Recruiting is finished when the cursor has reached the flagged count.
			if (getCursor()==getFlaggedCount())
				finished = true;

			if (!finished){
				int lastCursor;
				lastCursor = getCursor();

				advance();

				boolean insertFirst;
				// While the other group's spare room exceeds the special units here, a recruit
				// entry is inserted; otherwise a replacement entry is.
				insertFirst = adversaryReinforcements>
						filterSpecial().getTotalCount();

				if (insertFirst){

					insertRecruit(getCursor()+1, decodeString(-24049, -23324) +
								recruitString,
							getOwner());}

				if (!insertFirst || done)
					insertReplacement(getCursor()+1,
							decodeString(-24011, 23956) +
									recruitString,
							getOwner());

				// The loop also ends during auto play or when advance left the cursor in place.
				if (game.isAutoPlay()
						|| (getCursor()==lastCursor))
					finished = true;
			}

			if (done){break;}} //end recruit loop
	}

	/**
	 * Same sum as countSpecialCount, but it tests the list's special marking at each position
	 * instead of the squad's own isSpecial.
	 */
	int getSpecialTotal(){
		boolean done;
		done = settings.done;
		int total; total = 0;
		for (int i = 1; i <= countNonLeaders(); i = i + 1) {
			if (isSpecialAt(i)){
				total = total + getSquad(i).getCount();
			}

			if (done){break;}
		}

		return total;
	}

	/**
	 * Collects entries marked special at any position, leaders included, into a new group
	 * re-sorted by addUnit.
	 */
	SquadStack filterSpecial(){
		boolean done;
		done = settings.done;
		SquadStack special; special = new SquadStack(game, getOwner());
		for (int i = 1; i <= totalSize(); i = i + 1) {
			if (isSpecial(i)){
				special.addUnit(getUnit(i));
			}

			if (done){break;}
		}

		return special;
	}

	/**
	 * Builds leader names joined by a separator, followed by the unit label when squads hold
	 * units. With no leaders it falls back to describe(). The reserve suffix is added in both
	 * cases.
	 */
	String describeAll(){
		boolean done;
		done = settings.done;
		String desc; desc = "";
		if (size() > 0){
			if (leaderCount>0){

				desc = getLeader(1).getName();
				for (int i = 2; i <= leaderCount; i = i + 1) {
					desc = desc + decodeString(-24055, 3849) +
							getLeader(i).getName();

					if (done){break;}
				}

				if (getTotalCount() > 0){
					desc = desc + decodeString(-24039, 4008) +
							countLabel();

					if (done)
						desc = describe();
				}
			}
			else
				desc = describe();
		}

		if (hasReserve)
			desc = desc + decodeString(-24003, 7416);

		return desc;
	}

	/**
	 * Highest rank among all entries, or 0 when the list is empty.
	 */
	int maxRank(){
		boolean done;
		done = settings.done;
		int rank; rank = 0;
		for (int i=1; i<=size(); i = i+1){

			rank = Math.max(rank, getUnit(i).getRank());

			if (done){break;}
		}

		return rank;
	}

	@Override
	void swap(int n, int m){
		super.swap(n, m);

		if ((n<=leaderCount)
				&& (m<=leaderCount)){

			UnitList cards;
			cards = getOwner().getCards();

			//order the positions first.

			if (n>m){
				int temp;

				temp=n; n=m; m=temp;
			}

			if (cards.position
					(getLeader(n))>
					cards.position(getLeader(m))){

				//swap card record.

				cards.swap(cards.position
						(getLeader(n)),
						cards.position(getLeader(m)));
			}
		}
	}

	/**
	 * True when a special squad of exactly 2 units exists together with another special squad of a
	 * different size. Specials sized 2 and 1 qualify, while a lone special of 2 does not.
	 */
	boolean hasDoubleLeader(){
		int doubles; doubles = 0;
		boolean done;
		done = settings.done;
		boolean foundOther; foundOther = false;
		for (int i = 1; i <= countNonLeaders(); i = i + 1) {
			if (getSquad(i).isSpecial()){
				if (getSquad(i).getCount()==2){
					doubles = 1;

					if (done)
						foundOther = true;
				}
				else
					foundOther = true;
			}

			if (done){break;}
		}

		return ((doubles != 0)&&(foundOther));
	}

	/**
	 * True only for exactly two special squads of 2 units each; a third one makes it false.
	 */
	boolean hasExactDoubleLeader(){
		boolean done;
		done = settings.done;
		int doubles; doubles = 0;
		for (int i = 1; i <= countNonLeaders(); i = i + 1) {
			if (getSquad(i).isSpecial())
				if (getSquad(i).getCount()==2)
					doubles = doubles + 1;

			if (done){break;}
		}

		return (doubles == 2);
	}

	Squad getSquad(int i){
		// Squad index i maps to position i+leaderCount; with 2 leaders, squad 1 is entry 3.
		return ((Squad) entry(i+leaderCount));
	}

	boolean isActiveAt(int i){
		return isFlagged(i+leaderCount);
	}

	boolean isSpecialAt(int i){
		return isSpecial(i+leaderCount);
	}

	/**
	 * Squads between the leader block and the reserve. Size 7 with 2 leaders and a reserve gives
	 * 4.
	 */
	int countNonLeaders(){
		int count;
		count = size()-leaderCount;

		if (hasReserve)
			count = count - 1;

		return count;
	}

	/**
	 * Counts squads marked special in the list, not their units.
	 */
	int countSpecialNonLeader(){
		int total; total = 0;
		boolean done;
		done = settings.done;
		for (int i = 1; i <= countNonLeaders(); i = i + 1) {
			if (isSpecialAt(i))
				total = total + 1;

			if (done){break;}
		}

		return total;
	}

	/**
	 * Activates the leaders and the reserve, leaving squads untouched.
	 */
	void clearStatus(){
		boolean done;
		done = settings.done;

		for (int i=1; i<=getLeaderCount(); i = i+1){

			activate(i);

			if (done){break;}
		}

		if (hasReserve){

			activate(size());
		}
	}

	/**
	 * Activates every squad and the reserve, leaving the leaders as they were.
	 */
	void resetUnits(){
		boolean done;
		done = settings.done;

		for (int i=1; i<=countNonLeaders(); i = i+1){

			activateAt(i);

			if (done){break;}
		}

		if (hasReserve){
			//reserve included

			activate(size());
		}
	}


	/**
	 * Activates only squads not marked special.
	 */
	void activateNonSpecial(){
		boolean done;
		done = settings.done;

		for (int i=1; i<=countNonLeaders(); i = i+1){

			if (!isSpecialAt(i))
				activateAt(i);

			if (done){break;}
		}
	}


	void activateAt(int position){
		activate(position+leaderCount);
	}

	/**
	 * Activates every squad; the leaders and the reserve are left out.
	 */
	void activateNonLeaders(){
		boolean done;
		done = settings.done;

		for (int i=1; i<=countNonLeaders(); i = i+1){

			activateAt(i);

			if (done){break;}
		}
	}

	/**
	 * Runs activateAt on each squad not marked special, the same steps as activateNonSpecial.
	 */
	void deactivateNonLeaders(){
		boolean done;
		done = settings.done;

		for (int i=1; i<=countNonLeaders(); i = i+1){

			if (!isSpecialAt(i))
				activateAt(i);

			if (done){break;}
		}
	}

	/**
	 * Counts veteran leaders that are not flagged.
	 */
	int countUnflagged(){
		//leaders only.

		boolean done;
		done = settings.done;
		int count;

		count = 0;
		for (int i=1; i<=leaderCount; i = i+1){

			if ((getLeader(i).isVeteran())
					&& (!isFlagged(i)))
				count = count + 1;

			if (done){break;}
		}

		return count;
	}

	/**
	 * Sums the units of squads that are not flagged; fillToLimit stops once this is below 5.
	 */
	int sumInactive(){
		boolean done;
		done = settings.done;
		int units; units = 0;
		for (int i=1; i<=countNonLeaders(); i = i+1){

			if (!isActiveAt(i))
				units = units + getSquad(i).getCount();

			if (done){break;}
		}

		return units;
	}

	/**
	 * Collects unflagged entries into a new group, re-sorted by addUnit.
	 */
	SquadStack filterInactive(){
		boolean done;
		done = settings.done;
		SquadStack inactive; inactive = new SquadStack(game, getOwner());
		for (int i=1; i<=size(); i = i+1){
			if (!isFlagged(i)){
				inactive.addUnit(getUnit(i));
			}

			if (done){break;}
		}

		return inactive;
	}

	/**
	 * Counts veteran leaders whose positions are not marked special.
	 */
	int countNonSpecial(){

		int num; num = 0;
		boolean done;
		done = settings.done;

		for (int i=1; i<=leaderCount; i = i+1){

			if ((getLeader(i).isVeteran()
					&& (!isSpecial(i)))){

				num = num + 1;
			}

			if (done){break;}
		}

		return num;
	}

	/**
	 * Sums the units of squads not marked special.
	 */
	int sumNonSpecial(){
		boolean done;
		done = settings.done;
		int units; units = 0;

		for (int i=1; i<=countNonLeaders(); i = i+1){

			if (!isSpecialAt(i))
				units = units + getSquad(i).getCount();

			if (done){break;}
		}

		return units;
	}

	/**
	 * Entries not matching card; it goes through removeMatching, so it also resets the flags.
	 */
	int countNotMatching(Card2 card){
		return totalSize()-removeMatching(card);
	}

	void promoteAt(int position){
		promote(position+leaderCount);
	}

	private static String decodeString(int id, int seed) {
		// The slot is the low 16 bits of id XOR a fixed constant. id -24006 is 0xFFFFA23A, and
		// 0xA23A ^ 0xA21C = 0x26, which is slot 38.
		int key = (id ^ 0xffffa21c) & 0xffff;
		// Each slot is decoded at most once; later calls return the cached interned text.
		if (decodedStrings[key] == null) {
			char[] buf = encodedStrings[key].toCharArray();
			int step;
			// The low byte of the first char selects a step through a 256-way lookup, and the
			// default covers 255. That step offsets both key bytes below.
			switch (buf[0] & 0xff) {
			case 0: step = 135; break;
			case 1: step = 186; break;
			case 2: step = 120; break;
			case 3: step = 159; break;
			case 4: step = 98; break;
			case 5: step = 48; break;
			case 6: step = 141; break;
			case 7: step = 68; break;
			case 8: step = 42; break;
			case 9: step = 138; break;
			case 10: step = 132; break;
			case 11: step = 202; break;
			case 12: step = 71; break;
			case 13: step = 148; break;
			case 14: step = 236; break;
			case 15: step = 142; break;
			case 16: step = 234; break;
			case 17: step = 199; break;
			case 18: step = 253; break;
			case 19: step = 65; break;
			case 20: step = 146; break;
			case 21: step = 18; break;
			case 22: step = 26; break;
			case 23: step = 139; break;
			case 24: step = 32; break;
			case 25: step = 155; break;
			case 26: step = 152; break;
			case 27: step = 114; break;
			case 28: step = 116; break;
			case 29: step = 4; break;
			case 30: step = 229; break;
			case 31: step = 95; break;
			case 32: step = 25; break;
			case 33: step = 174; break;
			case 34: step = 164; break;
			case 35: step = 27; break;
			case 36: step = 86; break;
			case 37: step = 89; break;
			case 38: step = 78; break;
			case 39: step = 161; break;
			case 40: step = 193; break;
			case 41: step = 147; break;
			case 42: step = 252; break;
			case 43: step = 167; break;
			case 44: step = 14; break;
			case 45: step = 144; break;
			case 46: step = 230; break;
			case 47: step = 111; break;
			case 48: step = 91; break;
			case 49: step = 118; break;
			case 50: step = 76; break;
			case 51: step = 0; break;
			case 52: step = 181; break;
			case 53: step = 121; break;
			case 54: step = 94; break;
			case 55: step = 223; break;
			case 56: step = 84; break;
			case 57: step = 134; break;
			case 58: step = 219; break;
			case 59: step = 172; break;
			case 60: step = 182; break;
			case 61: step = 96; break;
			case 62: step = 212; break;
			case 63: step = 81; break;
			case 64: step = 10; break;
			case 65: step = 166; break;
			case 66: step = 23; break;
			case 67: step = 123; break;
			case 68: step = 211; break;
			case 69: step = 103; break;
			case 70: step = 8; break;
			case 71: step = 170; break;
			case 72: step = 171; break;
			case 73: step = 210; break;
			case 74: step = 150; break;
			case 75: step = 30; break;
			case 76: step = 112; break;
			case 77: step = 143; break;
			case 78: step = 191; break;
			case 79: step = 254; break;
			case 80: step = 50; break;
			case 81: step = 196; break;
			case 82: step = 126; break;
			case 83: step = 73; break;
			case 84: step = 52; break;
			case 85: step = 11; break;
			case 86: step = 6; break;
			case 87: step = 61; break;
			case 88: step = 192; break;
			case 89: step = 36; break;
			case 90: step = 66; break;
			case 91: step = 127; break;
			case 92: step = 158; break;
			case 93: step = 207; break;
			case 94: step = 113; break;
			case 95: step = 145; break;
			case 96: step = 33; break;
			case 97: step = 44; break;
			case 98: step = 93; break;
			case 99: step = 232; break;
			case 100: step = 1; break;
			case 101: step = 39; break;
			case 102: step = 241; break;
			case 103: step = 97; break;
			case 104: step = 173; break;
			case 105: step = 22; break;
			case 106: step = 203; break;
			case 107: step = 29; break;
			case 108: step = 227; break;
			case 109: step = 180; break;
			case 110: step = 242; break;
			case 111: step = 70; break;
			case 112: step = 177; break;
			case 113: step = 34; break;
			case 114: step = 21; break;
			case 115: step = 58; break;
			case 116: step = 239; break;
			case 117: step = 247; break;
			case 118: step = 214; break;
			case 119: step = 105; break;
			case 120: step = 3; break;
			case 121: step = 51; break;
			case 122: step = 178; break;
			case 123: step = 31; break;
			case 124: step = 79; break;
			case 125: step = 20; break;
			case 126: step = 80; break;
			case 127: step = 244; break;
			case 128: step = 195; break;
			case 129: step = 37; break;
			case 130: step = 165; break;
			case 131: step = 179; break;
			case 132: step = 136; break;
			case 133: step = 82; break;
			case 134: step = 100; break;
			case 135: step = 189; break;
			case 136: step = 12; break;
			case 137: step = 228; break;
			case 138: step = 124; break;
			case 139: step = 201; break;
			case 140: step = 99; break;
			case 141: step = 205; break;
			case 142: step = 215; break;
			case 143: step = 168; break;
			case 144: step = 122; break;
			case 145: step = 77; break;
			case 146: step = 200; break;
			case 147: step = 47; break;
			case 148: step = 245; break;
			case 149: step = 110; break;
			case 150: step = 175; break;
			case 151: step = 56; break;
			case 152: step = 92; break;
			case 153: step = 90; break;
			case 154: step = 15; break;
			case 155: step = 198; break;
			case 156: step = 88; break;
			case 157: step = 108; break;
			case 158: step = 69; break;
			case 159: step = 133; break;
			case 160: step = 157; break;
			case 161: step = 153; break;
			case 162: step = 24; break;
			case 163: step = 184; break;
			case 164: step = 59; break;
			case 165: step = 117; break;
			case 166: step = 109; break;
			case 167: step = 35; break;
			case 168: step = 222; break;
			case 169: step = 46; break;
			case 170: step = 7; break;
			case 171: step = 5; break;
			case 172: step = 194; break;
			case 173: step = 130; break;
			case 174: step = 213; break;
			case 175: step = 137; break;
			case 176: step = 151; break;
			case 177: step = 197; break;
			case 178: step = 41; break;
			case 179: step = 17; break;
			case 180: step = 246; break;
			case 181: step = 149; break;
			case 182: step = 129; break;
			case 183: step = 217; break;
			case 184: step = 204; break;
			case 185: step = 19; break;
			case 186: step = 63; break;
			case 187: step = 225; break;
			case 188: step = 2; break;
			case 189: step = 57; break;
			case 190: step = 38; break;
			case 191: step = 243; break;
			case 192: step = 237; break;
			case 193: step = 54; break;
			case 194: step = 53; break;
			case 195: step = 106; break;
			case 196: step = 45; break;
			case 197: step = 74; break;
			case 198: step = 209; break;
			case 199: step = 231; break;
			case 200: step = 249; break;
			case 201: step = 255; break;
			case 202: step = 218; break;
			case 203: step = 9; break;
			case 204: step = 115; break;
			case 205: step = 49; break;
			case 206: step = 13; break;
			case 207: step = 220; break;
			case 208: step = 104; break;
			case 209: step = 233; break;
			case 210: step = 206; break;
			case 211: step = 154; break;
			case 212: step = 101; break;
			case 213: step = 248; break;
			case 214: step = 16; break;
			case 215: step = 64; break;
			case 216: step = 187; break;
			case 217: step = 28; break;
			case 218: step = 75; break;
			case 219: step = 208; break;
			case 220: step = 240; break;
			case 221: step = 188; break;
			case 222: step = 87; break;
			case 223: step = 102; break;
			case 224: step = 72; break;
			case 225: step = 224; break;
			case 226: step = 226; break;
			case 227: step = 185; break;
			case 228: step = 62; break;
			case 229: step = 162; break;
			case 230: step = 221; break;
			case 231: step = 216; break;
			case 232: step = 67; break;
			case 233: step = 131; break;
			case 234: step = 156; break;
			case 235: step = 238; break;
			case 236: step = 163; break;
			case 237: step = 107; break;
			case 238: step = 176; break;
			case 239: step = 128; break;
			case 240: step = 83; break;
			case 241: step = 40; break;
			case 242: step = 250; break;
			case 243: step = 43; break;
			case 244: step = 251; break;
			case 245: step = 60; break;
			case 246: step = 169; break;
			case 247: step = 160; break;
			case 248: step = 235; break;
			case 249: step = 85; break;
			case 250: step = 119; break;
			case 251: step = 190; break;
			case 252: step = 125; break;
			case 253: step = 183; break;
			case 254: step = 55; break;
			default: step = 140;
			}
			// The low byte of seed minus step, wrapped into 0..255. For example, low byte 10 with
			// step 42 gives 10 - 42 + 256 = 224.
			int context = (seed & 0xff) - step;
			if (context < 0) {
				context = context + 256;
			}
			// The same for bits 8 to 15 of seed, giving the key byte for odd positions.
			int state = ((seed & 0xffff) >>> 8) - step;
			if (state < 0) {
				state = state + 256;
			}
			// Even positions XOR with context and odd positions with state. After each char, that
			// register is rotated right by 3 within a byte (1 becomes 32) and mixed with the
			// decoded char, so each output depends on earlier chars of the same parity.
			for (int i = 0; i < buf.length; i = i + 1) {
				if ((i % 2) == 0) {
					buf[i] = (char) (buf[i] ^ context);
					context = (((context >>> 3) | (context << 5)) ^ buf[i]) & 0xff;
				} else {
					buf[i] = (char) (buf[i] ^ state);
					state = (((state >>> 3) | (state << 5)) ^ buf[i]) & 0xff;
				}
			}
			decodedStrings[key] = new String(buf).intern();
		}
		return decodedStrings[key];
	}

}
