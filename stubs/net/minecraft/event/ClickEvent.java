// Stand-in for Minecraft's net.minecraft.event.ClickEvent: what clicking a chat line does.
package net.minecraft.event;

public class ClickEvent {
    public final Action action;
    public final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public enum Action {
        OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND
    }
}
