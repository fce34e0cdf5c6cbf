/**
 * Stores strings as TextLabel entries in a 1-based list and offers lookup and removal by text.
 */
class StringList extends Settings {
    StringList(Game g) {
        super(g);
    }
    StringList(Game g, String s) {
        super(g);
        addText(s);
    }
    StringList(Game g, Config c) {
        super(g, c);
    }
    void addText(String t) {
        add(new TextLabel(t));
    }
    String getText() {
        return ((TextLabel) last()).getLabel();
    }
    boolean containsText(String t) {
        boolean contains = false;
        // Checks every entry even after a match, so the cost is always the full list length.
        for (int i = 1; i <= size(); i++) {
            if (getTextAt(i).equals(t))
                contains = true;
        }
        return contains;
    }
    void removeAllText(String t) {
        // Walks backward so removing an entry does not shift the indices still to be checked.
        for (int i = size(); i >= 1; i--) {
            if (getTextAt(i).equals(t)) {
                removeAt(i);
            }
        }
    }
    void removeFirstText(String t) {
        boolean removed = false;
        // Stops after the first match, so later duplicates remain.
        for (int i = 1; i <= size() && !removed; i++) {
            if (getTextAt(i).equals(t)) {
                removeAt(i);
                removed = true;
            }
        }
    }
    boolean removeMatching(String s) {
        boolean removed = false;
        for (int i = size(); i >= 1; i--) {
            if (getTextAt(i).equals(s)) {
                // Reports true if any matching entry's removeIndex call returned true.
                if (removeIndex(i)) {
                    removed = true;
                }
            }
        }
        return removed;
    }
    String getTextAt(int i) {
        return ((TextLabel) get(i)).getLabel();
    }
}
