// Stand-in for dev.boredhuman.gui.listeners.ClickListener (outside GUI library): true consumes the click.
package dev.boredhuman.gui.listeners;

import dev.boredhuman.gui.elements.BasicElement;

public interface ClickListener {

    boolean onClick(BasicElement<?> clickedElement);
}
