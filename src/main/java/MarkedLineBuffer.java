/**
 * Collects output lines plus one pending partial line, and lets callers mark the line count and
 * later roll back to it before flush copies everything to the game.
 */
class MarkedLineBuffer extends StringList {
    Game output;
    String pending = "";
    /**
     * Slot 0 is unused because pushMark pre-increments depth, so at most 99 marks fit.
     */
    int marks[] = new int[100];
    int depth = 0;
    private static final String continuation = "";
    MarkedLineBuffer(Game g) {
        super(g);
        output = g;
    }
    void pushMark() {
        marks[++depth] = size();
    }
    @Override
    void flush() {
        for (int i = 1; i <= size(); i++)
            output.add(getTextAt(i));
        if (!pending.equals("")) {
            output.add(pending);
        }
        reset();
    }
    void reset() {
        clear();
        depth = 0;
        pending = "";
    }
    void append(String s) {
        pending += s;
    }
    void appendLine(String s) {
        pending += s;
        addText(pending);
        pending = "";
    }
    void appendWrapped(String prefix, String text) {
        String line;
        line = prefix + " " + text;
        // Prefix, space and text under 80 characters stay on one line; longer ones split after the
        // prefix.
        if (line.length() < 80) {
            appendLine(line);
        } else {
            appendLine(prefix);
            appendLine(continuation + text);
        }
    }
    void popMark() {
        if (depth > 0)
            depth--;
    }
    void rollback() {
        if (depth > 0) {
            // drop every line added since the innermost mark
            while (size() > marks[depth]) {
                removeAt(marks[depth] + 1);
            }
            depth--;
        } else {
            clear();
        }
    }
}
