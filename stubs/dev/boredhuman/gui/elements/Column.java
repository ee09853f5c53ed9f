// Stand-in for dev.boredhuman.gui.elements.Column (outside GUI library): lays its children out top to bottom.
package dev.boredhuman.gui.elements;

public class Column extends BasicElement<Column> {
}
