// Stand-in for dev.boredhuman.gui.elements.Row (outside GUI library): lays its children out left to right.
package dev.boredhuman.gui.elements;

public class Row extends BasicElement<Row> {
}
