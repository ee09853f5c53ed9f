package gui.type;

/**
 * The HUD is not drawn while a screen with this interface is open.
 */
public interface DontRenderHud {
}
