/*
 * Lets the user drag and resize HUD elements on a full-window view with field_74335_Z forced to 1.
 * Each frame, func_73863_a draws centre guides and a box for every element. The hovered or
 * selected element also gets a resize handle, a name-and-scale label and alignment guides, and a
 * press that starts on an element selects it for either moving or resizing. The same call then
 * applies the mouse to the selection, snapping it to other elements and clamping it to the window.
 * Fields selected, moving, resizing and the cached values carry a drag from frame to frame, and
 * closing the screen saves all modules in a submitted job.
 */
package gui;

import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.managers.HudManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import gui.draw.DrawImpl;
import gui.fonts.GuiFont;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class GuiHudEditor extends GuiScreen implements DrawImpl {

	/**
	 * Window size in pixels, refreshed at the start of each frame so guides and clamping follow a
	 * resized window.
	 */
	static int WIDTH = Display.getWidth();
    static int HEIGHT = Display.getHeight();
    
    private static final int HIGLIGHT = new Color(255, 255, 255, 200).getRGB();
    private static final int HELPER = new Color(200, 200, 200, 150).getRGB();
    private static final int BACKGROUND = new Color(200, 200, 200, 100).getRGB();
    private static final int BORDER = new Color(225, 225, 225, 200).getRGB();
    private static final int RESIZE = new Color(50, 50, 50, 200).getRGB();
    private static final int TEXT_COLOR = new Color(255, 255, 255, 255).getRGB();
    private static final int BACKGROUND_HIDDEN = new Color(200, 0, 0, 50).getRGB();
    private static final int BORDER_HIDDEN = new Color(225, 0, 0, 100).getRGB();
    private static final int HOVER_TEXT = new Color(200, 200, 200, 255).getRGB();
    private static final int HOVER_BACKGROUND = new Color(75, 75, 75, 255).getRGB();
    private static final int HOVER_BORDER = new Color(0, 0, 0, 255).getRGB();
    
    /**
     * Divisor between window pixels and element coordinates; at 1, mouse pixels map directly to
     * element positions.
     */
    private static final int SCALE = 1;
    private static final int HELPER_THICKNESS = 2;
    private static final int RESIZE_SIZE = 10;
    private static final int SETTINGS_SIZE = 16;
    /**
     * Pixel distance within which two edges count as aligned, both for snapping and for drawing
     * guide lines.
     */
    private static final int SNAP_SENS = 3;
    
    /**
     * Element being dragged or resized; it stays set while button 0 is held and is cleared on
     * release.
     */
    private HudElement<OrbitModule> selected;
    /**
     * mouseDown is set by a left press and then follows the button each frame. mouseDownCache
     * holds its value from the previous frame, so mouseDown true with mouseDownCache false marks
     * the first frame of a press.
     */
    private boolean resizing, moving, mouseDown, mouseDownCache;
    /**
     * For a move, the offset from the cursor to the element's position; for a resize, the cursor
     * position at the press.
     */
    private int cachedX, cachedY;
    private double originalScale;

	@Override
	protected void func_73864_a(int mX, int mY, int mouseButton) throws IOException {
		// Only the left button starts a drag; the release is noticed in func_73863_a by polling
		// the button.
		if(mouseButton == 0) {
			this.mouseDown = true;
		}
	}
	

	/**
	 * Fixed pixel size used both for measuring width and as the height, so getStringHeight ignores
	 * its text.
	 */
	private static int getFontSize() {
    	return 32;
    }

	@Override
    public int getStringWidth(String text) {
        return GuiFont.ROBOTO.getStringWidth(getFontSize(), text);
    }

    @Override
    public int getStringHeight(String text) {
    	return getFontSize();
    }

    @Override
    public void drawText(String text, int x, int y, int color) {
    	GuiFont.ROBOTO.drawString(getFontSize(), text, x, y, color);
    }
    
    /**
     * Converts a width and height into the right and bottom edges that func_73734_a takes.
     */
    void drawRectangle(int left, int top, int width, int height, int color) {
    	this.func_73734_a(left, top, left + width, top + height, color);
    }
    
    void renderPreviews(List<HudElement<OrbitModule>> hudElements) {
    	for(int i = -1, l = hudElements.size(); ++i < l;) {
        	HudElement<OrbitModule> element = hudElements.get(i);
        	
        	final int x = Math.round(element.getX());
    		final int y = Math.round(element.getY());
            final int width = Math.round(element.getWidth() * (float) element.getScale());
            final int height = Math.round(element.getHeight() * (float) element.getScale());
            final int border = element.isEnabled() ? BORDER : BORDER_HIDDEN;
            final int background = element.isEnabled() ? BACKGROUND : BACKGROUND_HIDDEN;
            
            // The top and bottom lines are width + 1 long to cover the column at x + width, and
            // the side lines start at y + 1, so corners are not drawn twice.
            this.drawHorizontalLine(x, y, width + 1, 1, border);
            this.drawVerticalLine(x, y + 1, height - 1, 1, border);
            this.drawHorizontalLine(x, y + height, width + 1, 1, border);
            this.drawVerticalLine(x + width, y + 1, height - 1, 1, border);
            this.drawRectangle(x, y, width, height, background);
        }
    }
    
    @Override
    public void func_73863_a(int screenX, int screenY, float partialTicks) {
    	int oldScale = field_146297_k.field_71474_y.field_74335_Z;
    	field_146297_k.field_71474_y.field_74335_Z = 1;
    	field_146297_k.field_71460_t.func_78478_c();
    	field_146297_k.field_71474_y.field_74335_Z = oldScale;
    	
        GlStateManager.func_179094_E();
        
        GuiHudEditor.WIDTH = Display.getWidth();
        GuiHudEditor.HEIGHT = Display.getHeight();

        List<HudElement<OrbitModule>> hudElements = Manager.getManager(HudManager.class).getHudElements();

        this.drawRectangler(WIDTH / 2 - 1, 0, HELPER_THICKNESS, HEIGHT, HELPER);
        this.drawRectangler(0, HEIGHT / 2 - 1, WIDTH, HELPER_THICKNESS, HELPER);
        
        final int heightOffset = 10;
        
        int mouseX = Mouse.getX();
        int mouseY = Display.getHeight() - Mouse.getY();

        // While the button is held with nothing selected, e.g. after a press on empty space, no
        // boxes or handles are drawn until release.
        if (selected != null || !mouseDownCache) {
        	
            for (HudElement<OrbitModule> element : hudElements) {
            	final int x = Math.round(element.getX());
        		final int y = Math.round(element.getY());
                final int width = Math.round(element.getWidth() * (float) element.getScale());
                final int height = Math.round(element.getHeight() * (float) element.getScale());
                final int border = element.isEnabled() ? BORDER : BORDER_HIDDEN;
                final int background = element.isEnabled() ? BACKGROUND : BACKGROUND_HIDDEN;
                
                this.drawHorizontalLine(x, y, width + 1, 1, border);
                this.drawVerticalLine(x, y + 1, height - 1, 1, border);
                this.drawHorizontalLine(x, y + height, width + 1, 1, border);
                this.drawVerticalLine(x + width, y + 1, height - 1, 1, border);
                
                this.drawRectangler(x, y, width, height, background);
                
            	boolean hover = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;

                // Handle, label and guides go to the hovered element when nothing is selected, and
                // only to the selection while one exists, so dragging over another box does not
                // highlight it.
                if ((mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height || selected == element) && (selected == null || selected == element)) {
                	// The handle is 20 px square but shrinks to one less than the box's smaller
                	// side; e.g. a 12 px tall box gets an 11 px handle.
                	int resizeSize = 20;
                	if(height < resizeSize) {
                		resizeSize = height - 1;
                	}
                	
                	if(width < resizeSize) {
                		resizeSize = width - 1;
                	}

                	this.drawBottomRect(
                		x + width - resizeSize,
                		y + height - resizeSize,
                		resizeSize,
                		resizeSize,
                		RESIZE
                	);

                    final double dScale = element.getScale() * 100;
                    // Scale is rounded to two decimals and a trailing .0 is dropped, e.g. 1.25
                    // shows as 1.25x and 1.0 as 1x.
                    final String scale = ((Math.round(dScale) / 100.0f) + "x").replace(".0x", "x");
                    String text = element.getParent().getName().toUpperCase() + "(" + scale + ")";
                    int tHeight = Math.round(this.getStringHeight(text));
                    int tX = x + (width / 2) - (this.getStringWidth(text) / 2);
                    int tY = y;

                    // The label goes above the box when it fits, ending at y - tHeight + 5 (y - 27
                    // with the 32 px font). Otherwise it goes 5 px below the box if it fits there,
                    // and failing both it stays at the box's top.
                    if(y - tHeight >= 0) {
                    	tY -= tHeight - 5;
                    }
                    else if(y + height + tHeight < HEIGHT) {
                    	tY += height + 5;
                    }

                    this.drawText(text, tX, tY, TEXT_COLOR);
                    
                    for (HudElement<OrbitModule> e : hudElements) {
                    	if(e == element) continue;
            	
                    	int sX = Math.round(e.getX());
                		int sY = Math.round(e.getY());
                        int sWidth = Math.round(e.getWidth() * (float) e.getScale());
                        int sHeight = Math.round(e.getHeight() * (float) e.getScale());
            
                        // Guides show only during a move. A vertical line marks another element's
                        // left edge when that edge is within SNAP_SENS of either side of this box;
                        // otherwise one marks its right edge when that is near. A horizontal line
                        // marks its top when it equals this box's top or is near this box's
                        // bottom; otherwise one marks its bottom when near either horizontal edge,
                        // and if none applies nothing is drawn for it.
                        if(this.moving) {
                        	if(!(Math.abs(sX - x) > SNAP_SENS && Math.abs(sX - (x + width)) > SNAP_SENS)) {
                        		this.drawRectangler(sX - 1, 0, HELPER_THICKNESS, HEIGHT, HELPER);
                        	}
                        	else if(Math.abs(x - (sX + sWidth)) <= SNAP_SENS || Math.abs((sX + sWidth) - (x + width)) <= SNAP_SENS) {
                        		this.drawRectangler(sX + sWidth - 1, 0, HELPER_THICKNESS, HEIGHT, HELPER);
                        	}
                        	
                        	if(sY != y && Math.abs(sY - (y + height)) > SNAP_SENS) {
                        		if(Math.abs(y - (sY + sHeight)) > SNAP_SENS && Math.abs((sY + sHeight) - (y + height)) > SNAP_SENS) {
                        			continue;
                        		}
                        		
                        		this.drawRectangler(0, sY + sHeight - 1, WIDTH, HELPER_THICKNESS, HELPER);
                        	}
                        	else {
                        		this.drawRectangler(0, sY - 1, WIDTH, HELPER_THICKNESS, HELPER);
                        	}
                        }
                    }

                    // On the first frame of a press, a cursor inside the handle corner starts a
                    // resize. Anywhere else in the box it starts a move and stores the
                    // element-to-cursor offset, and the continue keeps a resize from also setting
                    // that up.
                    if (mouseDown && !mouseDownCache) {
                        selected = element;

                        if (mouseX > x + width - resizeSize && mouseY > y + height - resizeSize) {
                        	cachedX = mouseX / SCALE;
                            cachedY = mouseY / SCALE;
                            originalScale = selected.getScale();
                            resizing = true;
                            continue;
                        }

                        cachedX = selected.getX() - (mouseX / SCALE);
                        cachedY = selected.getY() - (mouseY / SCALE);
                        moving = true;
                    }
                }
            }
        }
        
        GlStateManager.func_179121_F();
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Latched after drawing so the press-start test above compared against last frame's value.
        // mouseDown is re-read only while true, so here it can only go from true to false; only
        // func_73864_a sets it.
        mouseDownCache = mouseDown;
        
        if(mouseDown) {
        	mouseDown = Mouse.isButtonDown(0);
        }

        if (!mouseDown) {
        	this.selected = null;
            this.resizing = false;
            this.moving = false;
        } 
        else if (selected != null) {
            int xDelta, yDelta;

            if (resizing) {

                xDelta = (mouseX / SCALE) - cachedX;
                yDelta = (mouseY / SCALE) - cachedY;

                // Scale changes by 1/30 per pixel of the larger of the horizontal and vertical
                // drag since the press. E.g. an original 1.0 dragged 30 px right gives 2.0, and
                // dragged 15 px left and up gives 0.5. The result is then held within 0.5 to 3.0.
                double maxDelta = 1 + (Math.max(xDelta, yDelta) / 30.0);
                double newScale = maxDelta * originalScale;
                
                if(newScale > 3.0) newScale = 3.0;
                else if(newScale < 0.5) newScale = 0.5;
                
                selected.setScale(newScale);

            } else if (moving) {

                // Adding the stored offset back keeps the grabbed point under the cursor.
                xDelta = (mouseX / SCALE) + cachedX;
                yDelta = (mouseY / SCALE) + cachedY;
                
                int x = xDelta;
        		int y = yDelta;
                int width = Math.round(selected.getWidth() * (float) selected.getScale());
                int height = Math.round(selected.getHeight() * (float) selected.getScale());

                // snap to the edges of the other elements
                for (HudElement<OrbitModule> e : hudElements) {
                	if(e == selected) continue;
                	
                	int sX = Math.round(e.getX());
            		int sY = Math.round(e.getY());
                    int sWidth = Math.round(e.getWidth() * (float) e.getScale());
                    int sHeight = Math.round(e.getHeight() * (float) e.getScale());

                    // Each other element is tested in turn, on each axis taking the first of: its
                    // near edge aligned with this box's near edge, or with this box's far edge,
                    // and so on. A later element can override an earlier snap, and every test uses
                    // the unsnapped x and y. E.g. x = 102 beside an element at sX = 100 gives |100
                    // - 102| = 2 <= 3, so x becomes 100.
                    if(Math.abs(sX - x) <= SNAP_SENS) {
                    	xDelta = sX;
                    }
                    else if(Math.abs(sX - (x + width)) <= SNAP_SENS) {
                    	xDelta = sX - width;
                    }
                    else if(Math.abs(x - (sX + sWidth)) <= SNAP_SENS) {
                    	xDelta = sX + sWidth;
                    }
                    else if(Math.abs((sX + sWidth) - (x + width)) <= SNAP_SENS) {
                    	xDelta = (sX + sWidth) - width;
                    }

                    if(Math.abs(sY - y) <= SNAP_SENS) {
                    	yDelta = sY;
                    }
                    else if(Math.abs(sY - (y + height)) <= SNAP_SENS) {
                    	yDelta = sY - height;
                    }
                    else if(Math.abs(y - (sY + sHeight)) <= SNAP_SENS) {
                    	yDelta = sY + sHeight;
                    }
                    else if(Math.abs((sY + sHeight) - (y + height)) <= SNAP_SENS) {
                    	yDelta = (sY + sHeight) - height;
                    }
                }
                
                // Clamps so the whole scaled box stays inside the window; e.g. a 100 px wide box
                // dragged past the right edge of a 1920 px window ends at x = 1820.
                if(xDelta < 0) {
               		xDelta = 0;
               	}
               	else if(xDelta + (selected.getWidth() * selected.getScale() ) > (WIDTH / SCALE)) {
               		xDelta = Math.round((WIDTH / SCALE) - (selected.getWidth() * (float) selected.getScale()));
               	}

                if(yDelta < 0) {
               		yDelta = 0;
               	}
               	else if(yDelta + selected.getHeight() * selected.getScale() > (HEIGHT / SCALE)) {
               		yDelta = Math.round((HEIGHT / SCALE) - (selected.getHeight() * (float) selected.getScale()));
               	}

                selected.setX(xDelta);
                selected.setY(yDelta);
               
            }

        }

    }
    
    @Override
	public void func_146281_b() {
		// Saving all modules is handed to a submitted job, and the completion callback ignores its
		// result.
		OrbitAPI.get().submitJob(() -> {
			Manager.getManager(ModuleManager.class).saveAllModules();
			return true;
		}, (t) -> {
		});
	}
}
