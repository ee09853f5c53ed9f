// Stand-in for LWJGL 2's Keyboard: key state and an event queue fed by the start (no window, no natives).
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Keyboard {

    public static final int KEY_NONE = 0, KEY_ESCAPE = 1, KEY_MINUS = 12, KEY_EQUALS = 13, KEY_LSHIFT = 42, KEY_BACKSLASH = 43, KEY_RSHIFT = 54;
    public static final int KEY_MULTIPLY = 55, KEY_SUBTRACT = 74, KEY_DIVIDE = 181;

    private static final String[] keyName = new String[256];
    private static final boolean[] down = new boolean[256];
    private static final ArrayDeque<int[]> events = new ArrayDeque<>();
    private static int[] event = {0, 0, 0};
    private static boolean repeatEvents;

    static {
        // LWJGL 2's names: its KEY_ constant names without the prefix.
        String[] low = ("NONE ESCAPE 1 2 3 4 5 6 7 8 9 0 MINUS EQUALS BACK TAB Q W E R T Y U I O P LBRACKET RBRACKET RETURN LCONTROL A S D F G H J K L"
                + " SEMICOLON APOSTROPHE GRAVE LSHIFT BACKSLASH Z X C V B N M COMMA PERIOD SLASH RSHIFT MULTIPLY LMENU SPACE CAPITAL F1 F2 F3 F4 F5 F6"
                + " F7 F8 F9 F10 NUMLOCK SCROLL NUMPAD7 NUMPAD8 NUMPAD9 SUBTRACT NUMPAD4 NUMPAD5 NUMPAD6 ADD NUMPAD1 NUMPAD2 NUMPAD3 NUMPAD0 DECIMAL").split(" ");
        System.arraycopy(low, 0, keyName, 0, low.length);
        String[] high = ("87 F11 88 F12 100 F13 101 F14 102 F15 103 F16 104 F17 105 F18 112 KANA 113 F19 121 CONVERT 123 NOCONVERT 125 YEN 141 NUMPADEQUALS"
                + " 144 CIRCUMFLEX 145 AT 146 COLON 147 UNDERLINE 148 KANJI 149 STOP 150 AX 151 UNLABELED 156 NUMPADENTER 157 RCONTROL 167 SECTION"
                + " 179 NUMPADCOMMA 181 DIVIDE 183 SYSRQ 184 RMENU 196 FUNCTION 197 PAUSE 199 HOME 200 UP 201 PRIOR 203 LEFT 205 RIGHT 207 END 208 DOWN"
                + " 209 NEXT 210 INSERT 211 DELETE 218 CLEAR 219 LMETA 220 RMETA 221 APPS 222 POWER 223 SLEEP").split(" ");
        for (int i = 0; i < high.length; i += 2) {
            keyName[Integer.parseInt(high[i])] = high[i + 1];
        }
    }

    /** Fed by the start: queues a key event and sets the key's state at once. */
    public static synchronized void addEvent(int key, char character, boolean state) {
        if (key >= 0 && key < 256) {
            down[key] = state;
        }
        events.add(new int[] {key, character, state ? 1 : 0});
    }

    public static synchronized boolean next() {
        int[] e = events.poll();
        if (e == null) {
            return false;
        }
        event = e;
        return true;
    }

    public static synchronized boolean isKeyDown(int key) {
        // An out-of-range key gives false here, and no creation check is made, whereas LWJGL 2
        // throws if the keyboard was never created and indexes its key buffer directly.
        return key >= 0 && key < 256 && down[key];
    }

    public static String getKeyName(int key) {
        return keyName[key];
    }

    public static void enableRepeatEvents(boolean enable) {
        // The flag is only stored and read back; addEvent queues just what it is given, so
        // enabling repeats adds no repeated key-down events as LWJGL does.
        repeatEvents = enable;
    }

    public static boolean areRepeatEventsEnabled() {
        return repeatEvents;
    }

    public static int getEventKey() {
        return event[0];
    }

    public static char getEventCharacter() {
        return (char) event[1];
    }

    public static boolean getEventKeyState() {
        return event[2] != 0;
    }
}
