/*
 * Component.draw passes each effect BEFORE, then AFTER, once per frame.
 */
package gui.effects;

public enum EnumEffectPhase {
    BEFORE,
    AFTER
}
